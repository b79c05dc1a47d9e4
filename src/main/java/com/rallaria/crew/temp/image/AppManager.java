/*
 * Static helpers shared across the app: a registry of live activities kept newest-first,
 * login-expiry and logout handling, version and update checks, cache paths, toasts and a few
 * device queries. addActivity puts each new activity at index 0, so getTopActivity, logout and
 * LogoutClickListener all treat activities.get(0) as the screen to show dialogs on or start from.
 * showLoginExpiredDialog keeps its dialog in a shared static field so that a second expiry notice
 * is dropped while one is showing. That dialog's button runs logout, which clears stored login and
 * databases, opens LoginActivity and finishes the other registered activities. Version lookups go
 * through getVersionInfo, whose map is keyed by VersionKeys.
 */
package com.rallaria.crew.temp.image;

import android.app.Activity;
import android.app.Dialog;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.annotation.StringRes;
import android.support.v4.util.ArrayMap;
import android.telephony.TelephonyManager;
import android.widget.Toast;

import com.afollestad.materialdialogs.MaterialDialog;
import com.afollestad.materialdialogs.MaterialDialog.SingleButtonCallback;
import com.alibaba.fastjson.JSONObject;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.R;
import com.rallaria.crew.bean.CrewMsgboard;
import com.rallaria.crew.event.PhotoItem;
import com.rallaria.crew.model.cache.CrewStateDao;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.model.notification.NotificationCache;
import com.rallaria.crew.rong.RongManager;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.picker.DbCache;
import com.rallaria.crew.view.account.LoginActivity;
import com.rallaria.crew.view.common.CrewBaseActivity;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class AppManager {
    /**
     * Registered activities, newest at index 0; each activity is stored at most once and null is
     * never added.
     */
    static List<Activity> activities = new ArrayList<>();

    /**
     * The login-expired dialog last shown, read by LogoutClickListener to dismiss it; null until
     * one is shown or after clearDialog.
     */
    static Dialog dialog;
    private static Activity currentActivity;

    public static void addActivity(Activity activity) {
        if (activity != null && !activities.contains(activity))
            activities.add(0, activity);
    }

    public static void removeActivity(Activity activity) {
        if (activity != null && activities.contains(activity))
            activities.remove(activity);
    }

    public static void setCurrentActivity(Activity activity){
        currentActivity = activity;
    }

    public static void clearDialog() {
        dialog = null;
    }

    public static Activity getTopActivity() {
        // Reads index 0 directly, so it throws IndexOutOfBoundsException when no activity is
        // registered.
        return activities.get(0);
    }

    public static void finishAllActivities() {
        try {
            for (Activity a : activities) {
                // LoginActivity instances are left running so the login screen that logout has
                // just started stays open; any exception raised during the loop is swallowed.
                if (a != null && !(a instanceof LoginActivity))
                    a.finish();
            }
        } catch (Exception e) {

        }

    }



    /**
     * 获取应用版本名
     *
     * @return
     */
    public static String getVersionName() {
        // If the package lookup failed, the map has no entry for this key and calling toString on
        // the null result throws.
        return getVersionInfo().get(VersionKeys.versionNameKey).toString();
    }

    /**
     * 获取应用版本号
     *
     * @return
     */
    public static int getVersionCode() {
        // Unboxing the Object to int throws NullPointerException when the lookup failed and the
        // key is absent.
        return (int) getVersionInfo().get(VersionKeys.versionCodeKey);
    }

    public static String getDeviceId() {
        TelephonyManager tm = (TelephonyManager) CrewApp.getInstance().getApplicationContext().getSystemService(Context.TELEPHONY_SERVICE);
        return tm.getDeviceId();
    }

    /**
     * 获取版本信息
     *
     * @return 版本信息的map，包含key：版本号，版本名
     */
    public static ArrayMap getVersionInfo() {

        PackageManager packageManager = CrewApp.getAppContext().getPackageManager();
        ArrayMap<String, Object> ret = new ArrayMap<String, Object>();

        PackageInfo packageInfo;

        try {
            packageInfo = packageManager.getPackageInfo(CrewApp.getInstance().getApplicationContext().getPackageName(), 0);
            // Each value goes in under two key spellings, the fixed upper-case names and the
            // VersionKeys names, so callers using either find it; getVersionName and
            // getVersionCode use the VersionKeys ones.
            ret.put("VERSION_CODE", packageInfo.versionCode);
            ret.put("VERSION_NAME", packageInfo.versionName);
            ret.put(VersionKeys.versionCodeKey, packageInfo.versionCode);
            ret.put(VersionKeys.versionNameKey, packageInfo.versionName);

        } catch (PackageManager.NameNotFoundException e) {
            // On lookup failure the exception is printed and the map is returned empty.
            e.printStackTrace();
        }

        return ret;

    }

    /**
     * 获得缓存目录，以type命名
     *
     * @param type
     * @return
     */
    public static String getAppCacheDir(String type) {
        // Normalises type so it can be appended as a directory: null becomes empty, "images"
        // becomes "images/", and "images/" stays as it is.
        if (type != null) {
            if (!type.equals("") && !type.endsWith("/"))
                type += "/";
        } else {
            type = "";
        }

        String cachePath;
        // 有SD卡时用外部存储，否则用下载缓存目录
        if (isSdCardMounted())
            cachePath = Environment.getExternalStorageDirectory().toString() + "/linked-joyrun-crew/" + type;
        else
            cachePath = Environment.getDownloadCacheDirectory().toString() + "/linked-joyrun-crew/" + type;

        // Creates the whole directory chain when it is missing; the returned path ends in a slash
        // whenever type is non-empty.
        File cacheDir = new File(cachePath);
        if (!cacheDir.exists())
            cacheDir.mkdirs();

        return cachePath;
    }

    public static boolean isSdCardMounted() {
        String state = Environment.getExternalStorageState();

        return state.equals(Environment.MEDIA_MOUNTED);
    }


    public static int getStatusBarHeight(Context context) {
        Class<?> c = null;

        Object obj = null;

        Field field = null;

        int x = 0, statusBarHeight = 0;

        try {

            // Reads the resource id of the platform's status_bar_height dimension through
            // reflection on the internal R class, then resolves it to pixels for this context; any
            // failure leaves the result at 0.
            c = Class.forName("com.android.internal.R$dimen");

            obj = c.newInstance();

            field = c.getField("status_bar_height");

            x = Integer.parseInt(field.get(obj).toString());

            statusBarHeight = context.getResources().getDimensionPixelSize(x);

        } catch (Exception e1) {

            e1.printStackTrace();

        }

        return statusBarHeight;

    }


    /**
     * Returns at once if the stored dialog is still showing, so only one notice appears at a time.
     * Otherwise login data is cleared and RongManager.logout runs whether or not the dialog could
     * be shown.
     */
    public static void showLoginExpiredDialog(JSONObject data) {
        if (dialog != null && dialog.isShowing()) {
            return;
        }
        SingleButtonCallback logoutClickListener = new LogoutClickListener();
        new MyInfoDao().clearLogin();

        StringBuilder content = new StringBuilder();
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        // ret -7 builds a message from lasttime in seconds and the device model, ret 402 shows the
        // server's msg, and null data or any other ret gets a fixed fallback text. For example
        // lasttime 1500000000 times the long literal 1000l gives 1500000000000 ms, computed in
        // long so it cannot overflow int.
        if (data != null && data.getInteger("ret") != null && data.getInteger("ret") == -7) {

            String modeltype = data.getString("modeltype");
            int lastTime = data.getInteger("lasttime");
            content.append(CrewApp.getInstance().getApplicationContext().getString(R.string.opera_time, format.format(lastTime * 1000l)));
            content.append(CrewApp.getInstance().getApplicationContext().getString(R.string.login_device, modeltype));

        } else if (data != null && data.getInteger("ret") != null && data.getInteger("ret") == 402) {
            content.append(data.getString("msg"));
        } else {
            content.append("登录信息已过期或账号在别处登录，请重新登录");
        }

        try {
            // Built on the top activity; if building or showing throws, the exception is printed
            // and the dialog field keeps its previous value.
            dialog = new MaterialDialog.Builder(getTopActivity())
                    .positiveColor(getTopActivity().getResources().getColor(R.color.material_dialog_button))
                    .negativeColor(getTopActivity().getResources().getColor(R.color.material_dialog_button))
                    .content(content).cancelable(false).positiveText("确定").onPositive(logoutClickListener)
                    .show();
        } catch (Exception e) {
            e.printStackTrace();
        }

        RongManager.logout();

    }

    public static void clearNotifications() {
        try {
            NotificationManager mNM = (NotificationManager) CrewApp.getAppContext().getSystemService(Context.NOTIFICATION_SERVICE);
            // Cancels every notification the app has posted, then posts a PhotoItem(0, null, 2) on
            // the default EventBus for its subscribers.
            mNM.cancelAll();
        } catch (Exception e) {
            e.printStackTrace();
        }
        PhotoItem msg = new PhotoItem(0, null, 2);
        EventBus.getDefault().post(msg);
    }

    /**
     * Push aliases are switched while the uid is still read from MyInfoDao, before clearLogin
     * runs. The message-board table is emptied before all databases are closed, and LoginActivity
     * is started before finishAllActivities so that a live activity remains to start it from.
     */
    public static void logout(Activity activity) {


        MiPushClient.unsetAlias(activity.getApplicationContext(), "runner_user_" + MyInfoDao.getMyInfo().getUid(), null);
        MiPushClient.setAlias(activity.getApplicationContext(), "runner_user", null);

        MobclickAgent.onProfileSignOff();
        DbUtils.createDb("crew_msg_board").deleteAll(CrewMsgboard.class);
        PrefsHelper.getDefault().putInt("MY_CREW_DATA_FLAG", -1);
        PrefsHelper.getDefault().putInt("OTHER_CREW_DATA_FLAG", -1);

        new MyInfoDao().clearLogin();

        new CrewStateDao().appendState(CrewStateDao.emptyState());


        RongManager.logout();

        DbCache.closeDatabase();
        DbUtils.closeAllDbs();

        clearNotifications();


        Intent intent = new Intent(getTopActivity(), LoginActivity.class);

        // With CLEAR_TOP, if a LoginActivity is already in the task, the activities above it are
        // closed and that instance receives the intent.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);

        // Index 0 is the same top activity the intent was built with.
        activities.get(0).startActivity(intent);


        finishAllActivities();
    }

    public static boolean isPackageInstalled(String packagename) {
        List<PackageInfo> packageInfo;

        packageInfo = CrewApp.getAppContext().getPackageManager().getInstalledPackages(0);
        // Linear scan of every installed package, comparing exact package names.
        for (PackageInfo info : packageInfo) {
            if (info.packageName.equals(packagename))
                return true;
        }
        return false;
    }

    public static String getStringById(int id) {
        return CrewApp.getInstance().getResources().getString(id);
    }

    public static void openMarket(String packagename) {
        try {
            // Opens the store page for the package through a market: URI. NEW_TASK is needed
            // because it starts from the application context, and any failure, including no app
            // handling the URI, is silently ignored.
            Uri uri = Uri.parse("market://details?id=" + packagename);
            Intent intent = new Intent(Intent.ACTION_VIEW);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            CrewApp.getAppContext().startActivity(intent);
        } catch (Resources.NotFoundException e) {
        } catch (Exception e) {
            // other error
        }
    }

    public static String getFilePathFromUri(Activity activity, Uri uri) {
        String imagePath = null;
        if (uri != null) {

            if (uri.toString().startsWith("file:"))
                imagePath = uri.toString().substring(7);
            else {
                // A non-file URI cannot be resolved without an activity to query with, so null is
                // returned.
                if (activity == null)
                    return null;
                Cursor cursor = activity.managedQuery(uri, new String[]{MediaStore.Images.Media.DATA}, null, null, null);
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                cursor.moveToFirst();
                imagePath = cursor.getString(column_index);
            }
        }
        return imagePath;
    }


    public static void showToast(String text) {
        ToastUtil.showToast(text);
    }

    public static void showToastRes(@StringRes int resId) {
        Toast.makeText(CrewApp.getInstance(), resId, Toast.LENGTH_SHORT).show();
    }

    /**
     * Compares the installed version code with cached notification 3001 and returns true only when
     * a newer version exists and the update dialog was shown. With no cached notification or an
     * up-to-date install, a toast appears only if showToast is true.
     */
    public static boolean checkAppUpdate(boolean showToast, CrewBaseActivity context) {
        boolean hasNewVersion = false;

        NotificationCache notification = new NotificationCache();
        if (notification.getNotification(3001) != null) {
            int localVersion = AppManager.getVersionCode();
            if (localVersion >= notification.versionCode) {
                if (showToast)
                    ToastUtil.showToast(context.getString(R.string.is_new));
            } else {

                StringBuilder content = new StringBuilder();
                content.append(context.getString(R.string.app_version_new_version_name)).append(notification.versionName).append("\n\n").append(notification.updateLog);

                // For example installed 10, latest 12 and minimum 11 gives unsupport true; with
                // minimum 9 it is false and a later button is added.
                boolean unsupport = localVersion < notification.minSupportVersionCode;
                if (unsupport)
                    content.append("\n\n").append(context.getString(R.string.app_version_unsupported));

                // autoDismiss(false) keeps the dialog open after the store button; below the
                // minimum version it also cannot be cancelled and offers no later button.
                MaterialDialog.Builder b = new MaterialDialog.Builder(context)
                        .cancelable(!unsupport)
                        .title(R.string.discover_app_update)
                        .content(content)
                        .positiveText(R.string.goto_update_app)
                        .autoDismiss(false)
                        .onPositive(new MarketClickListener());

                if (!unsupport) {
                    b.negativeText(R.string.later_update_app)
                            .onNegative(new DismissClickListener());

                }

                b.show();
                hasNewVersion = true;
            }
        } else {
            if (showToast)
                ToastUtil.showToast(R.string.is_new);
        }

        return hasNewVersion;
    }
}
