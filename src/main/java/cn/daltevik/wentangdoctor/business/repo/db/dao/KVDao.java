/*
 * Declares Room queries over the tb_kv table, which Room's generated KVDao_Impl carries out. Every
 * method filters by _group and returns an RxJava type. No query runs until its result is
 * subscribed to, and the subscribing thread does the database work.
 */
package cn.daltevik.wentangdoctor.business.repo.db.dao;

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
 * Key-value rows of tb_kv, one key per `_group`.
 */
@Dao
public interface KVDao {
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group")
    Single<List<KvEntity>> getByGroup(int group);

    /**
     * Completes empty when no row matches.
     */
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group AND `_key` = :key")
    Maybe<KvEntity> get(String key, int group);

    @Insert
    Single<Long> save(KvEntity entity);

    @Update
    Single<Integer> update(KvEntity entity);

    @Delete
    Completable delete(KvEntity entity);

    @Query("DELETE FROM tb_kv WHERE `_group` = :group AND `_key` in (:keys)")
    Completable delete(List<String> keys, int group);

    /**
     * Sorting is on _key, not on either time column, so this returns the row of the group whose
     * key sorts first.
     */
    @Query("SELECT * FROM tb_kv WHERE `_group` = :group ORDER BY `_key` ASC Limit 1")
    Maybe<KvEntity> getLastByGroup(int group);

    @Query("SELECT * FROM tb_kv WHERE `_group` = :group ORDER BY `_key` DESC Limit 1")
    Maybe<KvEntity> getNewestByGroup(int group);
}
