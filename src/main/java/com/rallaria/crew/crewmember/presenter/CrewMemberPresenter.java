/*
 * Drives the crew member list screen: each public method starts one call through the member API
 * and chains steps that update local stores on the io or computation scheduler before a subscriber
 * reports back on the main thread. The step and subscriber classes reach back into this
 * presenter's fields, so the views and stores here are shared by all of them.
 */
package com.rallaria.crew.crewmember.presenter;

import com.rallaria.crew.bean.CrewMember;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewApplicationCache;
import com.rallaria.crew.model.cache.CrewMemberDao;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.crew.CrewManager;
import com.rallaria.crew.model.member.CrewMemberService;
import com.rallaria.crew.model.member.MemberApi;
import com.rallaria.crew.view.common.LoadingView;
import com.rallaria.crew.view.crewmember.CrewMemberListView;

import de.greenrobot.event.EventBus;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CrewMemberPresenter {

    @MVPView
    LoadingView loadingView;
    @MVPView
    CrewMemberListView memberView;

    CrewMemberService memberModel;
    MemberApi memberApi;
    EventBus eventBus;
    CrewMemberDao memberRepository;
    CrewManager crewCache;
    UserDao crewRepository;
    CrewApplicationCache signRepository;

    /**
     * Builds its API client, event bus and stores itself; only the two views are passed in.
     */
    public CrewMemberPresenter(CrewMemberListView view, LoadingView loadingView) {
        this.loadingView = loadingView;
        this.memberView = view;
        memberModel = new CrewMemberService();
        memberApi = new ProdCrewClient().createService(MemberApi.class);
        eventBus = EventBus.getDefault();
        memberRepository = new CrewMemberDao();
        crewCache = new CrewManager();
        crewRepository = new UserDao();
        signRepository = new CrewApplicationCache();
    }

    public void loadMembers(int crewId) {
        //load from network
        if (loadingView != null) {
            loadingView.show("正在加载...", true);
        }
        // Steps run in this order: the uid lookup on the thread the API emits on, crew id stamping
        // and display on the main thread, saving on the computation scheduler, then the subscriber
        // back on the main thread to close the loading view.
        memberApi.getCrewMembers(crewId)
                .doOnNext(new PutUidsAction(this))//load user info of the members
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext(new AssignCrewIdAction(this, crewId)) //assign crew id and show it
                .observeOn(Schedulers.computation())
                .doOnNext(new SaveMembersAction(this, crewId)) //save into db
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new MemberListSubscriber(this));//dismiss
    }


    public void removeMember(final CrewMember member) {
        // Unlike loadMembers, this assumes loadingView is non-null.
        loadingView.show("正在删除...", true);

        // Captured before the request so the deletion step uses the crew id the member had when
        // removal began.
        final int crewid = member.crewid;
        memberApi.kickMember(member.uid)
                .observeOn(Schedulers.io())
                .doOnNext(new DeleteMemberAction(this, member, crewid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new DeleteMemberSubscriber(this, member));
    }

    public void promoteMember(CrewMember member) {
        memberApi.addViceLeader(member.uid)
                .observeOn(Schedulers.io())
                .doOnNext(new PromoteMemberAction(this, member))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RemoveMemberSubscriber(this, member));
    }

    public void banMember(CrewMember member) {
        // On success ResetRoleAction sets the member's role to 0 and saves it before
        // BanMemberSubscriber reports to the view.
        memberApi.removeViceLeader(member.uid)
                .observeOn(Schedulers.io())
                .doOnNext(new ResetRoleAction(this, member))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new BanMemberSubscriber(this, member));
    }
}
