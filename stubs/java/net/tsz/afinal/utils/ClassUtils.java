// Stand-in for afinal (net.tsz.afinal, a small Android SQLite ORM), written from the project's callers:
// works out the table name of a bean class.
package net.tsz.afinal.utils;

import net.tsz.afinal.annotation.sqlite.Table;

public class ClassUtils {

    /**
     * The name given by @Table(name), else the full class name with dots turned into
     * underscores (a plain SQL identifier that project SQL can use unquoted).
     */
    public static String getTableName(Class<?> clazz) {
        Table table = clazz.getAnnotation(Table.class);
        if (table != null && table.name().trim().length() > 0) {
            return table.name();
        }
        return clazz.getName().replace('.', '_').replace('$', '_');
    }
}
