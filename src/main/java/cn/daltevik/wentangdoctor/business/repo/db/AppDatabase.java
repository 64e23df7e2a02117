/*
 * Abstract Room database that exposes three DAOs, for key-value, patient and patient-group data.
 * Its instance initializer logs every instance as it is created, including instances of the
 * generated subclass.
 */
package cn.daltevik.wentangdoctor.business.repo.db;

import androidx.room.RoomDatabase;

import cn.daltevik.wentangdoctor.business.repo.db.dao.KVDao;
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientDao;
import cn.daltevik.wentangdoctor.business.repo.db.dao.PatientGroupDao;

import com.welletix.jkysbase.JkysLog;

public abstract class AppDatabase extends RoomDatabase {
    {
        // The tag joins "AppDatabase" with the runtime class name, for example
        // AppDatabaseAppDatabase_Impl.
        JkysLog.i("AppDatabase" + getClass().getSimpleName(), "init " + this);
    }

    public abstract KVDao getKvDao();

    public abstract PatientDao getPatientDao();

    public abstract PatientGroupDao getPatientGroupDao();
}
