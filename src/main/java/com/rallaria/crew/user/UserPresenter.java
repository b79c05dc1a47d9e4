/*
 * Loads users from the user API and caches them through UserDao and UserExtraDao. loadUserInfo
 * saves a single user on an io thread before handing it to the view. loadUsers returns a stream
 * that caches a batch and broadcasts it on the EventBus. The getters read only the local cache.
 */
package com.rallaria.crew.user;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.bean.annotation.MVPView;
import com.rallaria.crew.http.client.TestApiClient;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.model.cache.UserExtraDao;
import com.rallaria.crew.model.user.UserApi;
import com.rallaria.crew.view.user.UserCallback;

import de.greenrobot.event.EventBus;

import java.util.List;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class UserPresenter{
    UserDao userModel = new UserDao();
    UserExtraDao userExtraModel = new UserExtraDao();
    
    EventBus eventBus = EventBus.getDefault();

    private UserApi service;

    @MVPView
    UserCallback view;


    public UserPresenter(UserCallback view) {
        this();
        this.view = view;
    }

    /**
     * A presenter built this way has a null view, so UserInfoSubscriber delivers nothing and only
     * caching and events take effect.
     */
    public UserPresenter(){
        this.service =  new TestApiClient().createService(UserApi.class);
    }


    public void loadUserInfo(int userId) {
        // The io switch comes before doOnNext, so UserInfoSaver writes to the cache off the main
        // thread and before the view sees the user.
        service.getUserInfo("info", userId)
                .observeOn(Schedulers.io())
                .doOnNext(new UserInfoSaver(this))
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new UserInfoSubscriber(this));
    }


    public Observable<List<User>> loadUsers(List<Integer> userIds){
        if(userIds != null && userIds.size() > 0){
            // List.toString adds spaces, so [3, 7] becomes "3, 7".
            String uids = userIds.toString().replace("[", "").replace("]", "");

            return service.getUserList(uids, "province,city,isfriend")
                    .doOnNext(new UsersSaver(this))
                    .observeOn(AndroidSchedulers.mainThread());
        }

        // A null or empty id list makes no request and completes without emitting.
        return Observable.empty();
    }


    public UserExtra getUserExtra(int uid){
        return new UserExtraDao().getUserExtra(uid);
    }

    public User getUser(int uid){
        return new UserDao().getUser(uid);
    }
}
