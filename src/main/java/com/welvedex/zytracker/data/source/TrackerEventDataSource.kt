/*
 * Stores TrackerEvent records through TrackerEventDao, forwarding both offset and limit when
 * reading, and supporting delete by id and status updates. The instance is a lazily built
 * process-wide singleton that holds the first Context passed in. Range deletion and the unfiltered
 * count are rejected by throwing DBException synchronously, so callers that treat every source
 * alike through EventDataSource must guard those two calls.
 */
package com.welvedex.zytracker.data.source

import android.content.Context

import com.welvedex.zytracker.base.exception.DBException
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.bean.TrackerEvent
import com.welvedex.zytracker.data.db.dao.TrackerEventDao

import io.reactivex.Completable

class TrackerEventDataSource(context: Context) : EventDataSource<TrackerEvent>(context) {

    private val trackerEventDao: TrackerEventDao
        get() = getDB().trackerEventDao()

    companion object {
        @Volatile
        private var instance: TrackerEventDataSource? = null

        // Uses the same double-checked locking as the other sources; @Volatile makes the
        // constructed instance visible to threads that skip the lock.
        fun getInstance(context: Context): TrackerEventDataSource {
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        instance = TrackerEventDataSource(context)
                    }
                }
            }
            return instance!!
        }
    }

    override fun insertOrUpdate(t: LogEvent): Completable {
        // The cast fails with ClassCastException for any other LogEvent subtype.
        return trackerEventDao.insert(t as TrackerEvent)
    }

    @Suppress("UNCHECKED_CAST")
    override fun insertOrUpdate(list: List<LogEvent>): Completable {
        return trackerEventDao.insertList(list as List<TrackerEvent>)
    }

    override fun delete(event: LogEvent): Completable {
        return trackerEventDao.delete(event as TrackerEvent)
    }

    override fun delete(id: Int): Completable {
        return trackerEventDao.delete(id)
    }

    override fun delete(startTime: Long, endTime: Long): Completable {
        throw DBException(-1, "TrackerEventDataSource's not support delete")
    }

    override fun deleteAll(): Completable {
        return trackerEventDao.deleteAll()
    }

    override fun query(offset: Int, limit: Int): MutableList<TrackerEvent> {
        return trackerEventDao.getEventList(offset, limit)
    }

    override fun updateStatus(id: Int, status: Int): Completable {
        return trackerEventDao.updateStatus(id, status)
    }

    override fun getCount(): Int {
        // Thrown before any DAO access; getCount(status) is the way to count this source's events.
        throw DBException(-1, "TrackerEventDataSource's not support getCount")
    }

    override fun getCount(status: Int): Int {
        return trackerEventDao.getCount(status)
    }
}
