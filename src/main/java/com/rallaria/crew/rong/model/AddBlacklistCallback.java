package com.rallaria.crew.rong.model;

import io.rong.imlib.RongIMClient;

class AddBlacklistCallback extends RongIMClient.OperationCallback {
    final BlacklistModelImpl outer;

    AddBlacklistCallback(BlacklistModelImpl blacklistModelImpl) {
        this.outer = blacklistModelImpl;
    }

    @Override
    public void onSuccess() {
        // Both paths close the progress opened by addToBlacklist before showing the outcome.
        outer.view.onCancel();
        outer.view.showSuccess();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.onCancel();
        outer.view.showAddError(errorCode);
    }
}
