/*
 * Turns one flat JSON user object into a UserInfoResult. Five identity fields are copied by hand
 * into a User, fastjson maps the same whole object onto UserExtra, and friend defaults to 0 when
 * absent. A failed UserExtra parse only leaves extra unset; any other failure, such as input that
 * is not a JSON object, is rethrown as a RuntimeException.
 */
package com.rallaria.crew.model.adapter;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONException;
import com.google.gson.Gson;
import com.rallaria.crew.bean.User;
import com.rallaria.crew.bean.UserExtra;
import com.rallaria.crew.bean.UserInfoResult;

import org.json.JSONObject;

import retrofit2.converter.gson.adapter.CustomResponseAdapter;

public class UserAllInfoAdapter extends CustomResponseAdapter<UserInfoResult> {
    public UserAllInfoAdapter(Gson gson) {
        super(gson);
    }

    @Override
    public UserInfoResult fromJson(String json) {
        try {
            UserInfoResult info = new UserInfoResult();
            JSONObject object = new JSONObject(json);

            User user = new User();
            // optInt and optString give 0 and an empty string for missing keys, so a sparse object
            // still yields a User.
            user.uid = object.optInt("uid");
            user.nick = object.optString("nick");
            user.remark = object.optString("remark");
            user.faceurl = object.optString("faceurl");
            user.gender = object.optInt("gender");
            info.user = user;

            // Only fastjson's own JSONException is caught here; any other exception reaches the
            // outer catch and aborts the whole parse.
            try {
                info.extra = JSON.parseObject(object.toString(), UserExtra.class);
            } catch (JSONException e) {
                e.printStackTrace();
            }

            info.friend = object.optInt("friend", 0);
            return info;

        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
