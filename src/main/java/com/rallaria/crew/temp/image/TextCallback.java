/*
 * Callback pair reporting either result text or an error message.
 */
package com.rallaria.crew.temp.image;

public interface TextCallback {
    public void onSuccess(String text);
    public void onFailure(String error);
}
