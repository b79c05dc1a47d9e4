/*
 * Presenter for creating, cancelling and updating crew events. Each call shows the loading view,
 * sends one request through EventEditApi, and hands the reply on the main thread to a subscriber
 * whose base dismisses the loading view and shows any error. Only creation adds a cache step:
 * CreateEventAction runs on the IO scheduler to mark events read and save the returned event
 * before the view is told.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.event.contract.EventEditContract;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.event.EventEditApi;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.crewevent.EventOperationView;

import java.util.UUID;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class EventEditPresenter implements EventEditContract {

    @MVPView    EventOperationView    editView;
    @MVPView    LoadingView    loadingView;
    CrewEventCache memberCache;
    private EventEditApi eventService;

    public EventEditPresenter(EventOperationView editView, LoadingView loadingView) {
        this.editView = editView;
        this.loadingView = loadingView;
        eventService = new ProdCrewClient().createService(EventEditApi.class);
        memberCache = new CrewEventCache();
    }

    @Override
    public void createEvent(int position, CrewEvent event) {
        // Shown before the request, and BaseEditSubscriber dismisses it when the stream completes
        // or fails.
        loadingView.show("正在创建活动", true);
        // A fresh id is built for each call from a random UUID with its dashes removed, so the
        // 36-character text with four dashes becomes 32 hex characters.
        eventService.createEventApply(position,
                UUID.randomUUID().toString().replace("-", ""),
                event.title,
                event.start_time,
                event.end_time,
                event.deadline,
                event.meter,
                event.province,
                event.city,
                event.cityCode,
                event.location,
                event.lat,
                event.lng,
                event.apply_notes,
                event.descriptions,
                event.cover_img,
                event.max_cnt,
                event.key_pair
        ).observeOn(Schedulers.io())
                .doOnNext(new CreateEventAction(this, position))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CreateEventSubscriber(this, position));
    }

    @Override
    public void cancelEvent(int position, String eventId) {
        loadingView.show("正在取消活动", true);
        eventService.cancelEventApply(position, eventId)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CancelEventSubscriber(this, position, eventId));
    }

    @Override
    public void updateEvent(int position, CrewEvent event) {
        loadingView.show("正在修改活动", true);
        // Unlike createEvent, this call sends the existing event_id and has no cache step, so an
        // update does not change the local cache.
        eventService.updateEvent(position,
                event.event_id,
                event.title,
                event.start_time,
                event.end_time,
                event.deadline,
                event.meter,
                event.province,
                event.city,
                event.cityCode,
                event.location,
                event.lat,
                event.lng,
                event.apply_notes,
                event.descriptions,
                event.cover_img,
                event.max_cnt,
                event.key_pair
        ).observeOn(AndroidSchedulers.mainThread())
         .subscribe(new UpdateEventSubscriber(this, position, event));
    }
}
