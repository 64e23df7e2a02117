/*
 * Stores one row per app version name in upgrade_state, keyed by that name. The two transactional
 * helpers look the row up first, then either insert a new row or change one state column. This
 * means writing a check state keeps the stored download state, and writing a download state keeps
 * the check state. The LiveData queries emit null while the version has no row.
 */
package com.peldebex.mobile.upgrade.db

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update

@Dao
interface UpgradeStateTableDao{

    /**
     * Returns null when the version has no row, and that null is how both helpers choose between
     * insert and update.
     */
    @Query("SELECT * FROM upgrade_state WHERE version = :version")
    suspend fun queryUpdateInfo(version: String) : UpgradeStateTable?

    @Query("SELECT check_state FROM upgrade_state WHERE version = :version")
    fun queryCheckState(version: String) : LiveData<Int?>

    @Query("SELECT download_state FROM upgrade_state WHERE version = :version")
    fun queryDownloadState(version: String) : LiveData<Int?>

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    suspend fun insert(table: UpgradeStateTable)

    @Update
    suspend fun update(table: UpgradeStateTable)

    /**
     * Room runs the lookup and the write in one transaction, so they are applied together.
     */
    @Transaction
    suspend fun insertOrUpdateCheckState(version: String,checkState:Int){
        val table = queryUpdateInfo(version)
        if(table == null){
            // A new row takes downloadState from its constructor default,
            // AppDownloadState.INVALID.state.
            insert(UpgradeStateTable(version,checkState))
        }else{
            table.checkState = checkState
            update(table)
        }
    }

    @Transaction
    suspend fun insertOrUpdateDownloadState(version: String,downloadState:Int){
        val table = queryUpdateInfo(version)
        if(table == null){
            // The named arguments skip checkState, so a new row takes the default
            // CheckVersionState.INVALID.state.
            insert(UpgradeStateTable(version = version,downloadState = downloadState))
        }else{
            table.downloadState = downloadState
            // insert uses REPLACE, so this overwrites the existing row
            insert(table)
        }
    }

}
