/*
 * Starts loading one event's detail for a crew; EventDetailPresenter implements it.
 */
package com.rallaria.crew.presenter.eventdetail;

public interface EventDetailCallback {
    void submit(int crewId, String eventId);
}
