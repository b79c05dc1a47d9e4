// Stand-in for afinal (net.tsz.afinal, a small Android SQLite ORM), written from the project's callers:
// one SQLite database per name (SQLiteOpenHelper), tables made from bean fields on first use, rows
// saved / updated / found / counted / deleted with the where text the caller gives. Field values
// always go in as bound values (ContentValues), never spliced into SQL.
package net.tsz.afinal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import net.tsz.afinal.db.table.TableInfo;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

public class FinalDb {

    /**
     * Open databases by name. Public because DbUtils.closeAllDbs reads it by reflection without
     * setAccessible.
     */
    public static final HashMap<String, FinalDb> daoMap = new HashMap<String, FinalDb>();

    public SQLiteDatabase db;

    /** Synchronized set, no lock held around the SQL: a thread inside a transaction holds the connection. */
    private final Set<String> checkedTables = Collections.newSetFromMap(new ConcurrentHashMap<String, Boolean>());

    private FinalDb(Context context, String dbName) {
        db = new OpenHelper(context, dbName).getWritableDatabase();
    }

    /** The same instance for the same name until DbUtils.closeAllDbs empties daoMap. */
    public static FinalDb create(Context context, String dbName) {
        synchronized (daoMap) {
            FinalDb finalDb = daoMap.get(dbName);
            if (finalDb == null) {
                finalDb = new FinalDb(context, dbName);
                daoMap.put(dbName, finalDb);
            }
            return finalDb;
        }
    }

    /** Inserts a row; a numeric key of 0 (or a null key) lets SQLite number it. */
    public void save(Object entity) {
        TableInfo table = checkTable(entity.getClass());
        ContentValues values = toValues(table, entity, true);
        // With CONFLICT_REPLACE, saving a row whose key is already taken replaces the old row; in
        // afinal, save issues a plain INSERT through execSQL, so a duplicate key fails with an
        // SQLException instead.
        long rowId = db.insertWithOnConflict(table.getTableName(), null, values, SQLiteDatabase.CONFLICT_REPLACE);
        if (rowId == -1) {
            throw new SQLException("save failed: " + table.getTableName());
        }
    }

    /** Writes every column except the key into the rows that match where. */
    public void update(Object entity, String where) {
        TableInfo table = checkTable(entity.getClass());
        db.update(table.getTableName(), toValues(table, entity, false), where, null);
    }

    public <T> List<T> findAll(Class<T> clazz) {
        return findAllByWhere(clazz, null);
    }

