/*
 * Sends one batch of stored tracker or log events and, once the upload succeeds, deletes those
 * rows from local storage. The type of the first held event picks both the upload call and the
 * data source to delete from. run blocks its thread on a one-shot latch for at most 30 seconds,
 * and either onError or the end of the delete started in onSuccess releases it. run should
 * therefore be called from a thread that may wait that long.
 */
package com.welvedex.zytracker

import android.content.Context

import com.welvedex.zytracker.base.http.RequestListener
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.bean.LogInfo
import com.welvedex.zytracker.data.bean.ReportBaseBean
import com.welvedex.zytracker.data.bean.TrackerInfo
import com.welvedex.zytracker.data.db.CompleteCallback
import com.welvedex.zytracker.data.db.DBExecutor
import com.welvedex.zytracker.data.source.DataSourceFactory
import com.welvedex.zytracker.data.source.EventDataSource
import com.welvedex.zytracker.net.ReportBean
import com.welvedex.zytracker.net.operation.OperationManager
import com.welvedex.zytracker.utils.LogUtils

import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.math.max
import kotlin.math.min

internal class EventWrapImpl<T : LogEvent> : EventWrap<T>, RequestListener<Boolean> {
    var context: Context
    var baseBean: ReportBaseBean
    var eventSource: EventDataSource<*>
    var logSource: EventDataSource<*>
    /**
     * Count of one: the first countDown releases run, and later calls have no effect.
     */
    val countDownLatch: CountDownLatch
    // 请求失败重传次数
    var retryTime: Int

    constructor(context: Context) {
        this.context = context
        countDownLatch = CountDownLatch(1)
        retryTime = 0
        baseBean = ReportBaseBean.getInstance(context)
        eventSource = DataSourceFactory.getDataSource(context)
        logSource = DataSourceFactory.getLogDataSource(context)
    }

    constructor(context: Context, event: T) : this(context) {
        mEvents.add(event)
    }

    constructor(context: Context, events: List<T>) : this(context) {
        // An empty list leaves the batch empty, so run sends nothing.
        if (events.isEmpty()) {
            return
        }
        mEvents.addAll(events)
    }

    override fun run() {
        if (eventsSize > 0) {
            if (mEvents[0] is TrackerInfo) {
                OperationManager.postLog(
                    trackerConfig.trackerKey,
                    ReportBean(baseBean, mEvents), this
                )
                // 阻塞，等待上报结果回调
                countDownLatch.await(30, TimeUnit.SECONDS)
            } else if (mEvents[0] is LogInfo) {
                OperationManager.uploadLog(
                    trackerConfig.trackerKey,
                    ReportBean(baseBean, mEvents), this
                )
                // Same bounded wait as for tracker events; on timeout run returns without knowing
                // the outcome.
                countDownLatch.await(30, TimeUnit.SECONDS)
            }

        }
    }

    override fun onError(code: String?, message: String?, throwable: Throwable?) {
        // Nothing is deleted on error, so the rows stay stored.
        countDownLatch.countDown()
    }

    override fun onSuccess(success: Boolean) {
        // The id range comes from the first and last events only; for a batch whose first _id is
        // 12 and last is 5, delete receives min 5 and max 12.
        val max = max(
            mEvents[0]._id,
            mEvents[mEvents.size - 1]._id
        )
        val min = min(
            mEvents[0]._id,
            mEvents[mEvents.size - 1]._id
        )
        if (eventsSize > 0) {
            if (mEvents[0] is TrackerInfo) {
                DBExecutor<Any>().executeOperation(eventSource.delete(min, max), object : CompleteCallback {
                    override fun onComplete() {
                        LogUtils.i("数据删除成功")
                        countDownLatch.countDown()
                    }

                    override fun onFailed(throwable: Throwable) {
                        throwable.printStackTrace()
                        LogUtils.i("数据删除失败")
                        countDownLatch.countDown()
                    }
                })
            } else if (mEvents[0] is LogInfo) {
                DBExecutor<Any>().executeOperation(logSource.delete(min, max), object : CompleteCallback {
                    override fun onComplete() {
                        LogUtils.i("数据删除成功")
                        countDownLatch.countDown()
                    }

                    override fun onFailed(throwable: Throwable) {
                        throwable.printStackTrace()
                        LogUtils.i("数据删除失败")
                        countDownLatch.countDown()
                    }
                })
            }
        }
        // The list can be cleared right after the delete is scheduled because min and max were
        // already computed and the delete is given only those two ids.
        mEvents.clear()
    }

    companion object {
        val TAG = EventWrapImpl::class.java.simpleName
        const val MAX_RETEYTIME = 3
    }
}
