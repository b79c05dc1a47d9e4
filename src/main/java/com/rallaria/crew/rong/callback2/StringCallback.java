package com.rallaria.crew.rong.callback2;

/**
 * Returns a single string result (usually a message to show) to the caller.
 */
public interface StringCallback {
    void onResult(String result);
}
