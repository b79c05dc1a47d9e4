/*
 * Opens a URL in WebViewActivity, passing it under the "url" extra. Null or empty URLs do nothing,
 * and so does any scheme other than exactly "http" or "https".
 */
package com.rallaria.crew.temp.listener;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import com.rallaria.crew.temp.activity.WebViewActivity;

/**
 * Description: 打开网页的OnClickListener
 */
public class WebLinkClickListener implements View.OnClickListener{
    private final String url;
    public WebLinkClickListener(String url){
        this.url = url;
    }
    @Override
    public void onClick(View v) {
        if (!TextUtils.isEmpty(url)) {
            Uri uri = Uri.parse(url);
            Bundle bundle = new Bundle();
            String scheme = uri.getScheme();
            // Because the scheme check is case-sensitive, a URL starting with "HTTP:" is ignored,
            // as are links with no scheme.
            if ("http".equals(scheme) || "https".equals(scheme)) {
                bundle.putString("url", url);
                v.getContext().startActivity(new Intent(v.getContext(), WebViewActivity.class).putExtras(bundle));
            }
        }
    }
}
