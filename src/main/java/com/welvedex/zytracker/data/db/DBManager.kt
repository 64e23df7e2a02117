/*
 * Keeps one process-wide Room LogsysDB and lets callers close and rebuild it. getInstance lazily
 * creates the single DBManager with double-checked locking, and its init block builds the database
 * at once. getDB returns the current instance. reset closes and re-creates the database under a
 * lock. The isReseting flag, cleared by onOpen once the rebuilt database is first opened, works
 * with lastResetTime to skip further resets for 15 seconds while a rebuild is still unopened.
 */
package com.welvedex.zytracker.data.db

import android.content.Context
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.migration.Migration
import androidx.sqlite.db.SupportSQLiteDatabase
import com.welvedex.zytracker.base.exception.DBException
import com.welvedex.zytracker.utils.LogUtils

class DBManager private constructor(var context: Context) {
    /**
     * True from the start of reset until the rebuilt database fires onOpen or the rebuild throws.
     */
    private var isReseting:Boolean = false
    private val lock:Any
    /**
     * Wall-clock millis of the last reset that got past the lock check; 0 until then.
     */
    private var lastResetTime:Long = 0
    @Volatile
    private var logDB: LogsysDB? = null

    private fun createDB(context: Context){
        // Upgrades schema 2 to 3 by creating the three log tables; IF NOT EXISTS leaves tables
        // that already exist, and their rows, untouched.
        val migration2to3: Migration = object : Migration(2, 3) {
            override fun migrate(database: SupportSQLiteDatabase) {
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_tracker_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `channel` TEXT, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_debug_log_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `utoken` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")
                database.execSQL("CREATE TABLE IF NOT EXISTS `tab_Log_info` (`id` TEXT, `trackId` TEXT, `uid` TEXT, `isLogin` INTEGER NOT NULL, `actionType` TEXT, `eventName` TEXT, `startTime` INTEGER NOT NULL, `durationTime` INTEGER NOT NULL, `pageId` TEXT, `referrerId` TEXT, `netType` TEXT, `custom` TEXT, `sessionId` TEXT, `sourceEventId` TEXT, `masterId` TEXT, `trackTime` INTEGER NOT NULL, `_id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL)")

            }
        }

        // Room opens the file lazily, so onOpen fires on first access, not during this build.
        logDB = Room.databaseBuilder(context.applicationContext, LogsysDB::class.java, "new_logsys_room.db")
            .addCallback(object : RoomDatabase.Callback() {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    super.onCreate(db)
                    LogUtils.e("ZY_Tracker createDB_onCreate:$db")
                }

                override fun onOpen(db: SupportSQLiteDatabase) {
                    super.onOpen(db)
                    LogUtils.e("ZY_Tracker createDB_onOpen:$db")
                    // Clearing the flag here lets the next reset proceed at once instead of
                    // waiting out the 15-second window.
                    isReseting = false
                }
            })
            .allowMainThreadQueries()
            .fallbackToDestructiveMigration()
            .enableMultiInstanceInvalidation()
            .addMigrations(migration2to3)
            .build()

        LogUtils.e("ZY_Tracker DB:$logDB new create！");
    }


    fun closeDB() {
        LogUtils.i("ZY_Tracker closeDB")
        // logDB still points at the closed instance afterwards; only a following createDB replaces
        // it.
        synchronized(lock) { if (logDB != null) logDB!!.close() }
    }

    /**
     * Throws DBException code -1 only when logDB is null.
     */
    fun getDB():LogsysDB{
        if (logDB != null){
            return logDB!!
        }else{
            throw DBException(-1, "LogsysDB is reseting")
        }
    }

    fun reset() {
        // Example: a reset at t=0 leaves isReseting true; a second call at t=10000 ms, before the
        // new database opens, returns here, while one at t=16000 ms goes ahead.
        if (isReseting && Math.abs(System.currentTimeMillis() - lastResetTime) < 15000) {
            LogUtils.i("ZY_Tracker reseting");
            return
        }
        LogUtils.i("ZY_Tracker reset start");
        isReseting = true;
        try {
            synchronized(lock) {
                // Re-checked under the lock: if a rebuilt database opened while this thread
                // waited, onOpen has cleared the flag and this reset is skipped.
                if (!isReseting) {
                    return;
                }
                lastResetTime = System.currentTimeMillis();
                closeDB();
                createDB(context);//重新创建数据库
            }
        } catch (e: Exception) {
            e.printStackTrace();
            // Clearing the flag after a failure lets the next reset retry without the 15-second
            // wait.
            isReseting = false;
        }
    }

    companion object {
        @Volatile
        private var instance: DBManager? = null

        /**
         * The first caller's context is kept for all later rebuilds; contexts passed afterwards
         * are ignored.
         */
        fun getInstance(context: Context): DBManager {
            return instance ?: synchronized(this) {
                instance ?: DBManager(context).also { instance = it }
            }
        }
    }

    init {
        // lock is assigned before createDB because closeDB and reset synchronize on it.
        lock = Any()
        createDB(context)
    }
}
