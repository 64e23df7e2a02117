/*
 * Room DAO for the tab_Log_info table. Reads come back either as RxJava Flowables that re-emit
 * when the table changes or as blocking results, and rows surface as LogInfo or TrackerInfo
 * depending on the method. Writes are Completables that run only when subscribed, and inserts
 * replace rows on key conflict.
 */
package com.welvedex.zytracker.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welvedex.zytracker.data.bean.LogInfo;
import com.welvedex.zytracker.data.bean.TrackerInfo;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface LogInfoDao extends EventDao {

    @Query("select * from tab_Log_info where _id=:startId")
    Flowable<TrackerInfo> getEvent(int startId);

    /**
     * Blocking count of every row in the table.
     */
    @Query("select COUNT(*) from tab_Log_info")
    int getCount();

    /**
     * 删除某一特定id范围内的事件
     */

    @Query("delete from tab_Log_info where _id >= :startId and _id<=:endId")
    Completable delete(long startId, long endId);
    /**
     * 删除某一个事件
     */
    @Delete
    public Completable delete(TrackerInfo loc);
    /**
     * 更新事件
     */
    @Update
    Completable update(LogInfo loc);
    @Update
    Completable update(List<? extends LogInfo> loc);
    /**
     * 删除所有数据
     */
    @Query("delete from tab_Log_info")
    public Completable deleteAll();

    /**
     * 获取表内所有信息
     */
    @Query("select * from tab_Log_info")
    Flowable<List<TrackerInfo>> getAllEvent();
    /**
     * Blocking read of at most count rows, highest _id first.
     */
    @Query("select * from tab_Log_info order by _id desc limit :count ")
    List<LogInfo> getEventList(int count);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(LogInfo log);

    /**
     * Replaces any existing row whose key matches an inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertList(List<? extends LogInfo> logs);
}
