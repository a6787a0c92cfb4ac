/*
 * Copies an object's declared fields to and from SharedPreferences by reflection, using the prefix
 * SP_TAG plus the field name as each key. Writing handles String, Integer, Boolean and Float
 * fields and skips null values. Reading sets any field whose key is present, and getObjectMap
 * returns the non-null fields by name.
 */
package com.alnerix.doorguardio.receiver;

import android.content.SharedPreferences;

import java.lang.reflect.Field;
import java.util.HashMap;
import java.util.Map;

public class ReflexUtil {

    private static final String SP_TAG = "com.alnerix.lsws.preference.";


    /**
     * 将一个对象存到SharedPreferences中
     *
     * @param obj 需要存的对象
     * @param sp  存放的SharedPreferences
     * @throws IllegalAccessException 非法访问异常
     */
    public static synchronized Boolean writeObjectToSP(Object obj, SharedPreferences sp) throws IllegalAccessException {
        SharedPreferences.Editor editor = sp.edit();
        // getDeclaredFields leaves out inherited fields, so only fields declared by the object's
        // own class are handled.
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            String name = f.getName();
            Object value = f.get(obj);
            if (value == null) {
                continue;
            }
            String genericType = f.getGenericType().toString();
            String key = SP_TAG + name;
            // Types are matched by the text of the generic type, so primitive int or boolean
            // fields fall to default and are not stored.
            switch (genericType) {
                case "class java.lang.String":
                    editor.putString(key, String.valueOf(value));
                    break;
                case "class java.lang.Integer":
                    editor.putInt(key, Integer.valueOf(String.valueOf(value)));
                    break;
                case "class java.lang.Boolean":
                    editor.putBoolean(key, Boolean.valueOf(String.valueOf(value)));
                    break;
                case "class java.lang.Float":
                    editor.putFloat(key, Float.valueOf(String.valueOf(value)));
                    break;
                default:
                    break;
            }
        }
        editor.apply();
        // apply queues the write and commit then writes synchronously; the returned flag is the
        // result of commit.
        return editor.commit();
    }

    /**
     * 从SharedPreferences中读取对象
     *
     * @param obj 需要写入的对象
     * @param sp  原存放对象的SharedPreferences
     * @throws IllegalAccessException 非法访问异常
     */
    public static synchronized void readObjectFromSP(Object obj, SharedPreferences sp) throws IllegalAccessException {
        Field[] fields = obj.getClass().getDeclaredFields();
        Map<String, ?> preferenceMap = sp.getAll();
        for (Field f : fields) {
            f.setAccessible(true);
            // The stored value is set as it is, so a key that holds a type other than the field's,
            // such as a String for num, makes set throw IllegalArgumentException.
            Object value = preferenceMap.get(SP_TAG + f.getName());
            if (value == null) {
                continue;
            }
            f.set(obj, value);
        }
    }


    public static Map<String, Object> getObjectMap(Object obj) throws IllegalAccessException {
        Map<String, Object> map = new HashMap<>();
        Field[] fields = obj.getClass().getDeclaredFields();
        for (Field f : fields) {
            f.setAccessible(true);
            String name = f.getName();
            Object value = f.get(obj);

            if (value == null) {
                continue;
            }
            map.put(name, value);
        }
        return map;
    }
}
