/*
 * Holds one lazily opened SnappyDB database, shared process-wide behind a lock and named from the
 * environment and the current user id. For uid 42 outside the test environment, the name is
 * snappy_offical_42. closeDatabase clears the field, so the next getDatabase opens the store again
 * with the uid current at that moment.
 */
package com.rallaria.crew.temp.picker;

import com.esotericsoftware.kryo.Kryo;
import com.snappydb.DB;
import com.snappydb.DBFactory;
import com.snappydb.SnappydbException;
import com.rallaria.crew.CrewApp;
import com.rallaria.crew.model.cache.MyInfoDao;
import com.rallaria.crew.util.EnvConfig;

public class DbCache {
    private static final Object lock = new Object();
    private static DB database;

    public static DB getDatabase() {
        try {
            synchronized (lock) {
                if (database == null) {
                    String appSort = EnvConfig.isTestEnv() ? "test" : "offical";
                    int currentUid = MyInfoDao.getMyInfo().uid;
                    database = DBFactory.open(CrewApp.getAppContext(), "snappy_" + appSort + "_" + currentUid, new Kryo());
                }
                return database;
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return database;
    }

    public static void closeDatabase() {
        try {
            synchronized (lock) {
                if (database != null) {
                    database.close();
                    database = null;
                }
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }
}
