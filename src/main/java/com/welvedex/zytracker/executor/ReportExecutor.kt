/*
 * Buffers tracking events in local data sources and uploads them in batches. Each add overload
 * inserts a record on the local executor, then either starts a timer or asks for an upload,
 * depending on how many rows are buffered and on the immediate flag. Upload requests become
 * handler messages that all share one what code, and a queued message blocks further requests. The
 * handler passes the work to a single worker thread, which reads up to 200 rows from the buried
 * source, the log source or both, and runs them in slices of at most 50. A network listener
 * registered at construction asks for an "all" upload whenever Wi-Fi or mobile data becomes
 * reachable, and onDestroy removes that listener.
 */
package com.welvedex.zytracker.executor

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Message
import android.util.Log
import com.welvedex.zytracker.EventBuilder
import com.welvedex.zytracker.EventStrategy
import com.welvedex.zytracker.EventWrap
import com.welvedex.zytracker.EventWrapImpl
import com.welvedex.zytracker.LogType
import com.welvedex.zytracker.ThreadManager
import com.welvedex.zytracker.TrackerReport
import com.welvedex.zytracker.ZYTracker
import com.welvedex.zytracker.appContext
import com.welvedex.zytracker.base.exception.DBException
import com.welvedex.zytracker.data.bean.LogEvent
import com.welvedex.zytracker.data.bean.LogInfo
import com.welvedex.zytracker.data.bean.TrackerInfo
import com.welvedex.zytracker.data.db.CompleteCallback
import com.welvedex.zytracker.data.db.DBExecutor
import com.welvedex.zytracker.data.source.DataSourceFactory
import com.welvedex.zytracker.trackerCallback
import com.welvedex.zytracker.utils.LogUtils
import com.welvedex.zytracker.utils.NetworkHelper
import com.welvedex.zytracker.utils.SysUtil
import com.welvedex.zytracker.utils.TimerUtils
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.LinkedList
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Built only through getInstance. The init block below runs after handler, MSG_WAHT_UPLOAD_TASK
 * and insertScheduler are set, in declaration order.
 */
class ReportExecutor private constructor(var context: Context) {

    /**
     * Handler() binds to the Looper of the thread that creates the executor, so the first
     * getInstance call must come from a thread that has one.
     */
    private val handler = ReportHandler(this)
    /**
     * Used both to tag upload messages and, through hasMessages, to tell whether an upload is
     * already queued.
     */
    private val MSG_WAHT_UPLOAD_TASK = 1
    private val mInductor: NetworkHelper.NetworkInductor
    private val mEventStrategy: EventStrategy
    /**
     * Database inserts and their completion callbacks run on the same local executor that add uses
     * to post its work.
     */
    private val insertScheduler: Scheduler = Schedulers.from(ThreadManager.getInstance().getLocalExecutor())


    init {
        mInductor = object : NetworkHelper.NetworkInductor {
            // Both reachable states ask for a full upload, and any other status is ignored.
            // startTaskImmediately checks the network again before it queues anything.
            override fun onNetworkChanged(status: NetworkHelper.NetworkStatus) {
                // 监听网络状态改变
                LogUtils.i(status.toString())
                when (status) {
                    NetworkHelper.NetworkStatus.NetworkReachableViaWiFi -> {
                        startTaskImmediately() // Wifi情况下会智能判断是否需要开启
                    }
                    NetworkHelper.NetworkStatus.NetworkReachableViaWWAN -> {
                        startTaskImmediately()
                    }
                    else -> {
                    }
                }
            }
        }
        NetworkHelper.instance.addNetworkInductor(mInductor)
        // Caps each uploaded slice at MAX_SINGLE_REPORT_NUM, which is read by execute.
        mEventStrategy = object : EventStrategy {
            override fun getMaxReport(): Int {
                return MAX_SINGLE_REPORT_NUM
            }
        }
        SysUtil.isMainProcess(context)
    }

