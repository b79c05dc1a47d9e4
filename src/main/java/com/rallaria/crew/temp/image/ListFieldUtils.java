package com.rallaria.crew.temp.image;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

/**
 * 集合字段抽取工具
 *
 *
 */
public class ListFieldUtils {

    /**
     * 抽取字段
     *
     * @param list
     * @param name
     * @return
     */
    public static <FIELD, OBJ> List<FIELD> pluckField(List<OBJ> list, String name) {

        // Always returns a new list, never null; null or empty input gives an empty list. The
        // field is found on the first element's class. Null elements and null values are skipped,
        // and on any exception the values gathered so far are returned.
        List<FIELD> retList;

        if (list == null || list.size() == 0) {
            retList = new ArrayList<FIELD>();
        } else {
            retList = new ArrayList<FIELD>();
            try {
                // 取得列表中的类
                Class<?> clazz = list.get(0).getClass();
                // 查找字段（反射调用）
                Field field = findField(clazz, name);
                // 启用字段使其可读取
                field.setAccessible(true);
                // 循环读取获取字段的值
                for (OBJ obj : list) {
                    if (obj != null) {
                        FIELD fieldValue = (FIELD) field.get(obj);
                        if (fieldValue != null)
                            retList.add(fieldValue);

                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return retList;
    }

    /**
     * fieldType only drives type inference; values are not checked against it.
     */
    public static <FIELD, OBJ> List<FIELD> pluckField(List<OBJ> list, String name, Class<FIELD> fieldType) {

        return pluckField(list, name);
    }

    /**
     * Keeps the elements whose field equals value, skipping those whose field is null. A null or
     * empty list, or a missing field, throws inside the try, which logs it and returns what was
     * collected so far.
     */
    public static <OBJ> List<OBJ> filterByField(List<OBJ> list, String name, Object value) {
        List<OBJ> retList = new ArrayList<OBJ>();
        try {
            // 取得列表中的类
            Class<?> clazz = list.get(0).getClass();
            // 查找字段（反射调用）
            Field field = findField(clazz, name);
            field.setAccessible(true);

            // 循环读取获取字段的值
            for (OBJ obj : list) {
                if (obj != null && field.get(obj) != null && field.get(obj).equals(value)) {
                    retList.add(obj);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return retList;
    }

    /**
     * Goes through FieldCache, so results are shared process-wide. Returns null if no class in the
     * hierarchy declares the field.
     */
    private static Field findField(Class<? extends Object> clazz, String fieldName) {
        return FieldCache.findField(clazz, fieldName);
    }

}
