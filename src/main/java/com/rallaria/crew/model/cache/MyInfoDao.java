/*
 * Keeps the logged-in user's profile as raw JSON under "LOGIN_INFO" in a FileCache over the app's
 * files directory, plus a static parsed copy. getMyInfo parses lazily with fastjson on first use,
 * and saveLoginJson parses with Gson and replaces both the copy and the stored string. clearLogin
 * only overwrites the stored string.
 */
package com.rallaria.crew.model.cache;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.bean.MyInfo;
import com.rallaria.crew.temp.dao.base.BaseDao;
import com.rallaria.crew.temp.image.FileCache;
import com.rallaria.crew.temp.image.LogUtils;

public class MyInfoDao extends BaseDao<MyInfo> {

	private final static String TAG = MyInfoDao.class.getSimpleName();

	/**
	 * Shared by all instances; stays null until getMyInfo or saveLoginJson fills it.
	 */
	protected static MyInfo cachedMyInfo;

	public MyInfo parseMyInfo(String json) {
		Gson gson = getGson();

		return gson.fromJson(json.toString(), MyInfo.class);
	}

	public String getLoginJson() {
		FileCache preferences = FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir());
		return preferences.getString("LOGIN_INFO");
	}

	public static MyInfo getMyInfo() {
		if (cachedMyInfo == null) {
			String json = FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir()).getString("LOGIN_INFO");
			// Only the length is logged; the login JSON itself may carry session data
			LogUtils.logDebug(TAG, "myInfo  json length==>" + (json == null ? 0 : json.length()));
			// An empty, missing or unparseable string yields a blank MyInfo, which is cached, so
			// the file is not read again in this process.
			if (!TextUtils.isEmpty(json)) {
				try {
					cachedMyInfo = JSON.parseObject(json, MyInfo.class);
				} catch (Exception e) {
					e.printStackTrace();
					cachedMyInfo = new MyInfo();
				}

			} else {
				cachedMyInfo = new MyInfo();
			}
		}
		return cachedMyInfo;
	}

	public void saveLoginJson(String json) {
		// Parsing comes before the write, so if Gson throws, nothing is written and the exception
		// reaches the caller.
		cachedMyInfo = parseMyInfo(json);

		FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir()).putString("LOGIN_INFO", json);
	}

	public void clearLogin() {
		// After this, a fresh process gets a blank MyInfo from getMyInfo, since the stored string
		// is empty.
		FileCache.open(CrewApp.getInstance().getApplicationContext().getFilesDir()).putString("LOGIN_INFO", "");
	}
}
