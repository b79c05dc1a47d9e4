/*
 * A callback that receives a single string result.
 */
package com.rallaria.crew.view.crewevent;

public interface StringResultCallback {
    void onResult(String result);
}
