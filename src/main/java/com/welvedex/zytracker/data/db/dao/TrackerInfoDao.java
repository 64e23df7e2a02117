/*
 * Room DAO for tab_tracker_info, with the same method set as the log DAO but reading and writing
 * rows as TrackerInfo. Writes return lazy Completables, inserts replace on key conflict, and the
 * whole-table and single-row reads are Flowables that re-emit when the table changes.
 */
package com.welvedex.zytracker.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welvedex.zytracker.data.bean.TrackerInfo;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TrackerInfoDao extends EventDao {

    @Query("select * from tab_tracker_info where _id=:startId")
    Flowable<TrackerInfo> getEvent(int startId);
    /**
     * Blocking count of every row in the table.
     */
    @Query("select COUNT(*) from tab_tracker_info")
    int getCount();

    /**
     * 删除某一特定id范围内的事件
     */

    @Query("delete from tab_tracker_info where _id >= :startId and _id<=:endId")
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
    Completable update(List<? extends TrackerInfo> loc);
    @Update
    Completable update(TrackerInfo loc);
    /**
     * 删除所有数据
     */
    @Query("delete from tab_tracker_info")
    public Completable deleteAll();

    /**
     * 获取表内所有信息
     */
    @Query("select * from tab_tracker_info")
    Flowable<List<TrackerInfo>> getAllEvent();
    /**
     * Blocking read of at most count rows, highest _id first.
     */
    @Query("select * from tab_tracker_info order by _id desc limit :count ")
    List<TrackerInfo> getEventList(int count);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(TrackerInfo log);

    /**
     * Replaces any existing row whose key matches an inserted one.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertList(List<? extends TrackerInfo> logs);
}
