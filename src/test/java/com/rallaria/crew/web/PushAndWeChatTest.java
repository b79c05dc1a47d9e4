/*
 * Tests the push receiver and the WeChat entry screen. deliver builds a MiPush message and hands
 * it to the client as a given kind. The first test then reads the INFO lines the receiver logged
 * under its tag. The WeChat test launches WXEntryActivity with command-type extras and checks what
 * it starts or toasts.
 */
package com.rallaria.crew.web;

import android.content.Intent;
import android.util.Log;

import com.rallaria.crew.AppTestBase;
import com.rallaria.crew.temp.activity.SplashActivity;
import com.rallaria.crew.wxapi.WXEntryActivity;
import com.xiaomi.mipush.sdk.MiPushClient;
import com.xiaomi.mipush.sdk.MiPushMessage;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import cn.sharesdk.wechat.utils.WechatHandlerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Push messages through temp.service.XMMessageReceiver; WeChat's requests to wxapi.WXEntryActivity. */
public class PushAndWeChatTest extends AppTestBase {

    private void deliver(int kind, String option) {
        MiPushMessage message = new MiPushMessage();
        // The content is JSON, for example {"option":"crew-join","crewid":2016}. Its option
        // decides what the receiver does.
        message.setContent("{\"option\":\"" + option + "\",\"crewid\":2016}");
        message.setTopic("crew_2016");
        MiPushClient.deliverMessage(kind, message);
        app.idle();
    }

    @Test
    public void receiverActsOnTheOptionOfEachKindOfMessage() {
        // Clearing the log first means only the four deliveries below are counted.
        ShadowLog.clear();
        deliver(MiPushClient.MESSAGE_PASS_THROUGH, "crew-join");
        deliver(MiPushClient.MESSAGE_PASS_THROUGH, "crew-msgboard"); // not a pass-through option
        deliver(MiPushClient.MESSAGE_ARRIVED, "crew-event");
        deliver(MiPushClient.MESSAGE_CLICKED, "crew-msgboard");
        List<String> seen = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("XMMessageReceiver")) {
            if (item.type == Log.INFO) {
                seen.add(item.msg);
            }
        }
        // The expected output is three lines for four messages. The pass-through crew-msgboard
        // logs nothing. The arrived crew-event logs under the pass-through name. The clicked
        // crew-msgboard logs with "Click" appended to its option.
        assertEquals("[onReceivePassThroughMessage: crew-join, onReceivePassThroughMessage: crew-event, "
                + "onReceivePassThroughMessage: crew-msgboardClick]", seen.toString());
    }

    @Test
    public void weChatRequestOpensTheAppOrShowsItsText() throws Exception {
        WXEntryActivity entry = app.launch(WXEntryActivity.class, new Intent()
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND_TYPE, WechatHandlerActivity.COMMAND_GETMESSAGE_FROM_WX));
        // The get-message command is expected to open the app at the splash and finish the entry
        // screen.
        Intent open = app.nextStarted(entry);
        assertEquals(SplashActivity.class.getName(), open.getComponent().getClassName());
        assertTrue(entry.isFinishing());

        app.launch(WXEntryActivity.class, new Intent()
                .putExtra(WechatHandlerActivity.EXTRA_COMMAND_TYPE, WechatHandlerActivity.COMMAND_SHOWMESSAGE_FROM_WX)
                .putExtra(WechatHandlerActivity.EXTRA_EXT_INFO, "来自微信的活动"));
        // The show-message command is expected to toast the text given in EXTRA_EXT_INFO.
        assertEquals("来自微信的活动", ShadowToast.getTextOfLatestToast());
    }
}
