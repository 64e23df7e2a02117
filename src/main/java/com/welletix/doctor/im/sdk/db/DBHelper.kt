/*
 * Keeps one Room IMDataBase per id in a lazily created singleton backed by the file
 * im_base_<id>.db. switchDBId closes it and opens another id's file. Each writable open turns on
 * SQLite foreign key enforcement.
 */
package com.welletix.doctor.im.sdk.db

import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welletix.BaseApplication
import com.welletix.jkysbase.JkysLog

object DBHelper {
    /**
     * Starts at 0, so calling getIMDataBase before any switchDBId opens im_base_0.db.
     */
    private var curId: Long = 0

    @Volatile
    private var imDataBase: IMDataBase? = null


    private fun createIMDataBase(id: Long): IMDataBase {
        return Room.databaseBuilder(BaseApplication.INSTANCE, IMDataBase::class.java, "im_base_$id.db")
                .addCallback(object : RoomDatabase.Callback() {

                    override fun onOpen(db: SupportSQLiteDatabase) {
                        super.onOpen(db)
                        if (!db.isReadOnly) {
                            JkysLog.i("doctor_im:", "open foreign_key")
                            db.execSQL("PRAGMA foreign_keys = ON")
                        }
                    }

                })
                .fallbackToDestructiveMigration()
                .build()
    }

    /**
     * Double-checked locking: the volatile read skips the lock once a database exists, and the
     * re-read inside the lock stops two threads from both building one.
     */
    fun getIMDataBase(): IMDataBase {
        var db = imDataBase
        if (db == null) {
            synchronized(this) {
                db = imDataBase
                if (db == null) {
                    db = createIMDataBase(curId)
                    imDataBase = db
                }
            }
        }
        return db!!
    }

    /**
     * For example, with curId 0, switchDBId(42) closes the current database, sets curId to 42 and
     * opens im_base_42.db. Calling it again with 42 returns at once. A failing close is only
     * printed.
     */
    @Synchronized
    fun switchDBId(curId: Long) {
        if (this.curId == curId) {
            return
        }
        try {
            imDataBase?.let {
                it.close()
                imDataBase = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        this.curId = curId
        imDataBase = createIMDataBase(curId)
    }

}
