/*
 * Stores LogInfo records by passing each call straight to LogInfoDao, which is fetched through
 * getDB() on every property read. One instance per process is created lazily in the companion
 * object and keeps the first Context it was given. Deleting by id and updating status are rejected
 * by throwing DBException immediately instead of returning a Completable.
 */
package com.welvedex.zytracker.data.source

import android.content.Context

import com.welvedex.zytracker.base.exception.DBException
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.bean.LogInfo
import com.welvedex.zytracker.data.bean.TrackerInfo
import com.welvedex.zytracker.data.db.dao.LogInfoDao

import io.reactivex.Completable

class LogInfoDataSource(context: Context) : EventDataSource<LogInfo>(context) {

    private val logInfoDao: LogInfoDao
        get() = getDB().logInfoDao()

    companion object {
        @Volatile
        private var instance: LogInfoDataSource? = null

        // Double-checked locking: the volatile read skips the lock once the instance is set, and
        // the second check inside the lock stops two racing threads from both constructing one.
        // Context arguments after the first call are ignored.
        fun getInstance(context: Context): LogInfoDataSource {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = LogInfoDataSource(context)
                    }
                }
            }
            return instance!!
        }
    }

    override fun insertOrUpdate(t: LogEvent): Completable {
        // A LogEvent that is not a LogInfo fails here with ClassCastException.
        return logInfoDao.insert(t as LogInfo)
    }

    @Suppress("UNCHECKED_CAST")
    override fun insertOrUpdate(list: List<LogEvent>): Completable {
        // The list cast is unchecked, so element types are not verified at this point.
        return logInfoDao.insertList(list as List<LogInfo>)
    }

    override fun delete(event: LogEvent): Completable {
        return logInfoDao.delete(event as TrackerInfo)
    }

    @Throws(DBException::class)
    override fun delete(id: Int): Completable {
        // Thrown during the call itself, so callers must catch it rather than wait for onError on
        // a Completable.
        throw DBException(-1, "TrackerInfoDataSource's not support delete")
    }

    override fun delete(startTime: Long, endTime: Long): Completable {
        return logInfoDao.delete(startTime, endTime)
    }

    override fun deleteAll(): Completable {
        return logInfoDao.deleteAll()
    }

    override fun query(offset: Int, limit: Int): MutableList<LogInfo> {
        return logInfoDao.getEventList(limit)
    }

    @Throws(DBException::class)
    override fun updateStatus(id: Int, status: Int): Completable {
        throw DBException(-1, "TrackerInfoDataSource's not support updateStatus")
    }

    override fun getCount(): Int {
        return logInfoDao.getCount()
    }

    override fun getCount(status: Int): Int {
        return logInfoDao.getCount()
    }
}
