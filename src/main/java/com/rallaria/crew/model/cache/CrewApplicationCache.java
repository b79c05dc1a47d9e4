/*
 * Caches crew join applications in two stores. Whole CrewApplication objects go into the key-value
 * store under "CrewApplication_<applyid>". CrewApplyState rows in the relational db hold uid,
 * applyid, lasttime and the read and deleted flags. The rows decide listing order, unread counts
 * and the next fetch time, while the objects supply the content. saveApplications writes the rows
 * first and then the objects. getApplications walks the non-deleted rows newest first and looks up
 * each object, skipping any that is missing.
 */
package com.rallaria.crew.model.cache;

import com.snappydb.DB;
import com.snappydb.SnappydbException;
import com.rallaria.crew.bean.CrewApplication;
import com.rallaria.crew.bean.CrewApplyState;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.ListDao;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.picker.DbCache;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

public class CrewApplicationCache extends ListDao<CrewApplication> {
    FinalDb db;// 有结构的数据
    DB kvStore;// KV 方式保存数据

    public CrewApplicationCache() {
        super();
        db = DbUtils.getNormalDb();
        kvStore = DbCache.getDatabase();
    }

    public void saveApplications(List<CrewApplication> applications) {
        // An empty list does nothing. A null list throws NullPointerException here, before the
        // try, so it reaches the caller.
        if (applications.size() > 0) {
            try {
                List<Integer> uids = ListFieldUtils.pluckField(applications, "uid", Integer.class);
                // Finds which of these uids already have a non-deleted state row; just below,
                // those are saved with isRead 1 and all others with 0.
                List<Integer> readUids = db.findOneColumnByWhere(CrewApplyState.class, "uid", Integer.class, "isDeleted = 0 and uid in " + DbUtils.toSqlInList(uids));
                List<CrewApplyState> states = new ArrayList<>();
                for (CrewApplication application : applications) {
                    CrewApplyState state = new CrewApplyState();
                    state.applyid = application.applyid;
                    state.lasttime = application.lasttime;
                    state.uid = application.uid;
                    state.isRead = readUids.contains(application.uid) ? 1 : 0;
                    states.add(state);
                }
                // Deletes every existing row for these uids, deleted ones included, before the
                // batch insert, so their state is replaced by this batch instead of being
                // duplicated.
                db.deleteByWhere(CrewApplyState.class, "uid in " + DbUtils.toSqlInList(uids));
                DbUtils.saveAllInTransaction(db, states);
                // Each object is put on its own, and a store error on one is logged while the rest
                // continue. An exception in the db steps above skips this loop entirely.
                for (CrewApplication application : applications) {
                    try {
                        kvStore.put(buildKey(application.applyid), application);
                    } catch (SnappydbException e) {
                        e.printStackTrace();
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Writes only the object. Without a state row carrying this applyid it is not returned by
     * getApplications.
     */
    public void saveApplication(CrewApplication application) {
        try {
            kvStore.put(buildKey(application.applyid), application);
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    public CrewApplication getApplication(int applyId) {
        try {
            // A SnappydbException is logged and gives null.
            return kvStore.getObject(buildKey(applyId), CrewApplication.class);
        } catch (SnappydbException e) {
            e.printStackTrace();
            return null;
        }
    }

    public void markDeleted(int uid) {
        try {
            // Loads one row for the uid, deletes all of that uid's rows, then saves the loaded row
            // back with isDeleted 1. The uid ends with a single row, which is flagged deleted. A
            // uid with no row is left unchanged.
            CrewApplyState state = db.findOneByWhere(CrewApplyState.class, "uid=" + uid);
            if (state != null) {
                state.isDeleted = 1;
                db.deleteByWhere(CrewApplyState.class, "uid=" + uid);
                db.save(state);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public List<CrewApplication> getApplications() {
        try {
            // The rows are sorted by lasttime, newest first, and the returned list keeps that
            // order.
            List<CrewApplyState> withDeleted = db.findAllByWhere(CrewApplyState.class, "isDeleted=0 ORDER BY lasttime DESC");
            List<Integer> applyIds = ListFieldUtils.pluckField(withDeleted, "applyid");
            List<CrewApplication> applications = new ArrayList<>();
            for (Integer applyId : applyIds) {
                String key = buildKey(applyId);
                // Skips rows whose applyid has no stored object, so the result can be shorter than
                // the row list.
                if (kvStore.exists(key)) {
                    applications.add(kvStore.getObject(key, CrewApplication.class));
                }
            }
            return applications;
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    public int getLatestTime() {
        try {
            // Uses the newest row with a positive applyid and adds 1, so a row with lasttime 1000
            // gives 1001.
            CrewApplyState state = db.findOneByWhere(CrewApplyState.class, "applyid>0 ORDER BY lasttime DESC limit 1");
            if (state != null) {
                return state.lasttime + 1;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // When there is no row or the query fails, it returns now minus 30 days in seconds
        // (2,592,000 s).
        return (int) (System.currentTimeMillis() / 1000 - 60 * 60 * 24 * 30);
    }

    public int getUnreadCount() {
        try {
            // Counts rows that are unread and not deleted; any exception gives 0.
            return db.count(CrewApplyState.class, "isRead=0 and isDeleted=0");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void markAllRead() {
        try {
            TableInfo table = TableInfo.get(CrewApplyState.class);
            // No WHERE clause, so every row is set read, deleted ones included.
            db.exeSql("UPDATE " + table.getTableName() + " SET isRead = 1");
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * For applyId 17 the key is "CrewApplication_17"; the save, get and list calls all depend on
     * this format.
     */
    public String buildKey(int applyId) {
        return "CrewApplication_" + applyId;
    }
}
