/*
 * Coordinates join applications across the network, the local stores and the view. Each accept,
 * reject or list request subscribes on the IO thread. Its doOnNext action (AcceptAction,
 * RejectAction or ApplicationListNotifier) updates the local stores and posts to the EventBus on
 * that thread. observeOn then moves the result to a subscriber that updates the view on the main
 * thread. The time, list and count getters and clearApplications use only CrewApplicationCache.
 */
package com.rallaria.crew.presenter.crewapplication;

import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.CrewApplicationCache;
import com.rallaria.crew.model.crew.CrewManager;
import com.rallaria.crew.model.joinrequest.JoinRequestApi;
import com.rallaria.crew.model.member.CrewMemberService;
import com.rallaria.crew.view.crew_application.ApplicationView;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 入群申请流程管理Presenter
 */
public class CrewApplicationPresenterImpl implements CrewApplicationPresenter {

    @MVPView
    ApplicationView view;
    // 本地存储
    CrewApplicationCache localStore;
    // API存取
    JoinRequestApi api;
    // 消息发布
    EventBus eventBus;
    //俱乐部本地存储
    CrewManager crewStore;
    //成员本地存储
    CrewMemberService statStore;

    public CrewApplicationPresenterImpl(ApplicationView view) {
        this.view = view;
        localStore = new CrewApplicationCache();
        api = new ProdCrewClient().create(JoinRequestApi.class);
        eventBus = EventBus.getDefault();
        crewStore = new CrewManager();
        statStore = new CrewMemberService();
    }

    // 加载数据
    @Override
    public void loadApplications(int lasttime) {
        api.getJoinList(lasttime).subscribeOn(Schedulers.io())
                .doOnNext(new ApplicationListNotifier(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ApplicationListSubscriber(this));
    }

    // 同意加入
    @Override
    public void acceptApplication(int joinid, int uid) {
        // Sends 1, the same value AcceptAction writes to the application's stat.
        api.editJoinApply(joinid, 1).subscribeOn(Schedulers.io())
                .doOnNext(new AcceptAction(this, joinid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new AcceptSubscriber(this, joinid, uid));
    }

    // 拒绝加入
    @Override
    public void rejectApplication(int joinid, int uid) {
        // Sends 2, the same value RejectAction writes to the application's stat, through a
        // different API method from accept.
        api.editJoinApplyOp(joinid, 2).subscribeOn(Schedulers.io())
                .doOnNext(new RejectAction(this, joinid))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new RejectSubscriber(this, joinid, uid));
    }

    // 最新申请的时间
    @Override
    public int getLatestTime() {
        return localStore.getLatestTime();
    }

    // 返回所有的申请
    @Override
    public List<CrewApplication> getApplications() {
        return localStore.getApplications();
    }

    @Override
    public int getProcessedCount() {
        // Returns the store's unread count.
        return localStore.getUnreadCount();
    }

    @Override
    public void clearApplications() {
        localStore.markAllRead();
    }

}
