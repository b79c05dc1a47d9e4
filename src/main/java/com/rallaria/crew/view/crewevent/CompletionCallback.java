/*
 * A callback with no arguments, signalled once an operation has finished.
 */
package com.rallaria.crew.view.crewevent;

/**
 * 完成回调
 */
interface CompletionCallback {
    void onComplete();
}
