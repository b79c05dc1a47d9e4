/*
 * Stores Notification beans in a SnappyDB database, one entry per notification, keyed by the
 * decimal form of ntf_id. On construction it reads the stored notification 3001 and parses its
 * ntf_param JSON into public app-version fields. Callers save a fetched list with
 * saveNotifications and read single entries back with getNotification.
 */
package com.rallaria.crew.model.notification;

import com.snappydb.DB;
import com.rallaria.crew.bean.Notification;
import com.rallaria.crew.temp.dao.base.ListDao;
import com.rallaria.crew.temp.picker.DbCache;

import java.util.List;

import org.json.JSONObject;

public class NotificationCache extends ListDao<Notification> {

    /**
     * Taken from DbCache when the instance is created, so the constructor's lookup already has a
     * database to read.
     */
    private DB db = DbCache.getDatabase();

    /**
     * The opt getters fill missing keys with defaults instead of throwing, but a null or non-JSON
     * ntf_param, or any read error, is swallowed here. In that case the version fields keep their
     * Java defaults.
     */
    public NotificationCache() {
        try {
            Notification notification = getNotification(3001);
            if (notification != null) {
                JSONObject jo = new JSONObject(notification.ntf_param);
                versionCode = jo.optInt("android_version_code");
                minSupportVersionCode = jo.optInt("android_min_support_version_code");
                updateLog = jo.optString("android_update_log");
                versionName = jo.optString("android_version_name");
                downloadUrl = jo.optString("android_download_url");
            }
        } catch (Exception e) {
        }
    }

    /**
     * Each item is stored under its own key, so saving a notification with an existing ntf_id
     * overwrites the old one. A failed put is printed and the loop moves on to the next item.
     */
    public void saveNotifications(List<Notification> list) {
        for (Notification notification : list) {
            try {
                db.put(buildKey(notification.ntf_id), notification);
            } catch (Exception e) {e.printStackTrace();}
        }
    }

    /**
     * Returns null both when the key is absent and when the read throws.
     */
    public Notification getNotification(int ntf_id) {
        try {
            String key = buildKey(ntf_id);
            if (db.exists(key)) {
                return db.getObject(key, Notification.class);
            }
        } catch (Exception e) {e.printStackTrace();}
        return null;
    }

    /**
     * Example: ntf_id 3001 gives the key "3001".
     */
    private static String buildKey(int ntf_id) {
        return ntf_id + "";
    }

    /**
     * Written only by the constructor from notification 3001; left at 0 or null when it is missing
     * or cannot be parsed.
     */
    public int versionCode;
    public String versionName;
    public String updateLog;

    public int minSupportVersionCode;
    public String downloadUrl;

}
