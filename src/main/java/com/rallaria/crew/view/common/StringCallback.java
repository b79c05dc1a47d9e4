/*
 * Single-method callback that receives one string result.
 */
package com.rallaria.crew.view.common;

public interface StringCallback {
    void onResult(String result);
}
