package com.rallaria.crew.rong;

import android.net.Uri;
import android.text.TextUtils;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;
import com.rallaria.crew.user.UserPresenter;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;
import rx.Subscription;

/**
 * User name and portrait for the chat screens, from the cached user profiles. Null when the user
 * is not cached or the id is not a uid; a user not cached is fetched (one fetch per uid at a time),
 * and the chat's cache is refreshed when the profile arrives.
 */
class CrewUserInfoProvider implements RongIM.UserInfoProvider {

    private final Map<Integer, Subscription> fetches = new HashMap<Integer, Subscription>();

    @Override
    public UserInfo getUserInfo(String userId) {
        int uid;
        try {
            uid = Integer.parseInt(userId);
        } catch (NumberFormatException e) {
            return null;
        }
        User user = new UserDao().getUser(uid);
        // getUser answers an unknown uid with a blank placeholder user.
        if (user == null || TextUtils.isEmpty(user.getNick())) {
            fetch(uid);
            return null;
        }
        return userInfo(user);
    }

    static UserInfo userInfo(User user) {
        Uri portrait = TextUtils.isEmpty(user.getFaceurl()) ? null : Uri.parse(user.getFaceurl() + "!square200.webp");
        return new UserInfo(String.valueOf(user.getUid()), user.getNick(), portrait);
    }

    private synchronized void fetch(int uid) {
        Subscription running = fetches.get(uid);
        if (running == null || running.isUnsubscribed()) {
            fetches.put(uid, new UserPresenter().loadUsers(Collections.singletonList(uid))
                    .subscribe(new UserInfoRefresher()));
        }
    }
}
