package com.rallaria.crew.view.crewevent;

import com.rallaria.crew.view.common.StringCallback;

/**
 * Adds snack and alert display, each tagged with an int type, to StringCallback.
 */
public interface EventCreateEditView extends StringCallback {
    void showSnack(int type, String message);
    void showAlert(int type, String message);
}