    /*
     * 批量提交所有打点数据
     * */
    internal fun dataPacketAll() {
        // Runs on the handler's single worker thread, so the buried batch is fully handled before
        // the log batch starts.
        dataPacketBuried()
        dataPacketLog()
    }

    /**
     * 分片处理所有打点数据
     */
    internal fun dataPacketBuried() {
        // The count check avoids a query when nothing is buffered. The query then reads only the
        // first 200 rows from offset 0, and later triggers pick up the rest.
        val count = DataSourceFactory.getDataSource(context).getCount()
        if (count <= 0) {
            trackerCallback.log(LogType.Normal, "dataPacketBuried count:" + count)
            return
        }
        val list = DataSourceFactory.getDataSource(context).query(0, MAX_REPORT_NUM)
        trackerCallback.log(LogType.Normal, "dataPacketBuried count:$count list:${list.size}")
        if (list.isEmpty()) {
            return
        }
        // A batch larger than 50 is split by execute, not by the query.
        val wrap = EventWrapImpl(context, list)
        execute(wrap)
    }

    /**
     * 分片处理日志打点数据
     */
    internal fun dataPacketLog() {
        val count = DataSourceFactory.getLogDataSource(context).getCount()
        if (count <= 0) {
            trackerCallback.log(LogType.Normal, "dataPacketLog count:" + count)
            return
        }
        // The log source follows the same rule: at most 200 rows per call, read from offset 0.
        val list = DataSourceFactory.getLogDataSource(context).query(0, MAX_REPORT_NUM)
        trackerCallback.log(LogType.Normal, "dataPacketLog count:$count list:${list.size}")
        if (list.isEmpty()) {
            return
        }
        val wrap = EventWrapImpl(context, list)
        execute(wrap)
    }

    /**
     * Splits into consecutive slices of maxReport, with the slice count set to size / maxReport +
     * 1. For example, 120 events with a max of 50 make 3 slices of 50, 50 and 20, each run in
     * order on the calling thread.
     */
    private fun <T : LogEvent> execute(wrap: EventWrap<T>) {
        val events = wrap.mEvents
        if (events.isEmpty()) {
            return
        }

        val size = events.size
        val maxReport = mEventStrategy.maxReport

        // The test is strict, so a batch of exactly 50 runs as the original wrap without copying.
        if (size > mEventStrategy.maxReport) {
            val times = (size / maxReport) + 1
            var i = 0
            while (i < times) {
                val tempList = LinkedList<T>()
                var j = i * maxReport
                while (j < (i + 1) * maxReport && j < size) {
                    tempList.add(events[j])
                    ++j
                }
                EventWrapImpl(context, tempList).run()
                ++i
            }
        } else {
            wrap.run()
        }
    }

    private fun hasNetwork(): Boolean {
        return NetworkHelper.instance.isNetworkAvailable()
    }

    /**
     * Only one upload message can be queued at a time. If a "log" message is waiting, a later
     * "all" or "buried" request is dropped rather than merged.
     */
    private fun startTask(message: Message) {
        if (!handler.hasMessages(MSG_WAHT_UPLOAD_TASK)) {
            handler.sendMessage(message)
        }
    }

    /**
     * The handler acts only on "buried", "all" and "log", and it ignores any other non-empty type.
     */
    fun startTaskForType(type: String?) {
        if (type.isNullOrEmpty()) {
            return
        }
        val message = handler.obtainMessage()
        message.what = MSG_WAHT_UPLOAD_TASK
        message.obj = type
        startTask(message)
    }

    /**
     * With no network nothing is queued, and the network listener triggers a later attempt when
     * connectivity returns.
     */
    fun startTaskImmediately() {
        if (hasNetwork()) {
            val message = handler.obtainMessage()
            message.what = MSG_WAHT_UPLOAD_TASK
            message.obj = "all"
            startTask(message)
        }
    }

