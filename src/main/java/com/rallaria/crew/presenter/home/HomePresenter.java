/*
 * Connects the home view to a crew model. Loads start either from explicit calls or from bus
 * events. Results come back through showCrew and showUser, which forward them to the view. The
 * presenter registers on the default EventBus when it is built, and it must get onDestroy to
 * unregister and drop the model; no load call may follow onDestroy.
 */
package com.rallaria.crew.presenter.home;

import com.rallaria.crew.bean.Crew;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.event.CountHolder;
import com.rallaria.crew.event.TotalHolder;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.crew2.CrewPresenter;
import com.rallaria.crew.model.crew2.CrewPresenterImpl;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.view.home.CrewHomeView;

import de.greenrobot.event.EventBus;

public class HomePresenter implements HomeContract {

    private static final String TAG =HomePresenter.class.getSimpleName();
    private CrewPresenter model;
    private CrewHomeView view;


    public HomePresenter(CrewHomeView view) {
        this.view= view;
        // The model receives this presenter as its HomeContract.
        model=new CrewPresenterImpl(this);
        EventBus.getDefault().register(this);

    }

    @Override
    public void showCrew(Crew crew) {
        view.onCrewLoaded(crew);
    }

    @Override
    public void showUser(UserExtra extract,User user) {
        view.onUserLoaded(extract,user);
    }


    @Override
    public void loadCrew() {
        // The crew id comes from the stored current-crew state, not from the caller.
        int cid= CrewStateDao.getCurrentCrewId();
        LogUtils.logDebug(TAG,"query crew id==>"+cid);
        model.loadCrew(cid);
    }

    @Override
    public void loadUser() {
        int uid=MyInfoDao.getMyInfo().getUid();
        model.loadCrewUsers(uid);
    }

    /**
     * EventBus delivers this on the main thread; the event's count field is used as the crew id to
     * load.
     */
    public void onEventMainThread(CountHolder countHolder) {
        LogUtils.logDebug(TAG,"eventbus get crewId==>"+countHolder.count);
        model.loadCrew(countHolder.count);
    }

    /**
     * Delivered on the main thread like the handler above; TotalHolder's total is the user id
     * passed to loadCrewUsers.
     */
    public void onEventMainThread(TotalHolder totalHolder) {
        LogUtils.logDebug(TAG,"eventbus get userId==>"+totalHolder.total);
        model.loadCrewUsers(totalHolder.total);
    }

    @Override
    public void onDestroy(){
        // Unregistering first stops bus events from reaching a model that is about to be detached
        // and set to null.
        EventBus.getDefault().unregister(this);
        model.detachView();
        model=null;
    }
}
