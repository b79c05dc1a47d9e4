/*
 * Adds, removes and checks a user's blacklist status through the RongIMClient SDK and reports to a
 * SettingViewApi view. Add and remove open progress with onRefresh and leave closing it to their
 * callbacks; checkBlacklist opens none.
 */
package com.rallaria.crew.rong.model;

import io.rong.imkit.RongIM;
import io.rong.imlib.RongIMClient;

import com.rallaria.crew.rong.presenter.SettingViewApi;

/**
 *
 * 融云模块-设置
 *
 */
public class BlacklistModelImpl implements GroupEventListener {
    SettingViewApi view;

    public BlacklistModelImpl(SettingViewApi view) {
        this.view = view;
    }

    @Override
    public void addToBlacklist(String targetId) {
        // When the SDK client is not available the call returns before touching the view, so no
        // progress opens and no callback runs.
        if (RongIMClient.getInstance() == null)
            return;
        view.onRefresh();
        RongIM.getInstance().getRongIMClient().addToBlacklist(targetId, new AddBlacklistCallback(this));
    }

    @Override
    public void removeFromBlacklist(String targetId) {
        if (RongIMClient.getInstance() == null)
            return;
        view.onRefresh();
        RongIM.getInstance().getRongIMClient().removeFromBlacklist(targetId, new RemoveBlacklistCallback(this));
    }

    @Override
    public void checkBlacklist(String targetId) {
        if (RongIMClient.getInstance() == null)
            return;
        RongIM.getInstance().getRongIMClient().getBlacklistStatus(targetId, new BlacklistStatusCallback(this));
    }
}
