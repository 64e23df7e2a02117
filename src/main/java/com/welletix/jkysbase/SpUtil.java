/*
 * Stores and reads values in Android SharedPreferences, by default in the private file named by
 * SP_FILE_NAME, with overloads that take another file name. Each call fetches the preferences from
 * the Context afresh, so the class holds no state and its methods can be called in any order.
 * Primitives go through typed setters. Objects go through Java serialization encoded as a Base64
 * string. inputSP and getSP pick the setter or getter from the runtime type of the value or
 * default. The deprecated typed methods and inputSP/getSP share one file, so a value written by
 * one family can be read by the other.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

public class SpUtil {

    /**
     * Default preferences file; every method without a fileName parameter reads or writes here.
     */
    private final static String SP_FILE_NAME = "spdata";

    /**
     * @param context
     * @param key
     * @param value
     * 存常用类型
     */
    @Deprecated
    public static void putInt(Context context, String key, int value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putInt(key, value);
        // apply writes to disk asynchronously, but the new value is visible to reads through the
        // same SharedPreferences at once.
        editor.apply();
    }

    @Deprecated
    public static int getInt(Context context, String key, int defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getInt(key, defValue);
    }

    @Deprecated
    public static void putLong(Context context, String key, long value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putLong(key, value);
        editor.apply();
    }

    @Deprecated
    public static long getLong(Context context, String key, long defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getLong(key, defValue);
    }

    @Deprecated
    public static void putString(Context context, String key, String value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putString(key, value);
        editor.apply();
    }

    @Deprecated
    public static String getString(Context context, String key, String defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getString(key, defValue);
    }

    @Deprecated
    public static void putFloat(Context context, String key, float value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putFloat(key, value);
        editor.apply();
    }

    @Deprecated
    public static float getFloat(Context context, String key, float defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getFloat(key, defValue);
    }

    @Deprecated
    public static void putBoolean(Context context, String key, boolean value) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.putBoolean(key, value);
        editor.apply();
    }

    @Deprecated
    public static boolean getBoolean(Context context, String key, boolean defValue) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        return sp.getBoolean(key, defValue);
    }

    /**
     * 存储对象
     * 
     * @param context
     * @param key
     * @param object
     */
    @Deprecated
    public static void putObject(Context context, String key, Object object) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        ObjectOutputStream oos = null;
        try {
            // The object graph must be Serializable; otherwise writeObject throws, the catch
            // prints it and nothing is stored under the key.
            oos = new ObjectOutputStream(baos);
            oos.writeObject(object);
            // Base64.DEFAULT inserts line breaks, and getObject decodes with the same flag, so the
            // two must stay paired.
            String productBase64 = new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
            SharedPreferences.Editor editor = sp.edit();
            editor.putString(key, productBase64);
            editor.apply();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                baos.close();
                if (oos != null) {
                    oos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 获取对象(强转类型)
     * 
     * @param context
     * @param key
     * @param clazz
     * @param <T>
     * @return 如果没有有key值，或失败返回null
     */
    @Deprecated
    public static <T> T getObject(Context context, String key, Class<T> clazz) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        if (sp.contains(key)) {
            // A key that holds a non-string value makes getString throw ClassCastException here,
            // outside the try, so it reaches the caller.
            String productBase64 = sp.getString(key, "");

            // Absent keys are handled above; an empty stored string is treated the same way and
            // gives null.
            if (TextUtils.isEmpty(productBase64)) {
                return null;
            }

            byte[] base64Bytes = Base64.decode(productBase64, Base64.DEFAULT);
            ByteArrayInputStream bais = new ByteArrayInputStream(base64Bytes);
            ObjectInputStream ois = null;
            try {
                ois = new ObjectInputStream(bais);
                // The cast to T is unchecked, so a stored object of another class causes
                // ClassCastException only where the caller uses the result; read or class errors
                // inside the try return null.
                return (T) ois.readObject();
            } catch (Exception e) {
                e.printStackTrace();
                return null;
            } finally {
                try {
                    bais.close();
                    if (ois != null) {
                        ois.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    /**
     * 清空SP
     * @param context
     */
    public static void clearSP(Context context) {
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.clear();
        // commit writes synchronously and returns a success flag, which is ignored here; clear
        // removes every key in the default file.
        editor.commit();
    }

    /**
     * 删除某个键值对
     * @param context
     * @param key
     */
    public static void deleteByKey(Context context, String key) {
        deleteByKey(context, key, SP_FILE_NAME);
    }

    /**
     * Removing a key that is not present leaves the file unchanged.
     */
    public static void deleteByKey(Context context, String key, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sp.edit();
        editor.remove(key);
        editor.apply();
    }

    /**
     * 存数据: the value is stored under the setter of its own type (String, Integer, Boolean,
     * Float, Long); any other object is stored as its toString().
     */
    public static void inputSP(Context context, String key, Object data) {
        inputSP(context, key, data, SP_FILE_NAME);
    }

    public static void inputSP(Context context, String key, Object data, String fileName) {
        SharedPreferences.Editor editor = context.getSharedPreferences(fileName, Context.MODE_PRIVATE).edit();
        // Only Integer, Boolean, Float and Long get typed setters. A Double or Short, for example,
        // is stored as its toString text, so it must later be read with a String default.
        if (data instanceof Integer) {
            editor.putInt(key, (Integer) data);
        } else if (data instanceof Boolean) {
            editor.putBoolean(key, (Boolean) data);
        } else if (data instanceof Float) {
            editor.putFloat(key, (Float) data);
        } else if (data instanceof Long) {
            editor.putLong(key, (Long) data);
        } else {
            // A null value passes null to putString, which SharedPreferences treats as removing
            // the key.
            editor.putString(key, data == null ? null : data.toString());
        }
        editor.apply();
    }

    /**
     * 取数据: the type of defaultObject picks the getter; returns defaultObject when the key is
     * absent, and null for a default of another type.
     */
    public static Object getSP(Context context, String key, Object defaultObject) {
        return getSP(context, key, defaultObject, SP_FILE_NAME);
    }

    public static Object getSP(Context context, String key, Object defaultObject, String fileName) {
        SharedPreferences sp = context.getSharedPreferences(fileName, Context.MODE_PRIVATE);
        // The default's type must match how the key was stored. After inputSP(key, 5), calling
        // getSP(key, "0") throws ClassCastException, and a null default matches no branch and
        // returns null.
        if (defaultObject instanceof String) {
            return sp.getString(key, (String) defaultObject);
        } else if (defaultObject instanceof Integer) {
            return sp.getInt(key, (Integer) defaultObject);
        } else if (defaultObject instanceof Boolean) {
            return sp.getBoolean(key, (Boolean) defaultObject);
        } else if (defaultObject instanceof Float) {
            return sp.getFloat(key, (Float) defaultObject);
        } else if (defaultObject instanceof Long) {
            return sp.getLong(key, (Long) defaultObject);
        }
        return null;
    }
}
