/*
 * Keeps one Room database open per account id. Access and switching are synchronized on the
 * object, and switchDBId closes the old database before opening the new one, doing nothing if the
 * id is already current.
 */
package cn.daltevik.wentangdoctor.business.repo.db

import androidx.room.Room
import com.welletix.BaseApplication
import com.welletix.jkysbase.JkysLog

object DBUtils {
    private val TAG = DBUtils::class.java.simpleName
    private const val DB_NAME = "zhiyun_doctor_"
    private var imDataBase: AppDatabase? = null
    private var curId: Long = 0L

    @Synchronized
    private fun createAppDataBase(id: Long): AppDatabase {
        // Id 42 gives the file zhiyun_doctor_42.db; a schema version change drops the tables
        // instead of migrating them.
        return Room
            .databaseBuilder(
                BaseApplication.INSTANCE, AppDatabase::class.java,
                DB_NAME + "$id" + ".db"
            )
            .fallbackToDestructiveMigration()
            .build()
    }

    val appDataBase: AppDatabase
        @Synchronized get() {
            JkysLog.i(TAG, "curId=$curId")
            if (imDataBase == null) {
                // Before any switch curId is 0, so zhiyun_doctor_0.db is opened.
                imDataBase = createAppDataBase(curId)
            }
            return imDataBase!!
        }

    @Synchronized
    fun switchDBId(curId: Long) {
        if (this.curId != curId) {
            try {
                imDataBase?.close()
            } catch (e: Exception) {
                e.printStackTrace()
            }
            this.curId = curId
            imDataBase = createAppDataBase(curId)
        }
    }
}
