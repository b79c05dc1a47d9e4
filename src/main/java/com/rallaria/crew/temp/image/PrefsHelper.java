/*
 * Keeps one wrapper per preference key in a concurrent map, and each wrapper owns one private
 * SharedPreferences file. The file name has a "test_" or "offical_" prefix, chosen by EnvConfig
 * when the wrapper is built. Every write commits at once. Objects and lists are stored as Base64
 * strings made by KryoSerializer. The per-user variants append the current uid from MyInfoDao to
 * the key.
 */
package com.rallaria.crew.temp.image;

import android.content.Context;
import android.content.SharedPreferences;

import com.rallaria.crew.CrewApp;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.util.EnvConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class PrefsHelper {

    private static Map<String, PrefsHelper> instances = new ConcurrentHashMap<>();

    private SharedPreferences prefs = null;
    private SharedPreferences.Editor editor = null;

    /**
     * Key "SHARED_PREFERENCES" in the test environment gives the file "test_SHARED_PREFERENCES". A
     * cached wrapper keeps the environment it was built under.
     */
    private PrefsHelper(String sharePreferenceKey) {
        String envKey = "";
        if (EnvConfig.isTestEnv())
            envKey = "test";
        else
            envKey = "offical";
        this.prefs = CrewApp.getAppContext().getSharedPreferences(
                envKey + "_" + sharePreferenceKey, Context.MODE_PRIVATE);
        // One editor is kept for the wrapper's lifetime and reused by every put and remove.
        this.editor = prefs.edit();
    }

    public static PrefsHelper getInstance(String sharePreferenceKey) {
        PrefsHelper instance;
        if (instances.containsKey(sharePreferenceKey)) {
            instance = instances.get(sharePreferenceKey);
        } else {
            instance = new PrefsHelper(sharePreferenceKey);
            instances.put(sharePreferenceKey, instance);
        }
        return instance;
    }

    public static PrefsHelper getDefault() {
        return getInstance(SHARED_PREFERENCES);
    }

    public static PrefsHelper getForCurrentUser() {
        // With uid 42, this gives "SHARED_PREFERENCES_42". getForUser(7) gives
        // "SHARED_PREFERENCES_7_42".
        return getInstance(SHARED_PREFERENCES + "_" + MyInfoDao.getMyInfo().uid);
    }

    public static PrefsHelper getForUser(int userId) {
        return getInstance(SHARED_PREFERENCES + "_" + userId + "_" + MyInfoDao.getMyInfo().uid);
    }

    private static final String SHARED_PREFERENCES = "SHARED_PREFERENCES";

    public boolean contains(String key) {
        return prefs.contains(key);
    }

    public void putBoolean(String key, boolean value) {
        editor.putBoolean(key, value);
        // commit writes to disk on the calling thread, and its boolean result is ignored.
        editor.commit();
    }

    public void putInt(String key, int value) {
        editor.putInt(key, value);
        editor.commit();
    }

    public void putString(String key, String value) {
        editor.putString(key, value);
        editor.commit();
    }

    public void putObject(String key, Object value) {
        try {
            // If serializing throws, nothing is stored.
            putString(key, KryoSerializer.serializeToBase64(value));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public <T> void putList(String key, List<T> value) {
        // Copying into an ArrayList makes the stored class match the ArrayList that
        // deserializeList reads back.
        putObject(key, new ArrayList<T>(value));
    }


    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key, String defaultValue) {
        return prefs.getString(key, defaultValue);
    }

    public <T> T getObject(String key, Class<T> type) {
        try {
            // An absent key gives null, and so does stored data that fails to decode.
            if (contains(key))
                return KryoSerializer.deserializeFromBase64(getString(key, ""), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public <T> List<T> getList(String key, Class<T> type) {
        try {
            // An absent key gives an empty list rather than null.
            if (contains(key))
                return KryoSerializer.deserializeListFromBase64(getString(key, ""), type);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return new ArrayList<T>();
    }

    public void remove(String key) {
        editor.remove(key);
        editor.commit();
    }
}