    /** where may carry "ORDER BY ... limit n" after the condition; it is used as written. */
    public <T> List<T> findAllByWhere(Class<T> clazz, String where) {
        TableInfo table = checkTable(clazz);
        List<T> list = new ArrayList<T>();
        Cursor cursor = db.rawQuery("SELECT * FROM " + table.getTableName() + whereClause(where), null);
        try {
            while (cursor.moveToNext()) {
                list.add(toEntity(table, clazz, cursor));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    /** The first row that matches, or null. */
    public <T> T findOneByWhere(Class<T> clazz, String where) {
        TableInfo table = checkTable(clazz);
        Cursor cursor = db.rawQuery("SELECT * FROM " + table.getTableName() + whereClause(where), null);
        try {
            return cursor.moveToFirst() ? toEntity(table, clazz, cursor) : null;
        } finally {
            cursor.close();
        }
    }

    /** The values of one column in the matching rows, read as type. */
    public <C> List<C> findOneColumnByWhere(Class<?> clazz, String column, Class<C> type, String where) {
        TableInfo table = checkTable(clazz);
        List<C> list = new ArrayList<C>();
        Cursor cursor = db.rawQuery("SELECT " + column + " FROM " + table.getTableName() + whereClause(where), null);
        try {
            while (cursor.moveToNext()) {
                list.add(type.cast(readValue(cursor, 0, type)));
            }
        } finally {
            cursor.close();
        }
        return list;
    }

    public int count(Class<?> clazz, String where) {
        TableInfo table = checkTable(clazz);
        Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table.getTableName() + whereClause(where), null);
        try {
            return cursor.moveToFirst() ? cursor.getInt(0) : 0;
        } finally {
            cursor.close();
        }
    }

    public void deleteByWhere(Class<?> clazz, String where) {
        TableInfo table = checkTable(clazz);
        db.delete(table.getTableName(), where == null || where.trim().length() == 0 ? null : where, null);
    }

    public void deleteAll(Class<?> clazz) {
        TableInfo table = checkTable(clazz);
        db.delete(table.getTableName(), null, null);
    }

    public void exeSql(String sql) {
        db.execSQL(sql);
    }

    /** Creates the class's table when it is missing; true once it exists. */
    public boolean checkTableExist(Class<?> clazz) {
        checkTable(clazz);
        return true;
    }

    public void beginTransaction() {
        db.beginTransaction();
    }

    /** Commits: callers never mark the transaction successful themselves. */
    public void endTransaction() {
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private TableInfo checkTable(Class<?> clazz) {
        TableInfo table = TableInfo.get(clazz);
        if (!checkedTables.contains(table.getTableName())) {
            StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(table.getTableName()).append(" (");
            boolean first = true;
            Field id = table.getId();
            if (id != null) {
                sql.append(id.getName()).append(isNumericKey(id) ? " INTEGER PRIMARY KEY AUTOINCREMENT" : " "
                        + sqlType(id.getType()) + " PRIMARY KEY");
                first = false;
            }
            for (Field f : table.getColumns()) {
                if (!first) {
                    sql.append(", ");
                }
                sql.append(f.getName()).append(' ').append(sqlType(f.getType()));
                first = false;
            }
            db.execSQL(sql.append(")").toString());
            checkedTables.add(table.getTableName());
        }
        return table;
    }

    private static String whereClause(String where) {
        return where == null || where.trim().length() == 0 ? "" : " WHERE " + where;
    }

    private static boolean isNumericKey(Field id) {
        Class<?> t = id.getType();
        return t == int.class || t == Integer.class || t == long.class || t == Long.class;
    }

    private static String sqlType(Class<?> t) {
        if (t == String.class) {
            return "TEXT";
        }
        if (t == float.class || t == Float.class || t == double.class || t == Double.class) {
            return "REAL";
        }
        return "INTEGER";
    }

    private static ContentValues toValues(TableInfo table, Object entity, boolean withId) {
        ContentValues values = new ContentValues();
        try {
            Field id = table.getId();
            if (withId && id != null) {
                Object key = id.get(entity);
                boolean unset = key == null || (isNumericKey(id) && ((Number) key).longValue() == 0);
                if (!unset) {
                    putValue(values, id.getName(), key);
                }
            }
            for (Field f : table.getColumns()) {
                putValue(values, f.getName(), f.get(entity));
            }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
    }

    private static void putValue(ContentValues values, String name, Object value) {
        if (value == null) {
            values.putNull(name);
        } else if (value instanceof String) {
            values.put(name, (String) value);
        } else if (value instanceof Integer) {
            values.put(name, (Integer) value);
        } else if (value instanceof Long) {
            values.put(name, (Long) value);
        } else if (value instanceof Float) {
            values.put(name, (Float) value);
        } else if (value instanceof Double) {
            values.put(name, (Double) value);
        } else if (value instanceof Boolean) {
            values.put(name, ((Boolean) value) ? 1 : 0);
        } else if (value instanceof Date) {
            values.put(name, ((Date) value).getTime());
        }
    }

    private static <T> T toEntity(TableInfo table, Class<T> clazz, Cursor cursor) {
        try {
            Constructor<T> ctor = clazz.getDeclaredConstructor();
            ctor.setAccessible(true);
            T entity = ctor.newInstance();
            if (table.getId() != null) {
                readField(cursor, table.getId(), entity);
            }
            for (Field f : table.getColumns()) {
                readField(cursor, f, entity);
            }
            return entity;
        } catch (Exception e) {
            throw new RuntimeException("cannot read " + clazz.getName() + " row", e);
        }
    }

    private static void readField(Cursor cursor, Field f, Object entity) throws IllegalAccessException {
        int idx = cursor.getColumnIndex(f.getName());
        if (idx < 0) {
            return;
        }
        Object value = readValue(cursor, idx, f.getType());
        if (value != null || !f.getType().isPrimitive()) {
            f.set(entity, value);
        }
    }

    private static Object readValue(Cursor cursor, int idx, Class<?> t) {
        if (cursor.isNull(idx)) {
            return null;
        }
        if (t == String.class) {
            return cursor.getString(idx);
        }
        if (t == int.class || t == Integer.class) {
            return cursor.getInt(idx);
        }
        if (t == long.class || t == Long.class) {
            return cursor.getLong(idx);
        }
        if (t == float.class || t == Float.class) {
            return cursor.getFloat(idx);
        }
        if (t == double.class || t == Double.class) {
            return cursor.getDouble(idx);
        }
        if (t == boolean.class || t == Boolean.class) {
            return cursor.getInt(idx) != 0;
        }
        if (t == Date.class) {
            return new Date(cursor.getLong(idx));
        }
        return null;
    }

    /** Opens (and creates) the database file; tables are made later from the beans. */
    private static class OpenHelper extends SQLiteOpenHelper {

        OpenHelper(Context context, String name) {
            // The version is always 1, so onUpgrade never runs; afinal takes the version from its
            // configuration and, when no update listener is given, drops every table on upgrade.
            super(context, name, null, 1);
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
        }

        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        }
    }
}
