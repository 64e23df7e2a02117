/*
 * Room DAO for KvEntity rows addressed by a group number and a string key. It returns RxJava
 * types, so each query runs when subscribed rather than when called. Maybe methods complete empty
 * when no row matches, and Completable deletes signal only completion or an error.
 */
package com.welletix.doctor.im.sdk.db.dao;

import androidx.room.Dao;
import androidx.room.Delete;
import androidx.room.Insert;
import androidx.room.Query;
import androidx.room.Update;

import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity;

import io.reactivex.Completable;
import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

/**
 * Room DAO for tb_kv (the table IMDataBase creates) with RxJava return types.
 */
@Dao
public interface IMKVDao {
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group")
    public Single<List<KvEntity>> getByGroup(int group);

    /**
     * Arguments come key first, then group, the reverse of their order in the WHERE clause.
     */
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group AND `_key` = :key")
    public Maybe<KvEntity> get(String key, int group);

    @Query("SELECT * FROM tb_kv WHERE `_group` = :group AND `_key` in (:keys)")
    public Single<List<KvEntity>> get(List<String> keys, int group);

    /**
     * Uses Room's default ABORT strategy, so a clash with a key or unique constraint ends in
     * onError instead of replacing the row.
     */
    @Insert
    public Single<Long> save(KvEntity entity);

    @Update
    public Single<Integer> update(KvEntity entity);

    @Delete
    public Completable delete(KvEntity entity);

    @Query("DELETE FROM tb_kv WHERE `_group` = :group AND `_key` in (:keys)")
    public Completable delete(List<String> keys, int group);

    @Query("DELETE FROM tb_kv WHERE `_group` = :group")
    public Completable delete(int group);

    /**
     * Picks the row with the smallest _key in the column's sort order. For text keys that order is
     * lexicographic, so "10" comes before "9".
     */
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group ORDER BY `_key` ASC Limit 1")
    public Maybe<KvEntity> getLastByGroup(int group);
    /**
     * Picks the row with the largest _key under the same ordering.
     */
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group ORDER BY `_key` DESC Limit 1")
    public Maybe<KvEntity> getNewestByGroup(int group);
}
