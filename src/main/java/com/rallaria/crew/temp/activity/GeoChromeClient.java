package com.rallaria.crew.temp.activity;

import android.webkit.GeolocationPermissions;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

class GeoChromeClient extends WebChromeClient {

    final WebViewActivity activity;

    GeoChromeClient(WebViewActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onProgressChanged(WebView view, int newProgress) {

    }

    @Override
    public void onGeolocationPermissionsShowPrompt(
            String origin, GeolocationPermissions.Callback callback) {
        try {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // 允许定位，但不记住授权
            callback.invoke(origin, true, false);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
