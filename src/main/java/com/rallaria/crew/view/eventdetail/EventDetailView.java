package com.rallaria.crew.view.eventdetail;

/**
 * What EventDetailPresenter reports to its screen: the loaded detail, or a failed load.
 */
public interface EventDetailView extends EventDetailCallback {
    void showDetailError(String message);
}
