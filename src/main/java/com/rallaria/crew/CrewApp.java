/*
 * Sets up the application process. attachBaseContext installs MultiDex first. onCreate then
 * installs CrashReporter as the default handler, starts analytics with the resolved channel, and
 * returns early unless this process is com.rallaria.crew. The process name is found by matching
 * the pid against running processes. In that process it goes on to start the map SDK, the 2 MiB
 * file logger, emoji preloading on a background thread, the IM manager, sharing and push, and then
 * clears dialogs. The static instance set in onCreate backs getInstance and getAppContext.
 * defaultCrashHandler is shared with CrashReporter, which delegates to it.
 */
package com.rallaria.crew;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.support.multidex.MultiDex;
import android.text.TextUtils;

import cn.sharesdk.framework.ShareSDK;

import com.channel.reader.helper.ChannelReader;
import com.baidu.mapapi.SDKInitializer;
import com.rallaria.crew.rong.RongManager;
import com.rallaria.crew.temp.image.AppManager;
import com.rallaria.crew.temp.image.FileLogger;
import com.rallaria.crew.temp.image.LogUtils;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.Logger;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.io.File;
import java.util.List;

/**
 * Application entry point. The crash handler and analytics start in every process, but the rest of
 * setup runs only in the process named com.rallaria.crew.
 */
public class CrewApp extends BuglyApp {

    //异常崩溃错误报告
    Thread.UncaughtExceptionHandler defaultCrashHandler;
    private static CrewApp instance = null;
    /**
     * Computed once, when the class loads, from the logs subdirectory of the app cache directory.
     */
    public static final String logFilePath = AppManager.getAppCacheDir("logs") + File.separator + "log4j.txt";
    private static FileLogger logger;

    @Override
    public void onCreate() {
        super.onCreate();
        // getAppContext dereferences this field, so it must be set before any setup code that
        // might call it.
        instance = this;

        // Installed before the process check so that crashes in every process reach CrashReporter.
        installCrashHandler();

        // getChannel resolves the channel here and caches any non-null result in the channel
        // field.
        MobclickAgent.startWithConfigure(
                new MobclickAgent.UMAnalyticsConfig(this, "56fb415867e58e50bf001bcc", getChannel()));

        String processName = getCurrentProcessName();
        // An empty name returned by getCurrentProcessName also counts as not main, so none of the
        // setup below runs.
        if (!processName.equals("com.rallaria.crew")) {
            LogUtils.logError("CrewApp", "###############################################");
            LogUtils.logError("CrewApp", "进程启动，该进程不是是APP运行的主进程，不应该做初始化工作");
            LogUtils.logError("CrewApp", "processName:" + processName);
            LogUtils.logError("CrewApp", "pid:" + android.os.Process.myPid());
            return;
        }

        SDKInitializer.initialize(this);

        initLogger();
        initEmpty();
        preloadEmoji(this);
        try {
            // This process is already known to be com.rallaria.crew, so the check passes only if
            // the package name is also com.rallaria.crew. An exception thrown by init is printed
            // and setup carries on.
            if (isMainOrPushProcess()) {
                RongManager.init(this);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        ShareSDK.initSDK(getApplicationContext());
        initPush();


        AppManager.clearDialog();

        MobclickAgent.openActivityDurationTrack(false);

    }

    private String channel;

    public String getChannel() {
        // Only a non-null value is cached, so a null result reruns both lookups on the next call,
        // while an empty string stays cached.
        if (channel != null) return channel;
        // The manifest lookup below runs only when this returns null or an empty string.
        channel = ChannelReader.readChannel(this);
        if (TextUtils.isEmpty(channel)) {
            //读取清单中的渠道配置
            try {
                PackageManager pm = getPackageManager();
                ApplicationInfo appInfo = pm.getApplicationInfo(getPackageName(),
                        PackageManager.GET_META_DATA);
                // metaData is null when the manifest declares no meta-data. The resulting
                // exception is caught below and leaves channel unchanged.
                Object value = appInfo.metaData.get("UMENG_CHANNEL");
                if (value != null) {
                    channel = value.toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return channel;
    }

    private void initPush() {
        //只在主进程中做初始化
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "2882303761517456924", "5621745680924");
        }
        // Set outside the main-process check, so SDK logs go through MiPushLogger in any process
        // that calls initPush.
        Logger.setLogger(this, new MiPushLogger(this));
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        try {
            // Runs in attachBaseContext, before onCreate, so classes in secondary dex files can
            // load during onCreate. Failures are logged.
            MultiDex.install(this);
        } catch (Exception e) {
            android.util.Log.e("CrewApp", "MultiDex.install failed", e);
        }
    }

    public static CrewApp getInstance() {
        return instance;
    }

    public static Context getAppContext() {
        return instance.getApplicationContext();
    }

    private void initEmpty() {
    }



    private static void preloadEmoji(final Context context) {
        // Loads emoji on a new thread so onCreate does not wait for it.
        new Thread(new EmojiPreloader(context)).start();
    }

    private void installCrashHandler() {
        // The previous default is kept so CrashReporter can delegate to it in the main process.
        defaultCrashHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(new CrashReporter(this));
    }

    private static void initLogger() {
        // Runs only once per process. The size argument is 2 * 1024 * 1024 = 2,097,152 bytes.
        if (logger == null) {
            FileLogger.init(logFilePath, 2 * 1024 * 1024); // 2 MiB
            logger = FileLogger.forClass(CrewApp.class);
        }
    }

    /**
     * Returns the processName of the running-process entry whose pid matches myPid, or an empty
     * string if no entry matches.
     */
    final String getCurrentProcessName() {
        final ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        final int pid = android.os.Process.myPid();
        for(ActivityManager.RunningAppProcessInfo info : runningApps) {
            if(info.pid == pid) {
                return info.processName;
            }
        }
        return "";
    }

    /**
     * True only when the entry for this pid has the package name as its process name.
     */
    private boolean isMainProcess() {
        final ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        final String mainProcess = getPackageName();
        final int pid = android.os.Process.myPid();
        for(ActivityManager.RunningAppProcessInfo info : runningApps) {
            if(info.pid == pid) {
                if(mainProcess.equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Same pid match as isMainProcess, but it also accepts the io.rong.push process name.
     */
    private boolean isMainOrPushProcess() {
        final ActivityManager manager = (ActivityManager)getSystemService(ACTIVITY_SERVICE);
        final List<ActivityManager.RunningAppProcessInfo> runningApps = manager.getRunningAppProcesses();
        final String mainProcess = getPackageName();
        final int pid = android.os.Process.myPid();
        for(ActivityManager.RunningAppProcessInfo info : runningApps) {
            if(info.pid == pid) {
                if(mainProcess.equals(info.processName) || "io.rong.push".equals(info.processName)) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Null until initLogger has run, which happens only in the com.rallaria.crew process.
     */
    public static FileLogger getLogger() {
        return logger;
    }
}
