/*
 * Caches patients and patient groups locally through Room DAOs, which are resolved from
 * DBUtils.appDataBase on each access. Delete-all operations wrap DAO calls in
 * Completable.fromCallable so they run only on subscription, while reads and group saves return
 * the DAO streams directly. Saving patients can first drop entries flagged as deleted.
 */
package cn.daltevik.wentangdoctor.business.repo.impl

import android.annotation.SuppressLint
import cn.daltevik.wentangdoctor.business.repo.db.DBUtils
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientDao
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientGroupDao
import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientEntity
import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientGroupEntity
import cn.daltevik.wentangdoctor.business.repo.network.IPatientLocalRepository
import com.welletix.doctor.business.ext.bean.isDeleted
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

@SuppressLint("CheckResult")
object PatientLocalRepository : IPatientLocalRepository {

  private val patientDao: PatientDao get() = DBUtils.appDataBase.patientDao
  private val patientGroupDao: PatientGroupDao get() = DBUtils.appDataBase.patientGroupDao


  override fun deleteAllPatientGroups(): Completable {
    // fromCallable defers deleteAll until the Completable is subscribed; building it alone deletes
    // nothing.
    return Completable.fromCallable {
      patientGroupDao.deleteAll()
    }
  }

  override fun deleteAllPatients(): Completable {
    return Completable.fromCallable {
      patientDao.deleteAll()
    }
  }

  override fun getAllPatientGroups(): Maybe<List<PatientGroupEntity>> {
    return patientGroupDao.getAll()
  }


  override fun getAllPatients(): Maybe<List<PatientEntity>> {
    return patientDao.getAll()
  }

  override fun saveAll(
    diffRemotePatients: Boolean,
    list: List<PatientEntity>
  ): Single<List<Long>> {
    // When diffRemotePatients is true, each patient flagged isDeleted is removed from the table by
    // patientId and left out of the save. These deletes run inside fromCallable, so they happen on
    // subscription and before patientDao.saveAll. Example: three remote patients, one deleted,
    // gives one delete and a saveAll of two entities. When the flag is false, the list is saved
    // unchanged.
    return Single.fromCallable {
      val filtered = mutableListOf<PatientEntity>()
      if (diffRemotePatients) {
        // 已删除的患者从数据库移除，不再保存
        list.forEach { remotePatient ->
          if (remotePatient.isDeleted) {
            patientDao.deleteByPatientId(remotePatient.patientId)
          } else {
            filtered.add(remotePatient)
          }
        }
      } else {
        filtered.addAll(list)
      }
      filtered
    }.flatMap {
      patientDao.saveAll(it)
    }
  }

  override fun saveAll(list: List<PatientGroupEntity>): Single<List<Long>> {
    return patientGroupDao.saveAll(list)
  }

}
