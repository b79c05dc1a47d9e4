/*
 * Loads crew event lists for a list view. Each load asks EventListApi for a list, writes it to a
 * CrewEventCache in a doOnNext step, then switches to the main thread, where a subscriber shows
 * the list or the error message. Because doOnNext comes before the subscriber, the cache is
 * updated before the view sees the list. The unread count and mark-read calls touch only the local
 * cache and send no request.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.event.contract.EventMemberContract;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewEventCache;
import com.rallaria.crew.model.event.EventListApi;
import com.rallaria.crew.view.crewevent.CrewEventListView;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrewEventMemberPresenter implements EventMemberContract {
    @MVPView CrewEventListView view;
    CrewEventCache memberCache;
    private EventListApi service;

    public CrewEventMemberPresenter(CrewEventListView view) {
        this.view = view;
        memberCache = new CrewEventCache();
        service = new ProdCrewClient().createService(EventListApi.class);
    }

    @Override
    public void loadEvent(int crewId) {
        // The crew id goes into the cache write so read state is stored per crew. That write runs
        // on whatever thread emits, because it comes before the switch to the main thread.
        service.getEventList(crewId)
                .doOnNext(new MemberCacheAction(this, crewId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventSubscriber(this));
    }

    public void submitLocation(String province, String city, int cityCode, double lat, double lng) {
        // The recommended list is cached in full, with no crew id or read state, and then shown in
        // the same view as crew events.
        service.getRecommendedEvents(province, city, cityCode, lat, lng)
                .doOnNext(new EventCacheAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemberSubscriber(this));
    }

    @Override
    public void loadMyEvents(int uid) {
        service.getMyEventList(uid).observeOn(Schedulers.io())
                .doOnNext(new MemberRefreshAction(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EventRefreshSubscriber(this));
    }

    /**
     * Reads the unread count the cache holds for this crew; markEventsRead clears it through
     * markAllRead.
     */
    @Override
    public int countUnreadEvents(int crewId) {
        return memberCache.countUnread(crewId);
    }

    @Override
    public void markEventsRead(int crewId) {
        memberCache.markAllRead(crewId);
    }
}
