/*
 * Mirrors WebView navigation into the owning WebViewActivity. Each finished page or intercepted
 * link updates the activity's pageTitle and toolbar title, and updates currentUrl for http or
 * https addresses. Every SSL error aborts the load.
 */
package com.rallaria.crew.temp.activity;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.webkit.SslErrorHandler;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public class CustomWebViewClient extends WebViewClient {

    final WebViewActivity activity;

    protected CustomWebViewClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {

    }

    @Override
    public void onPageFinished(WebView view, String url) {
        activity.pageTitle = view.getTitle();

        // Only URLs starting with "http" replace currentUrl, which also matches https; other
        // schemes such as javascript: or about: leave the last web address in place.
        if (url != null && url.startsWith("http")) {
            activity.currentUrl = url;
        }

        activity.setTitle(view.getTitle());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        activity.setTitle(view.getTitle());
        activity.pageTitle = view.getTitle();

        if (url != null && url.startsWith("http")) {
            activity.currentUrl = url;
        }
        // Returning false lets the WebView load the link itself instead of handing it elsewhere.
        return false;
    }

    @Override
    public void onReceivedSslError(WebView view, SslErrorHandler handler, SslError error) {
        handler.cancel();
    }
}
