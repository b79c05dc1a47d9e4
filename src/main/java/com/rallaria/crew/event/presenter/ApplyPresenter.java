/*
 * Presenter for event join requests. handleApply and cancelApply each send one request through the
 * EventJoinApi service, move the reply to the Android main thread, and hand it to a subscriber.
 * That subscriber reads this presenter's package-private view field when the reply arrives.
 * getApplyItems makes no request and reads only the local ApplyItemCache created with the
 * presenter.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.ApplyItem;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.event.contract.ApplyContract;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.ApplyItemCache;
import com.rallaria.crew.model.event.EventJoinApi;
import com.rallaria.crew.view.crewevent.EventCreateEditView;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;

public class ApplyPresenter implements ApplyContract {
    @MVPView    EventCreateEditView view;
    ApplyItemCache applyCache;
    EventJoinApi applyService;

    public ApplyPresenter(EventCreateEditView view) {
        this.view = view;
        applyService = new ProdCrewClient().createService(EventJoinApi.class);
        applyCache = new ApplyItemCache();
    }

    @Override
    public void handleApply(final int crewId, final String eventId, String applyData) {
        // Delivery is switched to the main thread because ApplySubscriber and its base both call
        // methods on the view.
        applyService.joinEvent(crewId, eventId, applyData)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplySubscriber(this, crewId, eventId));
    }

    public void cancelApply(final int crewId, final String eventId) {
        applyService.cancelEventJoin(crewId, eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplyCancelSubscriber(this, crewId, eventId));
    }

    @Override
    public List<ApplyItem> getApplyItems(String eventId) {
        return applyCache.getApplyItems(eventId);
    }
}
