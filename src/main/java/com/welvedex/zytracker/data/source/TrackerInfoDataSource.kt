/*
 * Stores TrackerInfo records, the type that DataSourceFactory's single-argument getDataSource
 * returns. Each call is forwarded to TrackerInfoDao, which is fetched through getDB() on every
 * property read. One shared instance is created lazily and keeps the first Context it receives.
 * Deleting by id and updating status throw DBException at call time rather than producing a
 * failing Completable. Inserts, range and full deletes, reads and counts go to the DAO.
 */
package com.welvedex.zytracker.data.source

import android.content.Context

import com.welvedex.zytracker.base.exception.DBException
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.bean.TrackerInfo
import com.welvedex.zytracker.data.db.dao.TrackerInfoDao

import io.reactivex.Completable

class TrackerInfoDataSource(context: Context) : EventDataSource<TrackerInfo>(context) {

    private val trackerInfoDao: TrackerInfoDao
        get() = getDB().trackerInfoDao()

    companion object {
        @Volatile
        private var instance: TrackerInfoDataSource? = null

        // Later calls return the existing instance whatever context they pass; the inner null
        // check stops a second construction when two threads race past the outer check.
        fun getInstance(context: Context): TrackerInfoDataSource {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TrackerInfoDataSource(context)
                    }
                }
            }
            return instance!!
        }
    }

    override fun insertOrUpdate(t: LogEvent): Completable {
        // Wrong subtypes fail here with ClassCastException; the list overload's cast is unchecked
        // and verifies no elements.
        return trackerInfoDao.insert(t as TrackerInfo)
    }

    @Suppress("UNCHECKED_CAST")
    override fun insertOrUpdate(list: List<LogEvent>): Completable {
        return trackerInfoDao.insertList(list as List<TrackerInfo>)
    }

    override fun delete(event: LogEvent): Completable {
        return trackerInfoDao.delete(event as TrackerInfo)
    }

    @Throws(DBException::class)
    override fun delete(id: Int): Completable {
        throw DBException(-1, "TrackerInfoDataSource's not support delete")
    }

    override fun delete(startTime: Long, endTime: Long): Completable {
        return trackerInfoDao.delete(startTime, endTime)
    }

    override fun deleteAll(): Completable {
        return trackerInfoDao.deleteAll()
    }

    override fun query(offset: Int, limit: Int): MutableList<TrackerInfo> {
        return trackerInfoDao.getEventList(limit)
    }

    @Throws(DBException::class)
    override fun updateStatus(id: Int, status: Int): Completable {
        throw DBException(-1, "TrackerInfoDataSource's not support updateStatus")
    }

    override fun getCount(): Int {
        return trackerInfoDao.getCount()
    }

    override fun getCount(status: Int): Int {
        return trackerInfoDao.getCount()
    }
}
