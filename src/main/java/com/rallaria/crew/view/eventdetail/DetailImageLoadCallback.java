/*
 * Bridges an image download back to the event detail WebView by way of an ImageSrcReplaceRunnable.
 */
package com.rallaria.crew.view.eventdetail;

import android.graphics.Bitmap;
import android.webkit.WebView;

import com.rallaria.crew.temp.image.BitmapCallback;

class DetailImageLoadCallback
        implements BitmapCallback {

    final CrewEventDetailActivity activity;
    final String imageUrl;
    final String originalLink;
    final WebView webView;

    DetailImageLoadCallback(CrewEventDetailActivity eventDetailActivity, String imageUrl, String originalLink, WebView webview) {
        super();
        activity = eventDetailActivity;
        this.imageUrl = imageUrl;
        this.originalLink = originalLink;
        webView = webview;
    }

    @Override
    public void onBitmapReady(Bitmap bitmap) {
        // The bitmap itself is unused, because the runnable looks the file up by imageUrl. The
        // work is posted to the UI thread because the WebView must be driven from that thread.
        activity.runOnUiThread(new ImageSrcReplaceRunnable(this));
    }
}
