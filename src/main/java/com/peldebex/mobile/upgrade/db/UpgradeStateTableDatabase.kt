/*
 * Provides one shared Room database, stored in the file app_upgrade.db, that holds only the
 * upgrade_state table and exposes its DAO.
 */
package com.peldebex.mobile.upgrade.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase

@Database(entities = [UpgradeStateTable::class], version = 1)
abstract class UpgradeStateTableDatabase : RoomDatabase() {

    abstract fun upgradeSateDao(): UpgradeStateTableDao

    companion object{

        @Volatile
        private var INSTANCE : UpgradeStateTableDatabase? = null

        private fun buildDatabase(context: Context): UpgradeStateTableDatabase {
            // The application context keeps the singleton from holding whichever Activity a caller
            // passed in.
            return Room.databaseBuilder(context.applicationContext,
                UpgradeStateTableDatabase::class.java, "app_upgrade.db").build()
        }

        /**
         * The volatile read skips the lock once the database is built. The second check inside
         * synchronized stops two threads from both building one.
         */
        fun getInstance(context: Context): UpgradeStateTableDatabase {
            return INSTANCE ?:
            synchronized(this) {
                INSTANCE ?: buildDatabase(context).also { INSTANCE = it }
            }
        }
    }

}
