package com.rallaria.crew.user;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserInfoResult;
import com.rallaria.crew.event.TotalHolder;
import com.rallaria.crew.temp.image.LogUtils;

import rx.functions.Action1;

class UserInfoSaver implements Action1<UserInfoResult> {
    final UserPresenter presenter;

    UserInfoSaver(UserPresenter userPresenter) {
        super();

        presenter = userPresenter;
    }

    @Override
    public void call(UserInfoResult userInfoResult) {
        saveUserInfo(userInfoResult);
    }

    /**
     * Runs on io before delivery, so the cache holds the user first. loadUserInfo is only asked for
     * the own user, so TotalHolder(uid) then tells the home header to redraw from the cache.
     */
    public void saveUserInfo(UserInfoResult userInfoResult) {
        User user = userInfoResult.user;
        // Swaps the runner default avatar for the crew default before storing.
        if(user.getFaceurl().equals("http://runner-cdn.example/runner/avatar_default.png")){
            user.setFaceurl("http://crew-cdn.example/crew/avatar/crew_avatar_default.png");
        }
        presenter.userModel.saveUser(user);
        presenter.userExtraModel.saveUserExtra(userInfoResult.extra);
        presenter.eventBus.post(new TotalHolder(user.getUid()));
        LogUtils.logErrorAndReturn("");
    }
}
