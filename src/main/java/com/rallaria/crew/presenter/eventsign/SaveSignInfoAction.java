/*
 * Caches loaded check-in info under the requested event, before SignInfoSubscriber shows it.
 */
package com.rallaria.crew.presenter.eventsign;

import com.rallaria.crew.bean.EventSignInfo;
import com.rallaria.crew.model.cache.EventSignInfoDao;

import rx.functions.Action1;

class SaveSignInfoAction implements Action1 {

    final EventSignPresenter presenter;
    final String eventId;

    SaveSignInfoAction(EventSignPresenter presenter, String eventId) {
        this.presenter = presenter;
        this.eventId = eventId;
    }

    @Override
    public void call(Object result) {
        saveSignInfo((EventSignInfo) result);
    }

    public void saveSignInfo(EventSignInfo result) {
        // Set first so the cache key and cached object share the requested event id, which the
        // view also receives.
        result.event_id = eventId;
        EventSignInfoDao signCache = new EventSignInfoDao(result.event_id);
        signCache.cacheSignInfo(result);
    }
}
