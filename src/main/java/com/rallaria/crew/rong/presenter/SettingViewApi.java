/*
 * Contract for SettingPresenter: add, remove and check requests for one string value, plus a
 * status callback and an error callback for each request. VoidCallback adds onRefresh and
 * onCancel.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.callback2.VoidCallback;

import io.rong.imlib.RongIMClient.BlacklistStatus;
import io.rong.imlib.RongIMClient.ErrorCode;

public interface SettingViewApi extends VoidCallback {
    void showBlacklistStatus(BlacklistStatus blacklistStatus);

    void showAddError(ErrorCode errorCode);

    void addToBlacklist(String value);

    void showRemoveError(ErrorCode errorCode);

    void removeFromBlacklist(String value);

    void showSuccess();

    void showCheckError(ErrorCode errorCode);

    void checkBlacklist(String value);

    void showDone();
}
