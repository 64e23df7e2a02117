/*
 * Stores log records in the LitePal database through one shared instance and caches the row count
 * so that repeated getCount calls skip the query. insert and delete mark the cache stale, and the
 * next getCount reloads it. getLogList returns the oldest records first and rebuilds each record's
 * feature map from its stored JSON text, which lets the uploader send a contiguous id range and
 * then delete it.
 */
package com.welletix.jkyslog.db;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkyslog.model.LogInfo;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.List;

import org.litepal.LitePal;

/**
 * 日志存储操作类
 */
public class LogDBService {

    private static LogDBService sInstance;

    /**
     * 数据库是否变化
     */
    private boolean isNeedRefreshCount = true;

    /**
     * 数据库日志总记录数
     */
    private int count;

    /**
     * 单例
     */
    public synchronized static LogDBService getInstance() {
        if (sInstance == null) {
            sInstance = new LogDBService();
        }
        return sInstance;
    }

    /**
     * 删除指定ID范围内的日志数据
     * @param minId 日志起始ID
     * @param maxId 日志终止ID
     */
    public synchronized void delete(int minId, int maxId) {
        // Both bounds are inclusive, so delete(12, 15) removes every row whose id is 12, 13, 14 or
        // 15.
        LitePal.deleteAll(LogInfo.class, "id >= ? and id <= ?", String.valueOf(minId), String.valueOf(maxId));
        isNeedRefreshCount = true;
    }

    /**
     * 日志记录数
     */
    public synchronized int getCount() {
        // The flag starts true, so the first call always queries. Later calls reuse the stored
        // number until insert or delete sets the flag again.
        if(isNeedRefreshCount) {
            count = LitePal.count(LogInfo.class);
            isNeedRefreshCount = false;
        }
        return count;
    }

    /**
     * 获取指定条数的日志
     * @param count 需要的日志记录数
     */
    public List<LogInfo> getLogList(int count) {
        // Records come oldest first by id, and a count of 50 yields at most 50 rows. Unlike the
        // other methods here, this one is not synchronized.
        List<LogInfo> list = LitePal.order("id asc").limit(count).find(LogInfo.class);
        for(int i = 0; i < list.size(); ++i) {
            String featureStr = list.get(i).getFeatureStr();
            if(!TextUtils.isEmpty(featureStr)) {
                try {
                    Type mapType = new TypeToken<HashMap<String, Object>>() {
                    }.getType();
                    // If featureStr is not valid JSON, the record keeps no feature map. The
                    // exception is printed and the loop goes on with the next record.
                    HashMap<String, Object> mp = GsonUtil.getGsonMapValueByObject().fromJson(featureStr, mapType);
                    list.get(i).setFeature(mp);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return list;
    }

    /**
     * 新增一条日志
     * @param log 日志记录
     */
    public synchronized void insert(LogInfo log) {
        // The flag is set before save, so the next getCount queries again even if save throws.
        isNeedRefreshCount = true;
        log.save();
    }

}
