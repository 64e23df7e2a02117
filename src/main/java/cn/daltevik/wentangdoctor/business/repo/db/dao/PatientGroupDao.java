/*
 * Room queries on tb_patient_group. getAll and saveAll return RxJava sources, while deleteAll runs
 * at once and returns how many rows it removed.
 */
package cn.daltevik.wentangdoctor.business.repo.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientGroupEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface PatientGroupDao {
    /**
     * An empty table gives an empty list rather than an empty Maybe.
     */
    @Query("SELECT * FROM tb_patient_group")
    Maybe<List<PatientGroupEntity>> getAll();

    /**
     * A group already stored under the same id is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> saveAll(List<PatientGroupEntity> groups);

    @Query("DELETE FROM tb_patient_group")
    int deleteAll();
}
