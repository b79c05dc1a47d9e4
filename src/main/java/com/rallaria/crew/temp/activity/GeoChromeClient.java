/*
 * Chrome client for WebViewActivity that handles the geolocation prompt and ignores progress
 * updates. When a page asks for location, it shows a dialog naming the requesting origin that
 * cannot be dismissed without choosing. The chosen button grants or refuses location to that
 * origin.
 */
package com.rallaria.crew.temp.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
            final String origin, final GeolocationPermissions.Callback callback) {
        // Errors while building or showing the dialog are printed rather than thrown back into the
        // WebView.
        try {
            super.onGeolocationPermissionsShowPrompt(origin, callback);
            // 询问用户是否允许定位，不记住授权
            new AlertDialog.Builder(activity)
                    .setMessage(origin + " 请求获取您的位置信息")
                    .setCancelable(false)
                    .setPositiveButton("允许", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The last argument, false, means the answer is not retained, so the
                            // same origin is asked again on its next request.
                            callback.invoke(origin, true, false);
                        }
                    })
                    .setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            callback.invoke(origin, false, false);
                        }
                    })
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
