/*
 * Hands out the shared data-source singletons for TrackerInfo, TrackerEvent and LogInfo records,
 * each built on first request from the given Context.
 */
package com.welvedex.zytracker.data.source

import android.content.Context

import com.welvedex.zytracker.data.bean.LogInfo
import com.welvedex.zytracker.data.bean.TrackerInfo

class DataSourceFactory {
    companion object {
        @JvmStatic
        fun getDataSource(context: Context): EventDataSource<TrackerInfo> {
            return TrackerInfoDataSource.getInstance(context)
        }

        /**
         * Returns the TrackerEvent source as a star-projected EventDataSource, so callers get no
         * element type from it.
         */
        @JvmStatic
        fun getDataSource(type: String, context: Context): EventDataSource<*> {
            return TrackerEventDataSource.getInstance(context)
        }

        @JvmStatic
        fun getLogDataSource(context: Context): EventDataSource<LogInfo> {
            return LogInfoDataSource.getInstance(context)
        }
    }

}
