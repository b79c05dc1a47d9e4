package com.rallaria.crew.rong;

import android.net.Uri;
import android.text.TextUtils;

import com.rallaria.crew.bean.User;
import com.rallaria.crew.model.cache.UserDao;

import io.rong.imkit.RongIM;
import io.rong.imlib.model.UserInfo;

/**
 * User name and portrait for the chat screens, from the cached user profiles. Null when the user
 * is not cached or the id is not a uid.
 */
class CrewUserInfoProvider implements RongIM.UserInfoProvider {

    @Override
    public UserInfo getUserInfo(String userId) {
        User user;
        try {
            user = new UserDao().getUser(Integer.parseInt(userId));
        } catch (NumberFormatException e) {
            return null;
        }
        // getUser answers an unknown uid with a blank placeholder user.
        if (user == null || TextUtils.isEmpty(user.getNick())) {
            return null;
        }
        Uri portrait = TextUtils.isEmpty(user.getFaceurl()) ? null : Uri.parse(user.getFaceurl() + "!square200.webp");
        return new UserInfo(userId, user.getNick(), portrait);
    }
}
