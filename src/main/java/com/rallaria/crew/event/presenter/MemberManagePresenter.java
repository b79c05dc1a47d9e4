/*
 * Presenter for the members of one event. It loads paged join lists, sets a member's status and
 * sends SMS invites, each through EventMemberApi with the reply delivered on the main thread. Only
 * loadMembers writes to the local EventMemberDao. It does so on the IO scheduler, keyed by the
 * event id, before the list reaches the view.
 */
package com.rallaria.crew.event.presenter;

import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.EventMemberDao;
import com.rallaria.crew.model.event.EventMemberApi;
import com.rallaria.crew.view.crewevent.EventListView;

import java.util.Arrays;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class MemberManagePresenter {
    @MVPView    EventListView view;
    EventMemberDao memberCache;
    EventMemberApi memberService;

    public MemberManagePresenter(EventListView listView) {
        this.view = listView;
        memberService = new ProdCrewClient().createService(EventMemberApi.class);
        memberCache = new EventMemberDao();
    }

    public void loadMembers(String eventId, int status, int page) {
        memberService.getEventJoinList(eventId, status, page)
                .observeOn(Schedulers.io())
                .doOnNext(new MembersCacheAction(this, eventId))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MembersLoadSubscriber(this));
    }

    public void setMemberStatus(int status, String eventId, String userId) {
        memberService.sendEventEmail(status, eventId, userId, 1)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RefreshSubscriber(this));
    }

    /**
     * Arrays.toString joins elements with a comma and a space, so {"123", "456"} gives "[123,
     * 456]" and then "123, 456". An empty array gives an empty string, and a null array gives
     * "null".
     */
    public void inviteMembers(String eventId, String[] phone, String content) {
        // comma-separated list without the surrounding brackets
        String phoneList = Arrays.toString(phone)
                .replace("[", "").replace("]", "");
        memberService.sendEventSms(eventId, phoneList, content)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new InviteSubscriber(this));
    }
}