    /**
     * The insert happens off the caller's thread. On success, fewer than 50 buffered rows with
     * immediatelyUpload false starts the timer, and otherwise a "buried" upload starts. For
     * example, 49 rows wait for the timer, while 50 rows upload at once.
     */
    fun add(info: TrackerInfo, immediatelyUpload: Boolean = false) {
        LogUtils.i("ZY_Tracker ${info.trackId}/${info.custom} start insert！！！")
        ThreadManager.getInstance().executeLocalTask(Runnable {
            DBExecutor<Any>().executeOperation(
                DataSourceFactory.getDataSource(context).insertOrUpdate(info),
                insertScheduler,
                object : CompleteCallback {
                    override fun onComplete() {
                        LogUtils.i("ZY_Tracker ${info.trackId}/${info.custom} insert success！！！")
                        //缓存数量少于一定数量 上报上行状态或者空闲时刻才进行上报
                        if (DataSourceFactory.getDataSource(context).getCount() < MAX_SINGLE_REPORT_NUM
                            && !immediatelyUpload
                        ) {
                            // Outside the main process no timer is started, so the rows wait for a
                            // later trigger.
                            if (SysUtil.isMainProcess(appContext)) {
                                TimerUtils.start()
                            }
                        } else {
                            ZYTracker.startUpload("buried")
                        }

                    }

                    // A record that failed to insert is rebuilt as a LogInfo from the same fields
                    // and sent in real time, so it is not lost.
                    override fun onFailed(throwable: Throwable) {
                        LogUtils.e("ZY_Tracker ${info.trackId}/${info.custom} insert failed！！！reason：$throwable")
                        trackerCallback.log(
                            LogType.Error,
                            "Info日志入库失败：" + info.trackId + " " + Log.getStackTraceString(throwable)
                        )
                        //todo 写入留档磁盘

                        val logInfo = EventBuilder.buildLogInfo(
                            info.trackId,
                            info.uid,
                            info.custom,
                            info.eventName,
                            info.actionType,
                            info.startTime,
                            info.durationTime,
                            info.sessionId,
                            info.masterId
                        )
                        // 遇到数据丢失立即上报
                        TrackerReport.getInstance().realTimeSend(logInfo)
                    }
                })

        });

    }

    /**
     * Same flow as the TrackerInfo overload, but it uses the log data source and requests a "log"
     * upload.
     */
    fun add(info: LogInfo, immediatelyUpload: Boolean = false) {
        LogUtils.i("Log ZY_Tracker ${info.trackId}/${info.custom} start insert！！！")
        ThreadManager.getInstance().executeLocalTask(Runnable {
            DBExecutor<Any>().executeOperation(
                DataSourceFactory.getLogDataSource(context).insertOrUpdate(info),
                insertScheduler,
                object : CompleteCallback {
                    override fun onComplete() {
                        LogUtils.i("Log ZY_Tracker ${info.trackId}/${info.custom} insert success！！！")
                        //缓存数量少于一定数量 上报上行状态或者空闲时刻才进行上报
                        if (DataSourceFactory.getLogDataSource(context).getCount() < MAX_SINGLE_REPORT_NUM
                            && !immediatelyUpload
                        ) {
                            if (SysUtil.isMainProcess(appContext)) {
                                TimerUtils.start()
                            }
                        } else {
                            ZYTracker.startUpload("log")
                        }
                    }

                    override fun onFailed(throwable: Throwable) {
                        throwable.printStackTrace()
                        LogUtils.e("Log ZY_Tracker ${info.trackId}/${info.custom} insert failed！！！reason：$throwable")
                        trackerCallback.log(
                            LogType.Error,
                            "LogInfo日志入库失败：" + info.trackId + " " + Log.getStackTraceString(throwable)
                        )
                        //todo 写入留档磁盘
                        if (throwable is DBException) {
                            ZYTracker.reset()
                        }
                        val logInfo = EventBuilder.buildLogInfo(
                            info.trackId, info.uid, info.custom, info.eventName, info.actionType,
                            info.startTime, info.durationTime, info.sessionId, info.masterId
                        )
                        TrackerReport.getInstance().realTimeSend(logInfo)
                    }
                })

        });

    }

