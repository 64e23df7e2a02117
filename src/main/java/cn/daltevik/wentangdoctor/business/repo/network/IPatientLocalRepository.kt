/*
 * Local storage contract for patients and patient groups in RxJava types: reads are Maybe, deletes
 * Completable, and saves emit a Single list of Long values.
 */
package cn.daltevik.wentangdoctor.business.repo.network

import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientEntity
import cn.daltevik.wentangdoctor.business.repo.db.entity.PatientGroupEntity
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

interface IPatientLocalRepository {

    fun getAllPatients(): Maybe<List<PatientEntity>>

    fun deleteAllPatients(): Completable

    fun getAllPatientGroups(): Maybe<List<PatientGroupEntity>>

    fun deleteAllPatientGroups(): Completable

    /**
     * The defaulted flag comes first, so a call that passes only a patient list must name it, as
     * in saveAll(patients = list).
     */
    fun saveAll(isMainPatient: Boolean = false, patients: List<PatientEntity>): Single<List<Long>>

    fun saveAll(patientGroups: List<PatientGroupEntity>): Single<List<Long>>
}
