/*
 * Room queries on tb_patient. Reads and bulk saves return RxJava sources, while the two deletes
 * run at once on the calling thread and return the number of rows removed.
 */
package cn.daltevik.wentangdoctor.business.repo.db.dao;

import androidx.room.Dao;
import androidx.room.Insert;
import androidx.room.OnConflictStrategy;
import androidx.room.Query;

import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientEntity;

import io.reactivex.Maybe;
import io.reactivex.Single;

import java.util.List;

@Dao
public interface PatientDao {
    /**
     * Emits an empty list when the table is empty.
     */
    @Query("SELECT * FROM tb_patient")
    Maybe<List<PatientEntity>> getAll();

    /**
     * A patient already stored under the same patientId is replaced.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    Single<List<Long>> saveAll(List<PatientEntity> patients);

    @Query("DELETE FROM tb_patient WHERE patientId = :patientId")
    int deleteByPatientId(long patientId);

    @Query("DELETE FROM tb_patient")
    int deleteAll();
}
