/*
 * Keeps a crew's auto-pass password and status in each user's preferences through
 * PrefsHelper.getForUser(uid). When nothing is set the getters return "" and -1. Setters and
 * getters must use the same key strings, "crewPassword" and "crewAutoPassStatu".
 */
package com.rallaria.crew.model.cache;

import com.rallaria.crew.bean.CrewConfig;
import com.rallaria.crew.temp.dao.base.EntityDao;
import com.rallaria.crew.temp.image.PrefsHelper;

public class CrewConfigCache extends EntityDao<CrewConfig> {
    public void setPassword(int uid, String password) {
        PrefsHelper.getForUser(uid).putString("crewPassword", password);
    }

    public void setAutoPassStatus(int uid, int status) {
        PrefsHelper.getForUser(uid).putInt("crewAutoPassStatu", status);
    }

    public String getPassword(int uid) {
        return PrefsHelper.getForUser(uid).getString("crewPassword", "");
    }

    public int getAutoPassStatus(int uid) {
        return PrefsHelper.getForUser(uid).getInt("crewAutoPassStatu", -1);
    }
}
