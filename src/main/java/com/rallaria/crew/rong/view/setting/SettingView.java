/*
 * Callback contract for a conversation settings screen: it reports a user's blacklist status,
 * gives separate error codes for add, remove and check requests, and signals finished blacklist
 * updates and removals.
 */
package com.rallaria.crew.rong.view.setting;

import com.rallaria.crew.rong.callback2.VoidCallback;

import io.rong.imlib.RongIMClient;

public interface SettingView extends VoidCallback {

    void onBlacklistStatus(RongIMClient.BlacklistStatus status);

    void onAddError(RongIMClient.ErrorCode e);

    void onRemoveError(RongIMClient.ErrorCode errorCode);

    void onCheckError(RongIMClient.ErrorCode errorCode);

    void onBlacklistUpdated();

    void onRemovedFromBlacklist();
}
