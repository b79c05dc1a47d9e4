/*
 * Declares creating, cancelling and updating a crew event, with each call keyed by an int event
 * type.
 */
package com.rallaria.crew.event.contract;

import com.rallaria.crew.bean.CrewEvent;

public interface EventEditContract {
    void createEvent(int eventType, CrewEvent event);

    void cancelEvent(int eventType, String eventId);

    void updateEvent(int eventType, CrewEvent event);
}