    /**
     * No completion callback is passed, so this path never starts the timer or a threshold-based
     * upload. Only the "error" type is also pushed straight away, alongside the insert.
     */
    fun add(eventType: String, eventList: List<TrackerInfo>) {
        ThreadManager.getInstance().executeLocalTask(Runnable {
            if (eventList.isEmpty()) {
                return@Runnable
            }
            DBExecutor<Any>().executeOperation(
                DataSourceFactory.getDataSource(
                    eventType,
                    context
                ).insertOrUpdate(eventList),
                insertScheduler
            )
            if ("error" == eventType) {
                // 如果是错误类型数据，及时上报
                push(eventType, eventList)
            }
        })


    }

    /**
     * Only the network listener is removed. The cached instance, the handler and its worker thread
     * stay as they are.
     */
    fun onDestroy() {
        NetworkHelper.instance.removeNetworkInductor(mInductor)
    }

    /**
     * Runs on the report thread and uploads the given list directly, without reading the database.
     * With no network the list is not sent, and this method does not store it.
     */
    fun push(type: String, eventList: List<TrackerInfo>) {
        ThreadManager.getInstance().executeReportTask(Runnable {
            if (eventList.isEmpty()) {
                return@Runnable
            }
            if (hasNetwork()) {
                val wrap = EventWrapImpl(context, eventList)
                execute(wrap)
            }
        })
    }

    @SuppressLint("HandlerLeak")
    inner class ReportHandler(executor: ReportExecutor) : Handler() {

        private val mRef: WeakReference<ReportExecutor> = WeakReference(executor)
        /**
         * One thread, so upload jobs never overlap. Jobs submitted while another runs wait in the
         * executor's queue, because hasMessages only checks the handler queue.
         */
        private val singleExecutor: ExecutorService = Executors.newSingleThreadExecutor()

        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            if (msg.what != MSG_WAHT_UPLOAD_TASK) {
                return
            }
            // Both senders in this class put a String in obj.
            val type = msg.obj as String

            mRef.get()?.run {
                try {
                    // The network is checked again when the message is handled. If it has dropped,
                    // the request is discarded, and nothing here retries it.
                    if (hasNetwork()) {
                        singleExecutor.submit(object : Runnable {
                            override fun run() {
                                when (type) {
                                    "buried" -> dataPacketBuried()
                                    "all" -> dataPacketAll()
                                    "log" -> dataPacketLog()
                                    else -> {
                                    }
                                }
                            }
                        })
                    }

                } catch (e: Throwable) {
                    // This catches failures around submit only. An exception inside the job is
                    // kept in the Future that submit returns, and nothing reads that Future.
                    e.printStackTrace()
                }

            } ?: let {
                // Reached when the weak reference has been cleared, so the request is logged and
                // discarded.
                trackerCallback.log(LogType.Error, "ReportHandler mRef is null, type:$type")
            }
        }
    }

    companion object {
        /**
         * Maximum rows read from a data source per upload pass.
         */
        private const val MAX_REPORT_NUM = 200
        /**
         * Serves both as the slice size in execute and as the buffered-row threshold that makes
         * add upload instead of starting the timer.
         */
        private const val MAX_SINGLE_REPORT_NUM = 50
        private const val MAX_REPORT_INTERVAL_TIME = 15000L

        @Volatile
        private var instance: ReportExecutor? = null
        fun getInstance(context: Context): ReportExecutor {
            return instance ?: synchronized(this) {
                instance ?: ReportExecutor(context).also { instance = it }
            }
        }
    }
}
