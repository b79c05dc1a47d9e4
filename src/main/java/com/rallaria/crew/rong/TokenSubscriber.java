/*
 * Turns the token request's result into a RongIM connection. A usable token is stored before
 * connecting, so a later start can reuse it, and the connect result goes to a RongConnectCallback
 * that will not fetch again.
 */
package com.rallaria.crew.rong;

import android.text.TextUtils;

import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.model.bean.TokenBean;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.PrefsHelper;

import io.rong.imkit.RongIM;

import rx.Subscriber;

/**
 * Caches the token from rim-my-token under "<uid>_IM_TOKEN" and connects with it.
 */
class TokenSubscriber extends Subscriber<TokenBean> {

    final boolean isSwitchTab;

    TokenSubscriber(boolean isSwitchTab) {
        this.isSwitchTab = isSwitchTab;
    }

    @Override
    public void onNext(TokenBean tokenBean) {
        if (tokenBean == null || TextUtils.isEmpty(tokenBean.getToken())) {
            // A null result or an empty token ends here, without storing or connecting.
            return;
        }
        // E.g. uid 42 stores under 42_IM_TOKEN, the key RongConnectCallback removes when the token
        // is rejected.
        PrefsHelper.getDefault().putString(MyInfoDao.getMyInfo().getUid() + "_IM_TOKEN", tokenBean.getToken());
        RongConnectCallback callback = new RongConnectCallback(isSwitchTab);
        callback.fetchOnTokenIncorrect = false;
        RongIM.connect(tokenBean.getToken(), callback);
    }

    @Override
    public void onCompleted() {
    }

    @Override
    public void onError(Throwable e) {
        LogUtils.logError("TokenSubscriber onError==>", "" + e.getMessage());
    }
}
