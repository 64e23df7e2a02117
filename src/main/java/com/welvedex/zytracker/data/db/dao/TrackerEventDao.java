/*
 * Room DAO for tb_tracker_event, whose rows are addressed by eventId and carry an uploadstate
 * value. Events go in through replace-on-conflict inserts and are read back in ascending eventId
 * pages, chosen either by position or by upload state. Rows are marked with updateStatus and
 * removed either up to a given eventId or all at once.
 */
package com.welvedex.zytracker.data.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;
import androidx.room.Update;

import com.welvedex.zytracker.data.bean.TrackerEvent;

import io.reactivex.Completable;
import io.reactivex.Flowable;

import java.util.List;

@Dao
public interface TrackerEventDao extends EventDao {

    @Query("select * from tb_tracker_event where eventId=:eventId")
    Flowable<TrackerEvent> getEvent(int eventId);

    @Query("select COUNT(*) from tb_tracker_event where uploadstate=:uploadState")
    int getCount(int uploadState);

    /**
     * Changes only the state column of the event with that eventId; if nothing matches, nothing
     * changes.
     */
    @Query("update tb_tracker_event set uploadstate=:uploadState where eventId=:logId")
    Completable updateStatus(int logId,int uploadState);

    /**
     * 删除某一特定id范围内的事件
     */

    @Query("delete from tb_tracker_event where eventId<=:mid")
    Completable delete(int mid);
    /**
     * 删除某一个事件
     */
    @Delete
    public Completable delete(TrackerEvent loc);
    @Update
    Completable update(TrackerEvent loc);
    /**
     * 更新事件
     */
    @Update
    Completable update(List<TrackerEvent> loc);
    /**
     * 删除所有数据
     */
    @Query("delete from tb_tracker_event")
    public Completable deleteAll();

    /**
     * 获取表内所有事件
     */
    @Query("select * from tb_tracker_event order by eventId")
    Flowable<List<TrackerEvent>> getAllEvent();
    /**
     * Keyset paging: with startId 100 and count 50 this returns up to 50 events after 100 in
     * eventId order, and the last eventId returned is the startId for the next page.
     */
    @Query("select * from tb_tracker_event where eventId > :startId order by eventId limit :count ")
    List<TrackerEvent> getEventList(int startId,int count);
    /**
     * The array expands into the IN list, so {0, 2} matches rows in either state.
     */
    @Query("select * from tb_tracker_event where uploadstate in (:status) order by eventId limit :count ")
    List<TrackerEvent> getEventList(Integer[] status,int count);
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insert(TrackerEvent trackerEvent);

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Completable insertList(List<TrackerEvent> trackerEvent);
}
