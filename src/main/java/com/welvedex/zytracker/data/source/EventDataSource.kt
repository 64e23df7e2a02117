/*
 * Defines the contract that each concrete event store implements over one DAO. Writes are returned
 * as RxJava Completables, while reads and counts are returned synchronously as plain values.
 * Subclasses reach the database through getDB(), which asks DBManager again on every call using
 * the held Context.
 */
package com.welvedex.zytracker.data.source

import android.content.Context

import com.welvedex.zytracker.base.exception.DBException
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.db.DBManager
import com.welvedex.zytracker.data.db.LogsysDB

import io.reactivex.Completable

abstract class EventDataSource<T>(
    /**
     * 直接持有对象
     */
    private val mContext: Context
) {

    /**
     * The database is not cached here, so each DAO getter in a subclass goes through
     * DBManager.getInstance with the stored Context every time it is read.
     */
    protected fun getDB(): LogsysDB {
        return DBManager.getInstance(mContext).getDB()
    }

    abstract fun insertOrUpdate(t: LogEvent): Completable
    abstract fun insertOrUpdate(list: List<LogEvent>): Completable

    abstract fun delete(event: LogEvent): Completable
    @Throws(DBException::class)
    abstract fun delete(id: Int): Completable
    abstract fun delete(startTime: Long, endTime: Long): Completable

    abstract fun deleteAll(): Completable

    abstract fun query(offset: Int, limit: Int): List<T>

    @Throws(DBException::class)
    abstract fun updateStatus(id: Int, status: Int): Completable

    abstract fun getCount(): Int

    abstract fun getCount(status: Int): Int

}
