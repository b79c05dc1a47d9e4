/*
 * Loads one event's detail for a crew from the event detail API, writes the event and its apply
 * items to two local caches, then shows the detail through the view. DetailAction calls back into
 * applyDetail before the main-thread switch, and DetailSubscriber reads eventDetailView, so both
 * helpers depend on this presenter's fields.
 */
package com.rallaria.crew.presenter.eventdetail;

import com.rallaria.crew.bean.EventDetail;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.ApplyItemCache;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.eventdetail.EventDetailApi;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.eventdetail.EventDetailView;

import rx.android.schedulers.AndroidSchedulers;

public class EventDetailPresenter implements EventDetailCallback {

    @MVPView
    EventDetailView eventDetailView;
    @MVPView
    LoadingView loadingView;

    EventDetailApi eventDetailApi;
    CrewEventCache eventCache;
    ApplyItemCache applyItemCache;

    /**
     * Creates its own API client and caches; only the two views come from the caller.
     */
    public EventDetailPresenter(EventDetailView eventDetailView, LoadingView loadingView) {
        this.eventDetailView = eventDetailView;
        this.loadingView = loadingView;

        eventDetailApi = new ProdCrewClient().createService(EventDetailApi.class);
        eventCache = new CrewEventCache();
        applyItemCache = new ApplyItemCache();
    }

    @Override
    public void submit(int crewId, String eventId) {
        // Caching runs before the switch to the main thread, so the view sees the detail only
        // after both caches are written. A cache exception becomes an error, reported through
        // showDetailError.
        eventDetailApi.getEventDetail(crewId, eventId)
                .doOnNext(new DetailAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DetailSubscriber(this));
    }


    /**
     * Expects a non-null detail with event set; the apply items are keyed by the detail's event_id
     * and written after the event itself.
     */
    final void applyDetail(EventDetail detail) {
        eventCache.saveEvent(detail.event);
        applyItemCache.saveApplyItems(detail.applyItems, detail.event_id);
    }
}
