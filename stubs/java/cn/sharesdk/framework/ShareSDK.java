// Stand-in for ShareSDK (Mob's social share SDK): keeps the app context and one Platform per name.
// setNextShareOutcome is a test switch: the next share answers with an error or a cancel instead
// of success.
package cn.sharesdk.framework;

import android.content.Context;

import cn.sharesdk.sina.weibo.SinaWeibo;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import java.util.HashMap;
import java.util.Map;

public class ShareSDK {
    public static final int OUTCOME_COMPLETE = 0;
    public static final int OUTCOME_ERROR = 1;
    public static final int OUTCOME_CANCEL = 2;

    private static Context context;
    private static final Map<String, Platform> platforms = new HashMap<String, Platform>();
    private static int nextOutcome = OUTCOME_COMPLETE;
    private static boolean removeCookieOnAuthorize;

    public static void initSDK(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** Returns null for a name the SDK does not know, as the SDK does. */
    public static synchronized Platform getPlatform(String name) {
        Platform platform = platforms.get(name);
        if (platform == null) {
            if (Wechat.NAME.equals(name)) {
                platform = new Wechat();
            } else if (WechatMoments.NAME.equals(name)) {
                platform = new WechatMoments();
            } else if (SinaWeibo.NAME.equals(name)) {
                platform = new SinaWeibo();
            } else if (QQ.NAME.equals(name)) {
                platform = new QQ();
            } else {
                return null;
            }
            platforms.put(name, platform);
        }
        return platform;
    }

    public static void removeCookieOnAuthorize(boolean remove) {
        removeCookieOnAuthorize = remove;
    }

    /** Test switch: OUTCOME_ERROR or OUTCOME_CANCEL applies to the next share only. */
    public static synchronized void setNextShareOutcome(int outcome) {
        nextOutcome = outcome;
    }

    static synchronized int takeNextShareOutcome() {
        int outcome = nextOutcome;
        nextOutcome = OUTCOME_COMPLETE;
        return outcome;
    }

    static Context getContext() {
        return context;
    }
}
