package com.rallaria.crew.view.crewevent;

/**
 * Snack and alert display, each tagged with an int type, plus a plain toast for errors.
 */
public interface EventCreateEditView {
    void showSnack(int type, String message);
    void showAlert(int type, String message);
    void showToast(String message);
}
