package com.rallaria.crew.rong;

import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.rong.activity.TopConversationListFragment;
import com.rallaria.crew.temp.image.LogUtils;
import com.rallaria.crew.temp.image.PrefsHelper;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

/**
 * Result of RongIM.connect. Once connected, the message, unread and input listeners are
 * registered and the unread total is refreshed. A rejected cached token is dropped and a new one
 * is requested.
 */
class RongConnectCallback extends RongIMClient.ConnectCallback {

    final boolean isSwitchTab;
    /**
     * False for a token that was just fetched, so a rejected fresh token does not fetch again.
     */
    boolean fetchOnTokenIncorrect = true;

    RongConnectCallback(boolean isSwitchTab) {
        this.isSwitchTab = isSwitchTab;
    }

    @Override
    public void onSuccess(String userId) {
        LogUtils.logError("RongConnectCallback onSuccess==>", userId);
        RongManager.registerListeners();
        if (isSwitchTab && TopConversationListFragment.getInstance() != null) {
            TopConversationListFragment.getInstance().showSystemConversation();
        }
        RongIM.getInstance().getRongIMClient().getTotalUnreadCount(new UnreadCountCallback());
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        LogUtils.logError("RongConnectCallback onError==>", "" + errorCode);
    }

    @Override
    public void onTokenIncorrect() {
        LogUtils.logError("RongConnectCallback==>", "onTokenIncorrect");
        PrefsHelper.getDefault().remove(MyInfoDao.getMyInfo().getUid() + "_IM_TOKEN");
        if (fetchOnTokenIncorrect) {
            RongManager.fetchTokenAndConnect(isSwitchTab);
        }
    }
}
