// Stand-in for ShareSDK's WeChat utilities: the activity WeChat starts in the app (wxapi
// .WXEntryActivity extends it). onCreate reads the request from the intent, hands it to
// onGetMessageFromWXReq (command type 3) or onShowMessageFromWXReq (command type 4), and finishes.
// Request extras: "_wxapi_command_type" (int) and "_wxappextendobject_extInfo" (String, optional).
package cn.sharesdk.wechat.utils;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

public class WechatHandlerActivity extends Activity {
    public static final String EXTRA_COMMAND_TYPE = "_wxapi_command_type";
    public static final String EXTRA_EXT_INFO = "_wxappextendobject_extInfo";
    public static final int COMMAND_GETMESSAGE_FROM_WX = 3;
    public static final int COMMAND_SHOWMESSAGE_FROM_WX = 4;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        String extInfo = intent.getStringExtra(EXTRA_EXT_INFO);
        WXMediaMessage message = new WXMediaMessage(
                extInfo == null ? null : new WXAppExtendObject(extInfo));
        int type = intent.getIntExtra(EXTRA_COMMAND_TYPE, 0);
        if (type == COMMAND_GETMESSAGE_FROM_WX) {
            onGetMessageFromWXReq(message);
        } else if (type == COMMAND_SHOWMESSAGE_FROM_WX) {
            onShowMessageFromWXReq(message);
        }
        finish();
    }

    public void onGetMessageFromWXReq(WXMediaMessage msg) {
    }

    public void onShowMessageFromWXReq(WXMediaMessage msg) {
    }
}
