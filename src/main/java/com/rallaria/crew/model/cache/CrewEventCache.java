package com.rallaria.crew.model.cache;

import com.snappydb.DB;
import com.snappydb.SnappydbException;
import com.rallaria.crew.bean.CrewEvent;
import com.rallaria.crew.temp.dao.base.DbUtils;
import com.rallaria.crew.temp.dao.base.ListDao;
import com.rallaria.crew.temp.image.ListFieldUtils;
import com.rallaria.crew.temp.image.PrefsHelper;
import com.rallaria.crew.temp.picker.DbCache;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.db.table.TableInfo;

/**
 * Events are rows in FinalDb keyed by event_id. Read and unread markers live in the key-value
 * store. A single draft event is kept in the default prefs under the table name.
 */
public class CrewEventCache extends ListDao<CrewEvent> {
    private FinalDb db;
    private DB kvStore;
    private String tableName;

    public CrewEventCache() {
        this(DbUtils.getNormalDb(), DbCache.getDatabase());
    }

    /**
     * Both stores can be passed in; the no-argument constructor uses the app defaults.
     */
    public CrewEventCache(FinalDb db, DB kvStore) {
        super();
        this.db = db;
        this.kvStore = kvStore;
        this.tableName = TableInfo.get(CrewEvent.class).getTableName();
    }

    public void saveEvents(List<CrewEvent> events) {
        try {
            List<String> event_ids = ListFieldUtils.pluckField(events, "event_id");
            // An empty list skips the delete and saves nothing.
            if (event_ids.size() > 0) {
                db.deleteByWhere(CrewEvent.class, "event_id in " + DbUtils.toSqlInList(event_ids));
            }
            DbUtils.saveAllInTransaction(db, events);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * An event is marked unread only when it has no read marker, so events already read stay read
     * when fetched again.
     */
    public void saveEventsWithReadState(List<CrewEvent> events, int crewid) {
        try {
            saveEvents(events);
            for (CrewEvent event : events) {
                String event_id = event.event_id;
                if (isUnread(event_id, crewid)) {
                    markUnread(event_id, crewid);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void saveEvent(CrewEvent event) {
        try {
            // event_id is escaped because it is placed inside a quoted SQL literal.
            db.deleteByWhere(CrewEvent.class, "event_id in ('" + escapeSql(event.event_id) + "')");
            db.save(event);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public CrewEvent getEvent(String eventId) {
        try {
            CrewEvent event = db.findOneByWhere(CrewEvent.class, "event_id='" + escapeSql(eventId) + "'");
            if (event != null) {
                return event;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // This never returns null: a missing row or a failed query yields a new
        // CrewEvent(eventId).
        return new CrewEvent(eventId);
    }

    public boolean hasCachedEvent() {
        // The draft is one slot; cacheEvent overwrites any earlier draft.
        return PrefsHelper.getDefault().contains(tableName);
    }

    public void cacheEvent(CrewEvent event) {
        PrefsHelper.getDefault().putObject(tableName, event);
    }

    public CrewEvent getCachedEvent() {
        CrewEvent event = PrefsHelper.getDefault().getObject(tableName, CrewEvent.class);
        if (event == null)
            return new CrewEvent();
        return event;
    }

    public void clearCachedEvent() {
        PrefsHelper.getDefault().remove(tableName);
    }

    public int countUnread(int crewid) {
        try {
            return kvStore.countKeys(unreadKeyPrefix(crewid));
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
        return 0;
    }

    public void markAllRead(int crewid) {
        try {
            // Each unread value is an event_id, so markRead swaps that unread key for a read key.
            for (String key : kvStore.findKeys(unreadKeyPrefix(crewid))) {
                String value = kvStore.get(key);
                markRead(value, crewid);
            }
        } catch (SnappydbException e) {
            e.printStackTrace();
        }
    }

    private boolean isUnread(String event_id, int crewid) throws SnappydbException {
        return !kvStore.exists(readKey(event_id, crewid));
    }

    /**
     * The unread key is removed before the read key is written, so countUnread drops as soon as
     * the delete succeeds.
     */
    public void markRead(String event_id, int crewid) throws SnappydbException {
        kvStore.del(unreadKey(event_id, crewid));
        kvStore.put(readKey(event_id, crewid), event_id);
    }

    private void markUnread(String event_id, int crewid) throws SnappydbException {
        kvStore.del(readKey(event_id, crewid));
        kvStore.put(unreadKey(event_id, crewid), event_id);
    }

    private String readKey(String event_id, int crewid) {
        // For crew 3 and event "e1" this key is "crewevent20160331_read_3_e1".
        return "crewevent20160331" + "_read_" + crewid + "_" + event_id;
    }

    private String unreadKeyPrefix(int crewid) {
        return "crewevent20160331" + "_not_read_" + crewid;
    }

    private String unreadKey(String event_id, int crewid) {
        // For crew 3 and event "e1" this key is "crewevent20160331_not_read_3_e1".
        return unreadKeyPrefix(crewid) + "_" + event_id;
    }

    // Doubles single quotes so the value stays inside its SQL string literal
    private static String escapeSql(String value) {
        // A null value passes through as null.
        return value == null ? null : value.replace("'", "''");
    }
}
