package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.model.cache.CrewStateDao;

/**
 * A completion step that submits the event once the upload stream finishes.
 */
class EventSaveAction implements CompletionCallback {

    private final EventCreateEditActivity activity;
    private final CrewEvent event;

    EventSaveAction(EventCreateEditActivity activity, CrewEvent event) {

        this.activity = activity;
        this.event = event;
    }

    @Override
    public void onComplete() {
        // The crew id is read at completion time, not when this action was built.
        activity.submitEvent(CrewStateDao.getCurrentCrewId(), event);
    }
}
