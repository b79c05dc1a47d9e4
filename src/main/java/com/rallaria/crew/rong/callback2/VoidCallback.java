package com.rallaria.crew.rong.callback2;

/**
 * Start and end of a running request: onRefresh when it starts (show progress), onCancel when it
 * is over (hide progress).
 */
public interface VoidCallback {
    void onRefresh();

    void onCancel();
}
