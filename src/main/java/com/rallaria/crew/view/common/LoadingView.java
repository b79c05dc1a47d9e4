package com.rallaria.crew.view.common;

public interface LoadingView {
    /**
     * In LoadingDialogHelper this flag makes the dialog cancelable.
     */
    void show2(String loadingText, boolean isCanceled);
    void dismiss();
}
