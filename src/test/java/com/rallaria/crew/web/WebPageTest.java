/*
 * Tests the app's two web page screens through Robolectric's ShadowWebView, which records loads,
 * history and callbacks instead of rendering pages. The tests cover the protocol page opened from
 * sign-in, a link span that opens a page carrying the session cookie, a form loaded as data, and a
 * share menu that reads what the page's script set on its "joyrun" interface. web reaches the
 * shadow of a screen's webView, and shareFrom taps the share menu and waits for its progress
 * dialog.
 */
package com.rallaria.crew.web;

import android.app.Dialog;
import android.content.Intent;
import android.webkit.CookieManager;
import android.webkit.WebView;
import android.widget.TextView;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.temp.activity.ShareInfo;
import com.rallaria.crew.temp.activity.ShareWebViewActivity;
import com.rallaria.crew.temp.activity.WebViewActivity;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.crew.view.widget.JoyrunURLSpan;
import com.rallaria.crew.view.widget.ShareDialog;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;

import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * WebViewActivity and ShareWebViewActivity. Native graphics: Fresco's decoder reuses the bitmap it
 * hands BitmapFactory, as Android does and the legacy shadows do not.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebPageTest extends AppTestBase {

    private static ShadowWebView web(WebViewActivity activity) {
        return shadowOf((WebView) activity.findViewById(R.id.webView));
    }

    @Test
    public void protocolLinkOpensThePageTitledByItAndBackStepsBack() throws Exception {
        LoginActivity login = app.launch(LoginActivity.class);
        login.findViewById(R.id.confirm_protocol).performClick();
        // follow turns the Intent the login screen started into the running WebViewActivity, so
        // the test can read its web view.
        WebViewActivity page = (WebViewActivity) app.follow(app.waitForStarted(login, 8000));
        ShadowWebView web = web(page);
        assertEquals("http://app.example/protocol/", web.getLastLoadedUrl());

        // the reader follows a link on the page; the page's title becomes the screen's
        web.pushEntryToHistory("http://app.example/protocol/");
        web.performSuccessfulPageLoadClientCallbacks();
        ((WebView) page.findViewById(R.id.webView)).loadUrl("http://app.example/protocol/privacy");
        web.pushEntryToHistory("http://app.example/protocol/privacy");
        app.idle();
        // After the page loads, the screen's title is expected to follow the WebView's title.
        assertEquals(((WebView) page.findViewById(R.id.webView)).getTitle(), page.getTitle().toString());

        // With two entries in the history, the first back press is expected to call goBack once
        // and keep the screen open. The second back press finishes it.
        page.onBackPressed();
        assertEquals(1, web.getGoBackInvocations());
        assertFalse(page.isFinishing());
        page.onBackPressed();
        assertTrue(page.isFinishing());
    }

    @Test
    public void linkInATextGetsItsSchemeAndTheSessionCookie() throws Exception {
        signIn(MEMBER);
        WebViewActivity from = app.launch(WebViewActivity.class);
        TextView text = new TextView(from);
        new JoyrunURLSpan("www.crew-app.example/notice").onClick(text);
        WebViewActivity page = (WebViewActivity) app.follow(app.waitForStarted(from, 8000));
        assertEquals("http://www.crew-app.example/notice", web(page).getLastLoadedUrl());
        // The session cookie set for the site is expected to carry the signed-in member's uid,
        // written url-encoded as uid%3d10003.
        assertTrue(CookieManager.getInstance().getCookie("http://crew-app.example/").contains("uid%3d10003"));

        // a download link on the page goes to the system
        web(page).getDownloadListener().onDownloadStart("http://crew-app.example/a.apk", "", "", "", 1);
        // The download is expected to start a system activity whose data is the file's url.
        assertEquals("http://crew-app.example/a.apk", shadowOf(page).getNextStartedActivity().getDataString());
    }

    @Test
    public void htmlFormIsShownWhenNoOtherUrlIsGiven() throws Exception {
        // the default url, as a caller would build it (not the same String object)
        String url = new StringBuilder("http://").append("rallaria.com").toString();
        WebViewActivity page = app.launch(WebViewActivity.class,
                new Intent().putExtra("FORM", "<form>表单</form>").putExtra("url", url));
        // With the default url and a FORM extra, the form markup is expected to load as data and
        // no url is loaded at all.
        assertEquals("<form>表单</form>", web(page).getLastLoadData().data);
        assertNull(web(page).getLastLoadedUrl());
    }

    @Test
    public void shareMenuSharesWhatThePageGives() throws Exception {
        signIn(MEMBER);
        String pageUrl = app.server.baseUrl() + "web/event?event_id=e2016nightrun";
        ShareWebViewActivity page = app.launch(ShareWebViewActivity.class, new Intent().putExtra("url", pageUrl));
        // what the page's script calls on the "joyrun" interface
        ShareInfo info = (ShareInfo) web(page).getJavascriptInterface("joyrun");
        info.setTitle("周三夜跑训练营");
        info.setContent("深圳 人才公园");
        info.setUrl(pageUrl);
        String image = app.server.baseUrl() + "upyun/seed/cover/e2016nightrun.jpg";
        info.setImageUrl(image);
        // the page has shown its picture: the share reads it from the disk cache
        cacheOnDisk(image, 20000);

        shareFrom(page);
        Dialog sheet = ShadowDialog.getLatestDialog();
        // The sheet is the app's own ShareDialog. The WeChat share takes the title, the content as
        // its text, and the page url that the script set.
        assertTrue(sheet instanceof ShareDialog);
        sheet.findViewById(R.id.wx_share).performClick();
        app.idle();
        Platform.ShareParams wx = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        assertEquals("周三夜跑训练营", wx.getTitle());
        assertEquals("深圳 人才公园", wx.getText());
        assertEquals(pageUrl, wx.getUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());

        // a picture the server does not have
        info.setImageUrl(app.server.baseUrl() + "upyun/none/missing.jpg");
        // With an image the server does not have, the progress dialog still closes once the fetch
        // ends, and the share is expected to fail with a toast and no share sheet.
        assertFalse(shareFrom(page).isShowing());
        assertEquals("分享失败", ShadowToast.getTextOfLatestToast());
    }

    /** Taps the share menu and waits for the image fetch to end; returns the progress dialog. */
    private Dialog shareFrom(ShareWebViewActivity page) throws Exception {
        // Resetting first means the toast read afterwards belongs to this share.
        ShadowToast.reset();
        // Menu item 0 is the share item, and tapping it starts the image fetch behind the progress
        // dialog.
        shadowOf(page).clickMenuItem(0);
        final Dialog progress = ShadowDialog.getLatestDialog();
        // Waits up to 20 seconds for the progress dialog to close, which marks the end of the
        // image fetch. The dialog is returned so the caller can check that it closed.
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return !progress.isShowing();
            }
        }, 20000));
        return progress;
    }
}
