/*
 * Requests the user's crew state from CrewApi and hands the reply to CrewStateSubscriber on the
 * main thread. The presenter is built for either a CrewStateView or a CrewStateListener, and the
 * other field stays null. The subscriber picks the receiver and decides whether to store the
 * result, based on the flag passed to loadCrewState.
 */
package com.rallaria.crew.presenter.crew;

import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.ProdCrewClient;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.temp.api.CrewApi;
import com.rallaria.crew.view.crew.CrewStateView;
import com.rallaria.crew.view.crewstate.CrewStateListener;

import rx.android.schedulers.AndroidSchedulers;

/**
 * 群状态管理Presenter
 */
public class CrewStatePresenter {
    @MVPView
    CrewStateView view;
    MyInfoDao model;
    CrewApi api;
    /**
     * Set only by the CrewStateListener constructor, and used by the subscriber for silent
     * requests.
     */
    CrewStateListener altView;

    /**
     * 初始化
     */
    public CrewStatePresenter(CrewStateView view) {
        this.view = view;
        api = new ProdCrewClient().create(CrewApi.class);
        model = new MyInfoDao();
    }

    public CrewStatePresenter(CrewStateListener altView) {
        this.altView = altView;
        api = new ProdCrewClient().create(CrewApi.class);
        model = new MyInfoDao();
    }

    /**
     * 加载我的俱乐部
     */
    public void loadCrewState(boolean isTimer) {
        // isTimer becomes the subscriber's silent flag. With true, the result is not stored
        // locally and goes to altView when altView is set.
        api.getMyCrew().observeOn(AndroidSchedulers.mainThread())
                .subscribe(new CrewStateSubscriber(this, isTimer));
    }

    /**
     * 本地保存
     */
    public void saveLocally(String json) {
        // Passes the JSON straight to MyInfoDao.saveLoginJson.
        model.saveLoginJson(json);
    }

}
