package com.rallaria.crew.temp.activity;

import android.webkit.JavascriptInterface;

/**
 * What ShareWebViewActivity shares. The page fills it through the JavaScript interface "joyrun"
 * (e.g. joyrun.setTitle("...")); a page reaches only the @JavascriptInterface methods, never the
 * fields.
 */
public class ShareInfo {
    public String title;
    public String content;
    public String url;
    public String imageUrl;

    @JavascriptInterface
    public void setTitle(String title) {
        this.title = title;
    }

    @JavascriptInterface
    public void setContent(String content) {
        this.content = content;
    }

    @JavascriptInterface
    public void setUrl(String url) {
        this.url = url;
    }

    @JavascriptInterface
    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }
}
