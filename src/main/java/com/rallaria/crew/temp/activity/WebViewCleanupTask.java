/*
 * Delayed cleanup posted from WebViewActivity.onDestroy. If the WebView was created, it removes
 * the WebView's child views and destroys it, then requests a garbage collection.
 */
package com.rallaria.crew.temp.activity;

class WebViewCleanupTask implements Runnable {
    final WebViewActivity activity;

    WebViewCleanupTask(WebViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.webView != null) {
            activity.webView.removeAllViews();
            activity.webView.destroy();
        }
        try {
            finalize();
        } catch (Throwable throwable) {
            throwable.printStackTrace();
        }
        System.gc();
    }
}
