/*
 * Reports ShareSDK share results to the user. Each callback logs its name and action code under
 * one tag and shows a toast on the platform's context. An error from SinaWeibo shows an
 * authorisation-failed message and calls removeCookieOnAuthorize(true), while errors from other
 * platforms show a server-busy message; both paths print the stack trace.
 */
package com.rallaria.crew.view.share;

import android.util.Log;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.sina.weibo.SinaWeibo;

import java.util.HashMap;

public class ShareListener implements PlatformActionListener {

    /**
     * i is the action code that ShareSDK passes in, and it is logged as text; the toast says the
     * share succeeded.
     */
    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
        Log.i("==wechat_share==", "onComplete");
        Log.i("==wechat_share==", i + "");
        Toast.makeText(platform.getContext(), "分享成功", Toast.LENGTH_SHORT).show();
    }

    public void onError(Platform platform, int i, Throwable throwable) {
        Log.i("==wechat_share==", "onError");
        Log.i("==wechat_share==", i + "");
        // Compares by platform name, so only the SinaWeibo platform gets the authorisation message
        // and the cookie call.
        if (platform.getName().equals(SinaWeibo.NAME)) {
            Toast.makeText(platform.getContext(), "授权失败，请重新分享", Toast.LENGTH_SHORT).show();
            ShareSDK.removeCookieOnAuthorize(true);
        } else
            Toast.makeText(platform.getContext(), "服务器开小差，请重新分享", Toast.LENGTH_SHORT).show();
        throwable.printStackTrace();

    }

    public void onCancel(Platform platform, int i) {
        Log.i("==wechat_share==", "onCancel");
        Log.i("==wechat_share==", i + "");
        // The toast says the share was cancelled.
        Toast.makeText(platform.getContext(), "取消分享", Toast.LENGTH_SHORT).show();
    }
}
