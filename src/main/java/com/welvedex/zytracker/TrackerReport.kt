/*
 * Routes tracked data either into ReportExecutor, for single events, batches and log records, or
 * straight to the network through RealTimeEventWrapImpl. The first call to initLogReport or
 * getInstance creates the instance, and every later call reuses it. Sending methods are
 * @Synchronized, so concurrent callers hand work over one at a time.
 */
package com.welvedex.zytracker

import android.app.Application
import com.welvedex.zytracker.data.bean.LogInfo
import com.welvedex.zytracker.data.bean.TrackerInfo
import com.welvedex.zytracker.executor.ReportExecutor
import com.welvedex.zytracker.utils.LogUtils
import com.welvedex.zytracker.utils.NetUtils

/**
 * 数据库中批量的数据上传/实时直接上传，
 */
class TrackerReport
    (val context: Application) {
    var executor: ReportExecutor

    init {
        executor = ReportExecutor.getInstance(context)
    }

    fun isNetWork(): Boolean {
        return NetUtils.isNetworkConnected(context)
    }

    @Synchronized
    fun send(event: TrackerInfo) {
        executor.add(event)
    }

    @Synchronized
    fun send(info: TrackerInfo, batchOperate: Boolean = false) {
        executor.add(info, batchOperate)
    }

    /**
     * 手动触发：批量数据上报
     */
    @Synchronized
    fun batchSend(type: String, eventList: List<TrackerInfo>) {
        executor.add(type, eventList)
    }

    @Synchronized
    fun send(info: LogInfo, batchOperate: Boolean = false) {
        executor.add(info, batchOperate)
    }

    /**
     * 实时上报
     */
    @Synchronized
    fun realTimeSend(info: LogInfo) {
        LogUtils.i("Log ZY_Tracker " + info.trackId + "/" + info.custom + " realTimeSend ========================")
        // Each event gets its own wrapper and request, bypassing the executor's queue.
        val command = RealTimeEventWrapImpl(context, info)
        ThreadManager.getInstance().executeNetworkTask(command)
    }

    fun destroy() {
        executor.onDestroy()
    }

    companion object {
        @Volatile
        private var instance: TrackerReport? = null
        fun getInstance(): TrackerReport {
            // If initLogReport has not run, the instance is built from appContext.
            if (instance == null) {
                synchronized(this) {
                    if (instance == null) {
                        //MUST：拿到 Application 的context实例
                        instance = TrackerReport(
                            appContext
                        )
                    }
                }
            }
            return instance!!
        }

        fun initLogReport(context: Application): TrackerReport {
            //请注意，为了避免多次上报数据产生，最好的方式是在 Application.onCreate() 初始化该实例
            return instance ?: synchronized(this) {
                // If an instance already exists, the context passed here is ignored.
                instance ?: TrackerReport(
                    context
                ).also { instance = it }
            }
        }
    }
}
