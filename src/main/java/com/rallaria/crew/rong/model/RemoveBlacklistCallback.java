/*
 * Completes removeFromBlacklist: it closes the progress and tells the view whether the SDK removed
 * the user, passing the error code on failure.
 */
package com.rallaria.crew.rong.model;

import io.rong.imlib.RongIMClient;

class RemoveBlacklistCallback extends RongIMClient.OperationCallback {
    final BlacklistModelImpl outer;

    RemoveBlacklistCallback(BlacklistModelImpl blacklistModelImpl) {
        this.outer = blacklistModelImpl;
    }

    @Override
    public void onSuccess() {
        // Both paths close the progress opened by removeFromBlacklist before showing the outcome.
        outer.view.onCancel();
        // Success carries no value, so the view only learns that the removal finished.
        outer.view.showDone();
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.onCancel();
        outer.view.showRemoveError(errorCode);
    }
}
