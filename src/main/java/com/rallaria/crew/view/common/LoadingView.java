/*
 * Show-and-hide contract for a loading indicator, implemented by LoadingDialogHelper.
 */
package com.rallaria.crew.view.common;

public interface LoadingView {
    void show(String loadingText, boolean isCanceled);
    void dismiss();
}
