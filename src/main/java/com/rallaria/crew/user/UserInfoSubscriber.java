/*
 * Acts as the last step of UserPresenter.loadUserInfo. On the main thread, after UserInfoSaver has
 * cached the result, it passes the user to the view. The null check lets a presenter built without
 * a view still load and cache.
 */
package com.rallaria.crew.user;

import com.rallaria.crew.bean.UserInfoResult;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

class UserInfoSubscriber extends SimpleSubscriber<UserInfoResult> {
    final UserPresenter presenter;

    UserInfoSubscriber(UserPresenter userPresenter) {
        super();

        presenter = userPresenter;
    }

    @Override
    public void onNext(UserInfoResult userInfoResult) {
        onUserInfo(userInfoResult);
    }

    public void onUserInfo(UserInfoResult userInfoResult) {
        if (presenter.view != null) {
            presenter.view.onUserReceived(userInfoResult.user);
        }
    }
}
