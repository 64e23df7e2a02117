/*
 * Keeps string values under string keys in a LitePal table, with typed put and find wrappers that
 * convert through String.valueOf and the parse methods. Writes are synchronized on the shared
 * instance and either update the existing row for a key or insert a new one; reads and deletes are
 * not synchronized. Failures inside a try are printed and swallowed, so callers get null or a
 * default value. delete(String) and findFirst have no try, and the typed find methods call
 * findFirst outside theirs, so database errors from these reach the caller.
 */
package com.welletix.jkysopenframework;

import com.welletix.open.model.KeyValue;

import java.util.List;

import org.litepal.LitePal;

/**
 * 基于关键字的存储
 */
public class KeyValueDBService {

    private static KeyValueDBService sInstance;

    /**
     * 单例对象
     */
    public synchronized static KeyValueDBService getInstance() {
        if (sInstance == null) {
            sInstance = new KeyValueDBService();
        }
        return sInstance;
    }

    /**
     * 更新存储信息
     */
    public synchronized void put(KeyValue param) {
        try {
            // When a row with this key exists, updateAll rewrites every row with that key;
            // otherwise save inserts a new one.
            List<KeyValue> list = LitePal.where("key = ?", param.getKey()).find(KeyValue.class);
            if(null != list && list.size() > 0) {
                param.updateAll("key = ?", param.getKey());
            }
            else {
                param.save();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 更新存储信息
     */
    public synchronized void put(String key, String value) {
        try {
            List<KeyValue> list = LitePal.where("key = ?", key).find(KeyValue.class);
            // A fresh entity is built on each call instead of reusing the row that was found.
            KeyValue param = new KeyValue();
            param.setKey(key);
            param.setValue(value);
            if(null != list && list.size() > 0) {
                param.updateAll("key = ?", key);
            }
            else {
                param.save();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The number is stored as its decimal text, so 5 becomes "5", which findInt parses back.
     */
    public synchronized void putInt(String key, int value) {
        try {
            put(key, String.valueOf(value));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A float is stored as text such as "3.5", which findInt cannot parse and so answers with its
     * default.
     */
    public synchronized void putFloat(String key, float value) {
        try {
            put(key, String.valueOf(value));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored as "true" or "false", the text findBoolean reads back.
     */
    public synchronized void putBoolean(String key, boolean value) {
        try {
            put(key, String.valueOf(value));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void putDouble(String key, double value) {
        try {
            put(key, String.valueOf(value));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    public synchronized void putLong(String key, long value) {
        try {
            put(key, String.valueOf(value));
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 清空存储信息
     */
    public void delete() {
        try{
            // Removes every key at once.
            LitePal.deleteAll(KeyValue.class);
        }catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除指定键的存储信息
     * @param key 键值
     */
    public void delete(String key) {
        LitePal.deleteAll(KeyValue.class, "key = ?", key);
    }

    /**
     * 根据key查询value
     */
    public String find(String key) {
        try {
            List<KeyValue> list = LitePal.where("key = ?", key).find(KeyValue.class);
            // If several rows share the key, the first one the query returns is used; the query
            // sets no order.
            if(null != list && list.size() > 0) {
                return list.get(0).getValue();
            }
        }catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public boolean findBoolean(String key) {
        String result = findFirst(key);
        // A missing key gives false. parseBoolean gives false for any text other than "true" in
        // any letter case, so "1" also yields false.
        if(result == null) return false;
        try {
            return Boolean.parseBoolean(result);
        }catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    public int findInt(String key) {
        // The default is 0, so a missing key and a stored 0 return the same result.
        return findInt(key, 0);
    }

    /**
     * The number stored under key (putInt), or defaultValue where none or no number is stored.
     */
    public int findInt(String key, int defaultValue) {
        String result = findFirst(key);
        if(result == null) return defaultValue;
        try {
            // Text that is not an integer, such as "3.5" or "true", falls back to defaultValue.
            return Integer.parseInt(result);
        }catch (Exception e) {
            e.printStackTrace();
            return defaultValue;
        }
    }

    /**
     * 根据key查询第一个
     */
    public String findFirst(String key) {
        // This reads at most one row and returns null when the key is absent.
        KeyValue param = LitePal.where("key= ? ", key).findFirst(KeyValue.class);
        if(null != param) return param.getValue();
        return null;
    }
}
