// Stand-in for afinal (net.tsz.afinal, a small Android SQLite ORM), written from the project's callers:
// the table mapping of a bean class (table name, key field, column fields), cached per class.
package net.tsz.afinal.db.table;

import net.tsz.afinal.annotation.sqlite.Id;
import net.tsz.afinal.annotation.sqlite.Transient;
import net.tsz.afinal.utils.ClassUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class TableInfo {

    private static final Map<String, TableInfo> tableInfoMap = new ConcurrentHashMap<String, TableInfo>();

    private final String tableName;
    private final Field id;
    private final List<Field> columns;

    private TableInfo(Class<?> clazz) {
        tableName = ClassUtils.getTableName(clazz);
        // Fields of the whole class chain, superclass first (a key declared in a base class counts);
        // a subclass field hides a superclass field of the same name.
        List<Class<?>> chain = new ArrayList<Class<?>>();
        for (Class<?> c = clazz; c != null && c != Object.class; c = c.getSuperclass()) {
            chain.add(0, c);
        }
        Map<String, Field> fields = new LinkedHashMap<String, Field>();
        for (Class<?> c : chain) {
            for (Field f : c.getDeclaredFields()) {
                if (Modifier.isStatic(f.getModifiers()) || f.isSynthetic()
                        || f.isAnnotationPresent(Transient.class) || !isSimpleType(f.getType())) {
                    continue;
                }
                f.setAccessible(true);
                fields.remove(f.getName());
                fields.put(f.getName(), f);
            }
        }
        Field key = null;
        for (Field f : fields.values()) {
            if (f.isAnnotationPresent(Id.class)) {
                key = f;
            }
        }
        if (key == null) {
            key = fields.get("id");
        }
        if (key == null) {
            key = fields.get("_id");
        }
        if (key != null) {
            fields.remove(key.getName());
        }
        id = key;
        columns = Collections.unmodifiableList(new ArrayList<Field>(fields.values()));
    }

    public static TableInfo get(Class<?> clazz) {
        TableInfo info = tableInfoMap.get(clazz.getName());
        if (info == null) {
            info = new TableInfo(clazz);
            tableInfoMap.put(clazz.getName(), info);
        }
        return info;
    }

    public static Map<String, TableInfo> getTableInfoMap() {
        return tableInfoMap;
    }

    public String getTableName() {
        return tableName;
    }

    /** The key field, or null when the class has none. */
    public Field getId() {
        return id;
    }

    /** Stored fields other than the key. */
    public List<Field> getColumns() {
        return columns;
    }

    private static boolean isSimpleType(Class<?> t) {
        return t == int.class || t == Integer.class || t == long.class || t == Long.class
                || t == float.class || t == Float.class || t == double.class || t == Double.class
                || t == boolean.class || t == Boolean.class || t == String.class || t == Date.class;
    }
}
