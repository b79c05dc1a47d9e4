/*
 * Handles the session-fail broadcast by parsing its JSON extra, logging the raw text and showing
 * the login-expired dialog. ImMessageListener sends this broadcast when the current user is
 * removed from a crew.
 */
package com.rallaria.crew.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.LogUtils;

public class SessionFailReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.rallaria.crew.sessionfail")) {
            String msg = intent.getStringExtra("sessionObject");
            // An empty or missing extra gives a null object, which is still passed to the dialog.
            JSONObject obj = TextUtils.isEmpty(msg) ? null : JSONObject.parseObject(msg);

            LogUtils.logError("SessionFailReceiver==>",msg+"");

            AppManager.showLoginExpiredDialog(obj);
        }
    }
}
