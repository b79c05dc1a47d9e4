/*
 * Runs on the UI thread after an image download. It injects JavaScript into the event detail
 * WebView that repoints matching img elements to the cached local file.
 */
package com.rallaria.crew.view.eventdetail;

import com.rallaria.crew.temp.image.ImageLoader;

import java.io.File;

class ImageSrcReplaceRunnable
        implements java.lang.Runnable {

    final DetailImageLoadCallback callback;

    ImageSrcReplaceRunnable(DetailImageLoadCallback detailimageloadcallback) {
        super();
        callback = detailimageloadcallback;
    }

    // Points every img whose ori_link matches at the locally cached file.
    @Override
    public void run() {
        File file = ImageLoader.getInstance().getCachedFile(callback.imageUrl);
        // With no cached file, or one that no longer exists, nothing is injected and the page
        // keeps its current images.
        if (file != null && file.exists()) {
            String s = (new StringBuilder()).append("javascript:(function(){var objs = document.getElementsByTagName(\"img\"); for(var i=0;i<objs.length;i++)  {    var imgSrc = objs[i].getAttribute(\"src\");     var ori_link = objs[i].getAttribute(\"ori_link\");  if(ori_link == \"").append(escapeJs(callback.originalLink)).append("\"){     objs[i].setAttribute(\"src\" , \"").append(escapeJs(file.getPath())).append("\");}}})()").toString();
            callback.webView.loadUrl(s);
            return;
        } else {
            return;
        }
    }

    // Escapes a value for use inside a double-quoted JavaScript string.
    private static String escapeJs(String value) {
        if (value == null) {
            return null;
        }
        // Backslashes must be escaped first. Doing quotes first would turn a quote into \" and
        // then double that backslash to \\", which ends the JavaScript string early.
        return value.replace("\\", "\\\\").replace("\"", "\\\"");
    }
}
