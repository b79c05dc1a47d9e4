/*
 * Builds database names per environment and per user on top of the afinal FinalDb library, saves
 * lists of entities, renders lists as SQL IN clauses and shuts down open databases. The user
 * database helpers all go through createDb, so each name gets the environment prefix plus the
 * current user's uid. Opening a user database therefore depends on MyInfoDao.getMyInfo() returning
 * the signed-in user.
 */
package com.rallaria.crew.temp.dao.base;

import com.rallaria.crew.CrewApp;
import com.rallaria.crew.util.EnvConfig;
import com.rallaria.crew.model.cache.MyInfoDao;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

/**
 * Utils(CID) used by database
 * ---------------------------
 * CID:create init destroy
 */
public class DbUtils {

    /**
     * The file name is the environment prefix, an underscore and dbName, so "normal" in a test
     * environment becomes test_normal.
     */
    public static FinalDb createDb(String dbName) {
        String prefix = EnvConfig.isTestEnv() ? "test" : "offical";
        return FinalDb.create(CrewApp.getAppContext(), prefix + "_" + dbName);
    }
    /**
     * Example: uid 42 and dbName normal in a test environment give test_db_42_normal.
     */
    public static FinalDb getUserDb(String dbName) {
        return DbUtils.createDb("db_" + MyInfoDao.getMyInfo().uid + "_" + dbName);
    }

    public static FinalDb openDb(String dbName) {
        return getUserDb(dbName);
    }

    public static FinalDb openDndDb(String dbName) {
        return getUserDb(dbName);
    }

    public static FinalDb getNormalDb() {
        return getUserDb("normal");
    }

    public static <T> void saveAll(FinalDb db, List<T> list) {
        for (T item : list) {
            db.save(item);
        }
    }

    /**
     * A failed save is printed and swallowed, and endTransaction still runs afterwards, so callers
     * get no signal that the batch failed.
     */
    public static <T> void saveAllInTransaction(FinalDb db, List<T> list) {
        db.beginTransaction();
        try {
            saveAll(db, list);
        } catch (Exception e) {
            e.printStackTrace();
        }
        db.endTransaction();
    }

    /**
     * Returns a parenthesised list for SQL IN. Null or empty gives (), numbers give (1, 2, 3) via
     * List.toString, and anything else is quoted, so a and b'c give ('a','b''c'). Only the first
     * element decides which style is used.
     */
    public static <T> String toSqlInList(List<T> list) {
        T o;
        String result = "()";
        if (list != null && list.size() > 0) {
            try {
                o = list.get(0);
                if (o instanceof Number) {
                    result = list.toString().replace("[", "(").replace("]", ")");
                } else {
                    StringBuilder builder = new StringBuilder("(");
                    for (int i = 0; i < list.size(); i++) {
                        if (i > 0) {
                            builder.append(",");
                        }
                        // quotes inside a value are doubled so it stays one SQL literal
                        builder.append("'").append(String.valueOf(list.get(i)).replace("'", "''")).append("'");
                    }
                    result = builder.append(")").toString();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return result;
    }

    /**
     * Clears afinal's table metadata, then reads FinalDb's static daoMap by reflection, closes
     * each database that is still open and empties the map. Any failure is printed and ignored.
     */
    public static void closeAllDbs() {
        try {
            TableInfo.getTableInfoMap().clear();
            Field m = FinalDb.class.getDeclaredField("daoMap");
            m.setAccessible(true);
            Modifier.isStatic(m.getModifiers());
            Map<String, FinalDb> map = (Map<String, FinalDb>) m.get(null);

            Iterator iter = map.keySet().iterator();
            while (iter.hasNext()) {
                String object = (String) iter.next();
                FinalDb value = map.get(object);
                if (value.db.isOpen()) {
                    value.db.close();
                }
            }
            map.clear();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
