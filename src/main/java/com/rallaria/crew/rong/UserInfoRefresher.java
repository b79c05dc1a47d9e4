package com.rallaria.crew.rong;

import android.text.TextUtils;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.temp.subscriber.SimpleSubscriber;

import java.util.List;

import io.rong.imkit.RongIM;

/**
 * Puts the fetched users into the chat's user cache, so what shows them redraws with their names.
 */
class UserInfoRefresher extends SimpleSubscriber<List<User>> {

    @Override
    public void onNext(List<User> users) {
        for (User user : users) {
            if (!TextUtils.isEmpty(user.getNick())) {
                RongIM.getInstance().refreshUserInfoCache(CrewUserInfoProvider.userInfo(user));
            }
        }
    }
}
