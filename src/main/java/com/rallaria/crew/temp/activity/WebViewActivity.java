/*
 * Hosts a WebView that shows either a page URL or an inline HTML form passed in the launching
 * intent. initWebView configures the WebView, attaches CustomWebViewClient and GeoChromeClient,
 * and copies the app's session cookies into the WebView cookie store. loadPage then chooses what
 * to show. Back steps through the WebView history first. onDestroy hides the view, removes session
 * cookies and leaves destroying the WebView to WebViewCleanupTask.
 */
package com.rallaria.crew.temp.activity;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.base.AppCompatBaseActivity;
import com.rallaria.crew.temp.api.cookie.SessionCookieStore;
import com.rallaria.crew.temp.image.LogUtils;

import cz.msebera.android.httpclient.cookie.Cookie;

import java.util.List;

public class WebViewActivity extends AppCompatBaseActivity implements View.OnLongClickListener {

    /**
     * CustomWebViewClient keeps currentUrl and pageTitle in step with loaded pages; loadPage
     * overwrites this starting value from the intent.
     */
    protected String currentUrl = "http://rallaria.com", pageTitle;
    protected WebView webView;
    /**
     * Built during field initialization, so it holds this activity before onCreate runs.
     */
    private WebChromeClient chromeClient = new GeoChromeClient(this);
    protected String htmlForm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        initWebView();
        loadPage();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            this.finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        webView = (WebView) findViewById(R.id.webView);

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 允许访问javascript
        webSettings.setUseWideViewPort(true); // 允许使用 wide viewport
        // Together with the wide viewport, overview mode zooms out so a page first appears at the
        // screen's width.
        webSettings.setLoadWithOverviewMode(true);
        // 以下三个方法用于设置webview的缩放
        webSettings.setSupportZoom(true);
        // Pinch zoom stays available while the on-screen zoom buttons are hidden.
        webSettings.setBuiltInZoomControls(true);
        webSettings.setDisplayZoomControls(false);

        webSettings.setSupportMultipleWindows(true);

        // 允许网页获取位置
        webSettings.setGeolocationEnabled(true);

        // 有缓存时优先使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);

        webSettings.setDatabaseEnabled(true);

        // 设置dom存储api是否开启
        webSettings.setDomStorageEnabled(true);
        webView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);

        webView.setWebViewClient(new CustomWebViewClient(this));
        webView.setWebChromeClient(chromeClient);


        // 使用CookieManager/CookieSyncManager来实现同步
        List<Cookie> cookies = SessionCookieStore.getYpCookies();
        // The cookie store may return null, in which case nothing is copied into the WebView.
        if (cookies != null) {
            // CookieSyncManager must be created before its getInstance call further down.
            CookieSyncManager.createInstance(this);
            CookieManager cookieManager = CookieManager.getInstance();
            cookieManager.setAcceptCookie(true);
            for (Cookie cookie : cookies) {
                // Each cookie becomes a "name=value; domain=..." string set for its own domain, so
                // the WebView sends it to that host.
                String sc = cookie.getName() + "=" + cookie.getValue() + "; domain=" + cookie.getDomain(); // 拼凑cookie字符串
                cookieManager.setCookie(cookie.getDomain(), sc);
            }
            CookieSyncManager.getInstance().sync(); //同步
        }

        webView.setOnLongClickListener(this);
        //下载监听器
        webView.setDownloadListener(new WebViewDownloadListener(this));
    }

    private void loadPage() {
        currentUrl = getIntent().getStringExtra("url");
        htmlForm = getIntent().getStringExtra("FORM");

        // The inline form is shown when FORM is present and no real URL was given, either null or
        // the default address. Otherwise the url extra is loaded, and an empty one leaves the
        // WebView blank.
        if (htmlForm != null && (currentUrl == null || "http://rallaria.com".equals(currentUrl))) {
            webView.loadData(htmlForm, "text/html", "UTF-8");
        } else {
            if (TextUtils.isEmpty(currentUrl)) return;
            currentUrl = fixUrl(currentUrl);
            LogUtils.logInfo("webView跳转 url=" + currentUrl);
            webView.loadUrl(currentUrl);
        }
    }

    private String fixUrl(String url) {
        if (url.startsWith("www.")) {
            url = "http://" + url;
        } else if (!url.contains(":/")) {
            url = "http://" + url;
        }
        return url;
    }

    @Override
    public boolean onLongClick(View v) {
        // Returning false leaves the long press to the WebView's own handling.
        return false;
    }

    @Override
    public void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // Zoom controls are switched off and the view hidden first; the WebView itself is
        // destroyed two seconds later by WebViewCleanupTask.
        webView.getSettings().setBuiltInZoomControls(false);
        webView.setVisibility(View.GONE);
        CookieManager.getInstance().removeSessionCookie();
        super.onDestroy();
        // 延迟释放WebView
        new Handler().postDelayed(new WebViewCleanupTask(this), 2000);
    }
}
