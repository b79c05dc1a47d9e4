package com.rallaria.crew.rong.model;

import io.rong.imlib.RongIMClient;

/**
 * Raw ResultCallback whose success value is cast to BlacklistStatus. It never calls onCancel,
 * because checkBlacklist opens no progress.
 */
class BlacklistStatusCallback extends RongIMClient.ResultCallback{
    final BlacklistModelImpl outer;

    BlacklistStatusCallback(BlacklistModelImpl blacklistModelImpl) {
        this.outer = blacklistModelImpl;
    }

    @Override
    public void onSuccess(Object o) {
        handleStatus((RongIMClient.BlacklistStatus) o);
    }

    public void handleStatus(RongIMClient.BlacklistStatus bizStatus) {
        outer.view.showBlacklistStatus(bizStatus);
    }

    @Override
    public void onError(RongIMClient.ErrorCode errorCode) {
        outer.view.showCheckError(errorCode);
    }
}
