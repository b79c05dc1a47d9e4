/*
 * Tests sharing from the event detail screen. A signed-in member opens the night-run event, taps
 * tv_share to get the share sheet and picks a target. The test then reads the params the ShareSDK
 * stub kept for that platform, and the latest toast. The stub's next-outcome switch steers a share
 * to success, cancel or error. The runner-app target goes by an Intent instead, and is checked
 * with Robolectric's activity checking switched off and on.
 */
package com.rallaria.crew.web;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.R;
import com.rallaria.crew.view.eventdetail.CrewEventDetailActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.concurrent.Callable;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The event detail's share: ShareDialog over the ShareSDK stand-in, and the runner app's share. */
public class EventShareTest extends AppTestBase {

    private static final String EVENT = "e2016nightrun";
    private CrewEventDetailActivity detail;
    private String shareUrl;

    @Before
    public void openDetail() throws Exception {
        signIn(MEMBER);
        // Every share in these tests is expected to carry this address: the test server's base url
        // plus the event page for this event id.
        shareUrl = app.server.baseUrl() + "web/event?event_id=" + EVENT;
        detail = app.launch(CrewEventDetailActivity.class, new Intent().putExtra("event_id", EVENT));
        // the loading overlay covers 分享 until the detail has come
        assertTrue(app.waitUntil(new Callable<Boolean>() {
            public Boolean call() {
                return "周三夜跑训练营".equals(((TextView) detail.findViewById(R.id.tv_title)).getText().toString());
            }
        }, 10000));
    }

    private Dialog share(int target) {
        // Resetting here means getTextOfLatestToast reads only this share's toast, not one left by
        // an earlier share in the same test.
        ShadowToast.reset();
        detail.findViewById(R.id.tv_share).performClick();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        sheet.findViewById(target).performClick();
        // The stub answers a share through a Handler post on the main looper. Idling runs that
        // answer, and the toast it shows, before the caller asserts.
        app.idle();
        return sheet;
    }

    @Test
    public void sharesToEachPlatformAndToastsTheOutcome() throws Exception {
        Dialog sheet = share(R.id.wx_share);
        Platform.ShareParams wx = ShareSDK.getPlatform(Wechat.NAME).getLastShareParams();
        // A WeChat share is expected to be a webpage share: the title, the event url, text ending
        // in the title, and a bitmap 100 pixels wide as its image data.
        assertEquals(Platform.SHARE_WEBPAGE, wx.getShareType());
        assertEquals("周三夜跑训练营", wx.getTitle());
        assertEquals(shareUrl, wx.getUrl());
        assertTrue(wx.getText().endsWith("周三夜跑训练营"));
        assertEquals(100, wx.getImageData().getWidth());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
        // A share that completes closes the sheet.
        assertFalse(sheet.isShowing());

        // The switch covers only the next share, because the stub sets it back to complete once a
        // share takes it. So the QQ share below succeeds without resetting it.
        ShareSDK.setNextShareOutcome(ShareSDK.OUTCOME_CANCEL);
        share(R.id.wxmonent_share);
        assertEquals(shareUrl, ShareSDK.getPlatform(WechatMoments.NAME).getLastShareParams().getUrl());
        assertEquals("取消分享", ShadowToast.getTextOfLatestToast());

        share(R.id.qq_share);
        Platform.ShareParams qq = ShareSDK.getPlatform(QQ.NAME).getLastShareParams();
        assertEquals("周三夜跑训练营", qq.getTitle());
        // QQ is expected to carry the event url as its title url rather than as its url.
        assertEquals(shareUrl, qq.getTitleUrl());
        assertEquals("分享成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void weiboSharesTextAndTheCachedCoverAndReportsAFailure() throws Exception {
        // The event list has shown the styled cover, so it is in the image cache.
        cacheOnDisk(app.server.baseUrl() + "upyun/seed/cover/" + EVENT + ".jpg!width300.webp", 8000);

        ShareSDK.setNextShareOutcome(ShareSDK.OUTCOME_ERROR);
        share(R.id.sinawb_share);
        Platform.ShareParams wb = ShareSDK.getPlatform(SinaWeibo.NAME).getLastShareParams();
        assertTrue(wb.getText(), wb.getText().contains("周三夜跑训练营") && wb.getText().contains(shareUrl));
        assertTrue(new File(wb.getImagePath()).isFile());
        // Each platform's error toast is checked: Weibo's asks for authorisation again, and the
        // WeChat error below gets a different text.
        assertEquals("授权失败，请重新分享", ShadowToast.getTextOfLatestToast());

        ShareSDK.setNextShareOutcome(ShareSDK.OUTCOME_ERROR);
        share(R.id.wx_share);
        assertEquals("服务器开小差，请重新分享", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void runnerAppShareGoesByIntentOrAsksToInstallIt() throws Exception {
        Dialog sheet = share(R.id.joyrun_share);
        Intent sent = app.nextStarted(detail);
        // The runner-app target is expected to send an Intent with this action, the event name in
        // EXTRA_TITLE, the event url in EXTRA_SUBJECT, and to close the sheet.
        assertEquals("co.runner.app.SHARE", sent.getAction());
        assertEquals("周三夜跑训练营", sent.getStringExtra(Intent.EXTRA_TITLE));
        assertEquals(shareUrl, sent.getStringExtra(Intent.EXTRA_SUBJECT));
        assertFalse(sheet.isShowing());

        // no app answers the action
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        try {
            sheet = share(R.id.joyrun_share);
            assertEquals("请先安装悦跑圈", ShadowToast.getTextOfLatestToast());
            assertTrue(sheet.isShowing());
        } finally {
            // Checking is switched back off in finally, so a failed assertion above does not leave
            // it on for the steps that follow.
            shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
        }
    }
}
