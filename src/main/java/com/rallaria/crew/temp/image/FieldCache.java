/*
 * Finds a field by name on a class or its superclasses through reflection, makes it accessible,
 * and stores it in a shared synchronized map so later lookups skip the scan. getFieldValue reads
 * an object's field through that lookup and returns null when no such field exists.
 */
package com.rallaria.crew.temp.image;

import android.support.v4.util.ArrayMap;

import java.lang.reflect.Field;
import java.util.Collections;
import java.util.Map;

/**
 * 快速获取字段 缓存字段
 */
public class FieldCache {
    public static final Map<String, Field> fieldCache = Collections.synchronizedMap(new ArrayMap<String, Field>());

    public static <T> T getFieldValue(Object object, String fieldName, Class<T> type) throws IllegalAccessException {
        Field field = findField(object.getClass(), fieldName);
        if (field == null)
            return null;
        return (T) field.get(object);
    }

    public static Field findField(Class<? extends Object> clazz, String fieldName) {

        // The key is the class name followed directly by the field name, e.g. a.B with name gives
        // a.Bname. It uses the class passed in, so a field found on a superclass is cached under
        // the subclass's key.
        String key = clazz.getName() + fieldName;
        if (fieldCache.containsKey(key))
            return fieldCache.get(key);

        // 如未找到，则修改当前类为父类，继续查找
        for (; !clazz.equals(Object.class); clazz = clazz.getSuperclass()) {
            try {
                Field[] fields = clazz.getDeclaredFields();

                // 寻找字段
                for (Field loopField : fields) {
                    if (loopField != null && loopField.getName().equals(fieldName)) {
                        // 打开反射开关
                        loopField.setAccessible(true);
                        fieldCache.put(key, loopField);
                        // 返回找到的字段
                        return loopField;
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }

        return null;
    }
}
