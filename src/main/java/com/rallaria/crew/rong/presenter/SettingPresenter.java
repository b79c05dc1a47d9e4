/*
 * Handles blacklist actions for a SettingView using a BlacklistModelImpl built with this
 * presenter. Add, remove and check requests each take one string and go to the model. The outcomes
 * come back through separate success and error methods for each operation, and each is forwarded
 * to its own view method.
 */
package com.rallaria.crew.rong.presenter;

import com.rallaria.crew.rong.model.BlacklistModelImpl;
import com.rallaria.crew.rong.model.GroupEventListener;
import com.rallaria.crew.rong.view.setting.SettingView;

import io.rong.imlib.RongIMClient.BlacklistStatus;
import io.rong.imlib.RongIMClient.ErrorCode;

public class SettingPresenter implements SettingViewApi {
    private SettingView view;
    private GroupEventListener model;

    public SettingPresenter(SettingView view) {
        this.view = view;
        this.model = new BlacklistModelImpl(this);
    }

    @Override
    public void addToBlacklist(String value) {
        model.addToBlacklist(value);
    }

    @Override
    public void removeFromBlacklist(String value) {
        model.removeFromBlacklist(value);
    }

    @Override
    public void checkBlacklist(String value) {
        model.checkBlacklist(value);
    }

    @Override
    public void showBlacklistStatus(BlacklistStatus status) {
        view.onBlacklistStatus(status);
    }

    /**
     * showSuccess maps to view.onBlacklistUpdated, while showDone maps to
     * view.onRemovedFromBlacklist; keep the two apart when changing either.
     */
    @Override
    public void showSuccess() {
        view.onBlacklistUpdated();
    }

    @Override
    public void showAddError(ErrorCode errorCode) {
        view.onAddError(errorCode);
    }

    @Override
    public void showDone() {
        view.onRemovedFromBlacklist();
    }

    @Override
    public void showRemoveError(ErrorCode errorCode) {
        view.onRemoveError(errorCode);
    }

    /**
     * Only the check path has a status callback, showBlacklistStatus; this is its error
     * counterpart.
     */
    @Override
    public void showCheckError(ErrorCode errorCode) {
        view.onCheckError(errorCode);
    }

    @Override
    public void onRefresh() {
        view.onRefresh();
    }

    @Override
    public void onCancel() {
        view.onCancel();
    }
}
