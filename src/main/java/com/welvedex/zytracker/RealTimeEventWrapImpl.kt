/*
 * Sends log events straight to the server without batching. A TrackerReport passes one event to
 * the first constructor, then run() posts every event in mEvents, together with baseBean, as one
 * ReportBean through OperationManager. The object is its own request listener: onSuccess only
 * logs, and onError logs and records a tracker_realtime_error event.
 */
package com.welvedex.zytracker

import android.content.Context
import com.welvedex.zytracker.base.http.RequestListener
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.bean.ReportBaseBean
import com.welvedex.zytracker.net.ReportBean
import com.welvedex.zytracker.net.operation.OperationManager
import com.welvedex.zytracker.utils.CommonLog

/**
 * 实时上报事件管理类
 */
internal class RealTimeEventWrapImpl<T : LogEvent> : EventWrap<T>, RequestListener<Boolean> {
    var context: Context

    private var baseBean: ReportBaseBean

    constructor(context: Context, event: T) {
        this.context = context
        this.baseBean = ReportBaseBean.getInstance(context)

        mEvents.add(event)
    }

    constructor(context: Context) {
        this.context = context
        this.baseBean = ReportBaseBean.getInstance(context)
    }

    /**
     * 实时上报事件
     */
    override fun run() {
        // An empty list means no request is made, so neither onSuccess nor onError is called; this
        // happens when the context-only constructor is used and nothing is added.
        if (mEvents.size == 0) {
            return
        }

        //多个事件合并上传
        OperationManager.postLog(
            trackerConfig.trackerKey,
            ReportBean(baseBean, mEvents),
            this
        )
    }

    override fun onError(code: String?, message: String?, throwable: Throwable?) {
        CommonLog.d("RealTimeEventWrapImpl onError code:" + code + " message:" + message + " throwable:" + throwable?.message)
        ZYTracker.trackEvent(
            "tracker_realtime_error",
            "code:" + code + " message:" + message + " throwable:" + throwable?.message
        )
    }

    override fun onSuccess(result: Boolean) {
        CommonLog.d("RealTimeEventWrapImpl onSuccess " + result)
    }
}
