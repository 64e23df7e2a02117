/*
 * Runs an analytics tracking library. Top-level properties hold the config, callback, application
 * and screen info that init fills in, and getUserId resolves the user id for each record. The
 * ZYTracker companion keeps the session id, the H5 channel and referrer fields and the page timing
 * values. Each public push or track method ends in a pushEvent overload, which builds a record
 * through EventBuilder and hands it to TrackerReport. init must run first: checkInit throws in
 * debug mode and otherwise makes the track methods return early, and activity lifecycle callbacks
 * drive stay-time records and EventBuilder resets.
 */
package com.welvedex.zytracker

import android.annotation.SuppressLint
import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.welvedex.http.ZyHttp
import com.welvedex.http.interceptor.HttpLoggingInterceptor
import com.welvedex.zytracker.data.bean.ReportBaseBean
import com.welvedex.zytracker.data.bean.ScreenInfo
import com.welvedex.zytracker.data.bean.TrackerInfo
import com.welvedex.zytracker.data.db.DBManager
import com.welvedex.zytracker.net.ReportBean
import com.welvedex.zytracker.utils.DeviceUtil
import com.welvedex.zytracker.utils.ForwardBroadcastReceiver
import com.welvedex.zytracker.utils.JsonUtil
import com.welvedex.zytracker.utils.LogUtils
import com.welvedex.zytracker.utils.NetworkHelper
import com.welvedex.zytracker.utils.SysUtil
import com.welvedex.zytracker.utils.TrackerTool
import com.welvedex.zytracker.utils.UUIDUtil
import io.reactivex.plugins.RxJavaPlugins
import java.util.LinkedList
import javax.net.ssl.HttpsURLConnection
import org.json.JSONObject

/**
 * Set by ZYTracker.init; checkInit tests this property and appContext before any record is built.
 */
lateinit var trackerConfig : TrackerConfig

/**
 * Gives getUserId its fallback user id; reading it before init throws, because the property is
 * lateinit.
 */
lateinit var trackerCallback : TrackerCallback

lateinit var appContext: Application

/**
 * Copied from the debug flag of init; when true it enables body-level HTTP logging and makes
 * checkInit throw instead of returning false.
 */
var isDebug = false

lateinit var screenInfo: ScreenInfo

const val LIB_TYPE = "android"
const val LIB_VERSION = "2.0.0"

/**
 * Action type labels; the companion methods pass the same values as string literals, not through
 * these constants.
 */
const val ACTION_TYPE_PAGE = "PAGE"
const val ACTION_TYPE_VIEW = "VIEW"
const val ACTION_TYPE_EVENT = "EVENT"

/**
 * Marks stay-time records, which trackPageFinish builds from a start time and a duration.
 */
const val ACTION_TYPE_DURATION = "DURATION"

const val TAG = "ZY_Tracker"

/**
 * Uses ZYTracker.uid when it parses to a positive Long, otherwise the callback id, and turns a
 * negative callback id into an empty string. For example uid "42" gives "42", while uid "abc" or
 * "0" falls through; a callback id of -1 then gives "" and 0 gives "0".
 */
fun getUserId() : String{
    if (ZYTracker.uid.isNotEmpty()) {
        var id = -1L
        try {
            // A non-numeric uid throws NumberFormatException here; it is swallowed, so id stays -1
            // and the callback id is used.
            id = ZYTracker.uid.toLong()
        } catch (e: Exception) {
        }
        if (id > 0) {
            return id.toString()
        }
    }
    return if (trackerCallback.getUserId() < 0) {
        ""
    } else
        trackerCallback.getUserId().toString()
}

/**
 * Holds no instance state; all behavior lives in the companion object and in Config.
 */
class ZYTracker {

    /**
     * Process-wide holder for a user agent string that callers can overwrite.
     */
    object Config {

        //全局的User_Agent
        var userAgent: String = "1"
    }

    companion object {
        /**
         * Backing field for uid; while it stays empty, getUserId goes straight to the callback.
         */
        private var userId = ""
        /**
         * 保留方法，目前暂时不用
         */
        var uid: String
            get() = userId
            set(uid) {
                userId = uid
            }
        /**
         * Replaced by a new UUID on each init call and attached to every record built here.
         */
        var sessionId = ""
        /**
         * Referrer and source-event ids from setEventInfo; the non-log pushEvent uses them for one
         * record and then clears them.
         */
        private var rId = ""
        private var seId = ""
        /**
         * Unlike rId and seId, the channel is never cleared, so every later record keeps it.
         */
        private var channel = ""

        /**
         * Holds the Application passed to init; close and reset skip their database call while it
         * is null.
         */
        @SuppressLint("StaticFieldLeak")
        var mContext: Context? = null

        /**
         * -1 means unset: onActivityResumed sets startTime, onActivityPaused sets endTime, and
         * trackStayTime reports only when both are set.
         */
        var startTime: Long = -1
        var endTime: Long = -1
        var stayTime: Long = 0
        private val stayMap = LinkedHashMap<String,TrackerInfo>()
        /**
         * Keys of trackId plus custom for views trackViewStart has already sent; clearing it on
         * activity stop and in trackPage lets those views report again.
         */
        internal val whiteList = ArrayList<String>()

        /**
         * 初始化埋点
         */
        fun init(context: Application, config: TrackerConfig, debug : Boolean, callback: TrackerCallback) {
            // Set before the try block, so close and reset still have a context if a later init
            // step throws.
            mContext = context
            // An exception from any step is caught and passed to callback.onError; fields assigned
            // before the failure keep their values.
            try {
                //注册生命活动周期，实例化页面数据
                context.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                    // A pause closes a page visit: resume at 1000 and pause at 4500 give
                    // trackStayTime a stay of 3500 ms.
                    override fun onActivityPaused(activity: Activity) {
                        //记录页面停留时间，发送页面停留事件
                        endTime = System.currentTimeMillis()
                        trackStayTime()
                    }

                    override fun onActivityResumed(activity: Activity) {
                        startTime = System.currentTimeMillis()
                        // Dropping the last event on resume keeps eventInfo from returning an
                        // event recorded on another screen.
                        EventBuilder.lastEventInfo = null
                    }

                    override fun onActivityStopped(activity: Activity) {
                        whiteList.clear()
                    }

                    override fun onActivityDestroyed(activity: Activity) {
                    }

                    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
                    }

                    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
                        EventBuilder.clear()
                    }

                    override fun onActivityStarted(activity: Activity) {
                    }
                })

                // Each init call starts a new session id, so records before and after a second
                // init do not share it.
                sessionId = UUIDUtil.createUuid()

                appContext = context
                //设置调试模式
                isDebug = debug
                //设置埋点配置项
                trackerConfig = config
                //设置埋点回调
                trackerCallback = callback
                //设置屏幕宽/高
                screenInfo = TrackerTool.getScreenInfo(context)

                //初始化ZyHttp
                ZyHttp.init(context)

                //设置日志拦截器
                if (isDebug) {
                    ZyHttp.CONFIG().logInterceptor = HttpLoggingInterceptor("ZyDoctor", false).setLevel(HttpLoggingInterceptor.Level.BODY)
                }
                // 配置所有 Host 访问控制
                // 主机名验证，只允许指定域名访问
                ZyHttp.CONFIG().hostnameVerifier { hostname, session ->
                    hostname != null && hostname.endsWith(".tracker-api.example") &&
                            HttpsURLConnection.getDefaultHostnameVerifier().verify(hostname, session)
                }

                // Network monitoring and the forwarding receiver are registered only in the main
                // process.
                if (mContext?.let { SysUtil.isMainProcess(it) } == true) {
                    //注册网络变化监听
                    context.let { NetworkHelper.instance.registerNetworkSensor(it) }
                    //注册转发广播
                    ForwardBroadcastReceiver.register(context)
                }

                //设置全局异常回调
                RxJavaPlugins.setErrorHandler { throwable ->
                    LogUtils.i("ZY_Tracker error!!!")
                    throwable.printStackTrace()
                    // Every error that reaches RxJava's global handler is sent in real time under
                    // the id ZYTracker_error, with its stack trace as custom; setErrorHandler
                    // replaces any handler set earlier.
                    realTimeTrackEvent("ZYTracker_error", SysUtil.getStackTrace(throwable))
                }
                //初始化LOG日志上报
                TrackerReport.initLogReport(context)

                // Reached only when every step above finished without throwing.
                callback.initSuccess()
                LogUtils.i("ZYTracker init success！")
            } catch (e: Exception) {
                LogUtils.i("ZYTracker init failed！reason：" + e.message)
                callback.onError(e)
            }

        }

        /**
         * Looks only at appContext and trackerConfig; a failed init that had already set both
         * still passes.
         */
        private fun checkInit(): Boolean {
            if (!::appContext.isInitialized || !::trackerConfig.isInitialized) {
                if (isDebug) {
                    throw RuntimeException("Please call ZYTracker.init method at first.")
                } else {
                    return false
                }
            }
            return true
        }

        /**
         * 获取最近一条埋点记录的Id
         */
        val frontendLogId: String
            get() = if (!checkInit()) "" else EventBuilder.lastInfo?.id?:""

        /**
         * Reads appContext without checkInit, so calling it before init throws
         * UninitializedPropertyAccessException.
         */
        val deviceId: String
            get() = DeviceUtil.getDeviceId(appContext)

        val zyUUId: String
            get() = DeviceUtil.getZyUUID(appContext)

        /**
         * Builds a JSON report holding one record: the last event if one exists, else the last
         * record when its action type is EVENT, else a placeholder EVENT record carrying the last
         * record's page id. The chosen record's custom field is blanked in place, which also
         * changes the object that EventBuilder holds.
         */
        val eventInfo: String
            get() {
                val builder = LinkedList<TrackerInfo>()
                var lastEventPageId = ""
                EventBuilder.lastEventInfo?.run {
                    custom = ""
                    builder.add(this)
                }
                if (builder.size == 0) {
                    EventBuilder.lastInfo?.run {
                        lastEventPageId = this.pageId
                        if (this.actionType == "EVENT") {
                            custom = ""
                            builder.add(this)
                        }
                    }
                    if (builder.size == 0) {
                        // Placeholder with an empty trackId and zero start and stay times, so the
                        // report is never empty.
                        EventBuilder.buildTrackerInfo("", getUserId(), "", "", lastEventPageId, "EVENT", 0L, 0L,
                                sessionId, "", channel, "", "").apply {
                            builder.add(this)
                        }
                    }
                }

                val reqBody = ReportBean(ReportBaseBean.getInstance(appContext), builder)
                return JsonUtil.instance.requestObjectBean(reqBody)
            }

        /**
         * 设置H5上报的channel、referrerId、sourceEventId字段
         *
         * @param eventInfo eventInfo
         */
        fun setEventInfo(eventInfo: String) {
            // Malformed JSON makes the JSONObject constructor throw JSONException to the caller;
            // missing keys become empty strings.
            val jsonObject = JSONObject(eventInfo)
            channel = jsonObject.optString("channel", "")
            rId = jsonObject.optString("referrerId", "")
            seId = jsonObject.optString("sourceEventId", "")

            //补一条页面记录和一条事件记录
            EventBuilder.currentPageInfo = null
            // Builds a PAGE record and then an EVENT record from the H5 ids; lastInfo ends on the
            // EVENT record because it is assigned second. Neither record is sent from here.
            EventBuilder.buildH5TrackerInfo(seId, getUserId(), "", "", rId, "PAGE", 0L, 0L, sessionId, "",
                    channel, "", "").apply {
                EventBuilder.currentPageInfo = this
                EventBuilder.lastInfo = this
            }
            EventBuilder.buildH5TrackerInfo(seId, getUserId(), "", "", rId, "EVENT", 0L, 0L, sessionId, "",
                    channel, "", "").apply {
                EventBuilder.lastEventInfo = this
                EventBuilder.lastInfo = this
            }
        }

        /**
         * Resetting both timestamps means a second pause without a resume in between does not
         * report the same visit twice. The empty page id makes trackPageFinish use the current
         * page.
         */
        internal fun trackStayTime() {
            if (startTime != (-1).toLong() && endTime != (-1).toLong()) {
                stayTime = endTime - startTime
                trackPageFinish("", startTime, stayTime)
                startTime = -1
                endTime = -1
            }
        }

        /**
         * @param pageId    页面Id
         * @param startTime 进入页面时间（时间戳）
         * @param stayTime  逗留毫秒数
         * @param masterId  触发事件ID
         */
        fun pushStayEvent(pageId: String, startTime: Long, stayTime: Long, masterId: String = "") {
            // Passes an explicit page id, so trackPageFinish uses it instead of the current page.
            trackPageFinish(pageId, startTime, stayTime, masterId)
        }

        /**
         * 事件埋点
         *
         * @param trackId  埋点ID
         * @param pageId   页面Id（未使用）
         * @param custom   自定义（仅埋点调试开启时有值）
         */
        fun pushEvent(trackId: String, pageId: String = "", custom: String = "") {
            // Delegates to trackEvent, so the record has action type EVENT and an empty page id.
            trackEvent(trackId, custom)
        }

        /**
         * 页面埋点
         *
         * @param trackId   埋点ID
         * @param custom    自定义（仅埋点调试开启时有值）
         * @return 事件ID
         */
        fun pushPVEvent(trackId: String, custom: String = ""): String {
            // Returns the id of the PAGE record, or an empty string before init.
            return trackPage(trackId, custom)
        }

        /**
         * 日志埋点
         *
         * @param trackId 埋点ID
         * @param custom  自定义（仅埋点调试开启时有值）
         * @param pageId  页面Id（未使用）
         */
        fun pushCustomEvent(trackId: String, custom: String, pageId: String = "") {
            // Goes through trackLog, so the record takes the log branch of pushEvent.
            trackLog(trackId,  custom)
        }

        /**
         * 埋点，实时上报
         *
         * @param trackId 埋点ID
         * @param custom 自定义（仅埋点调试开启时有值）
         */
        fun realTimeTrackEvent(trackId: String, custom: String = "") {
            if (!checkInit()) return
            // Unlike the other track methods, it uses realTimeSend and stamps the record with the
            // current startTime, which is -1 between a pause and the next resume.
            EventBuilder.buildLogInfo(trackId, getUserId(), custom, "", "EVENT", startTime, 0L,
                    sessionId, "").apply {
                TrackerReport.getInstance().realTimeSend(this)
            }
        }

        /**
         * 埋点
         *
         * @param trackId 埋点ID
         * @param custom 自定义（仅埋点调试开启时有值）
         */
        fun trackEvent(trackId: String, custom: String = "") {
            if (!checkInit()) return
            // Seven arguments with a Long in fourth place select the overload that takes
            // actionType third.
            pushEvent(trackId, "", "EVENT", 0L, 0L, "", custom)
        }

        /**
         * 埋点，输出日志
         *
         * @param trackId 埋点ID
         * @param custom  自定义（仅埋点调试开启时有值）
         */
        fun trackLog(trackId: String, custom: String = "") {
            if (!checkInit()) return
            // isLog true takes the buildLogInfo branch, which leaves the H5 ids in place and
            // returns no id.
            pushEvent(trackId, "", "EVENT", 0L, 0L, "", custom, isLog = true)
        }

        /**
         * 埋点
         *
         * @param trackId  埋点ID
         * @param custom   自定义（仅埋点调试开启时有值）
         * @return 事件ID
         */
        fun trackPage(trackId: String, custom: String = ""): String {
            if (!checkInit()) return ""
            // A new page clears the view keys, so views on it report again.
            whiteList.clear()
            // The page id is the track id itself, and custom moves into the masterId slot while
            // the record's custom field is empty.
            return pushEvent(trackId, "", "PAGE", 0L, 0L, trackId, "", custom)//custom作为masterId上报
        }

        /**
         * 结束埋点
         *
         * @param pageId    页面Id
         * @param startTime 开始时间
         * @param stayTime  逗留毫秒数
         * @param masterId  触发事件ID
         */
        fun trackPageFinish(pageId: String, startTime: Long, stayTime: Long, masterId: String = "") {
            if (!checkInit()) return
            // With no page id and no current page, or a current page with an empty page id,
            // nothing is sent; otherwise the page record's id links the duration record to it as
            // masterId.
            if (pageId.isNotEmpty()) {
                pushEvent("", "", "DURATION", startTime, stayTime, pageId, "", masterId)
            } else {
                EventBuilder.currentPageInfo?.let {
                    if (it.pageId.isNotEmpty()) {
                        pushEvent("", "", "DURATION", startTime, stayTime, it.pageId, "", it.id)
                    }
                }
            }
        }

        /**
         * View埋点，开始
         *
         * @param trackId 埋点ID
         * @param custom 自定义（仅埋点调试开启时有值）
         */
        fun trackViewStart(trackId: String, custom: String = "") {
            if (!checkInit()) return
            // Repeated calls with the same trackId and custom send nothing until whiteList is
            // cleared.
            if (whiteList.contains(trackId+custom)) return
            whiteList.add(trackId+custom)
            if (!stayMap.containsKey(trackId+custom)) {
                // Uses the current page's trackId as the page id, or an empty string when there is
                // no page, and stamps the record with the current time.
                val pageId = EventBuilder.currentPageInfo?.trackId?:""
                EventBuilder.buildTrackerInfo(trackId, getUserId(), custom, "", pageId, "VIEW",
                        System.currentTimeMillis(), 0L, sessionId, "", channel, "", "").apply {
                    TrackerReport.getInstance().send(this)
                }
            }
        }

        /**
         * View埋点，结束
         *
         * @param trackId 埋点ID
         * @param custom 自定义（仅埋点调试开启时有值）
         */
        fun trackViewEnd(trackId: String, custom: String = "") {
            //暂无操作
        }

        /**
         * 埋点
         *
         * @param trackId     埋点ID
         * @param eventName   事件名称
         * @param actionType  埋点类型
         * @param startTime   触发时间
         * @param stayTime    该页面停留时间
         * @param pageId      页面ID
         * @param custom      自定义字段
         * @param masterId    触发事件ID
         * @param isLog       是否按日志上报
         * @return 事件ID
         */
        fun pushEvent(
                trackId: String, eventName: String, actionType: String, startTime: Long, stayTime: Long,
                pageId: String, custom: String, masterId: String = "", isLog: Boolean = false
        ): String {
            // Reorders the arguments for the full overload; isLog must be named because
            // referrerId, sourceEventId and isCount come before it and keep their defaults.
            return pushEvent(trackId, eventName, custom, pageId, actionType, startTime, stayTime, masterId, isLog = isLog)
        }

        /**
         * 埋点
         *
         * @param trackId       埋点ID
         * @param eventName     事件名称
         * @param custom        自定义字段
         * @param pageId        页面ID
         * @param actionType    埋点类型
         * @param startTime     触发时间
         * @param stayTime      该页面停留时间
         * @param masterId      触发事件ID
         * @param referrerId    来源ID，为空时使用H5设置的referrerId
         * @param sourceEventId 来源事件ID，为空时使用H5设置的sourceEventId
         * @param isCount       上报时传给TrackerReport的计数标记
         * @param isLog         是否按日志上报
         * @return 事件ID，日志上报时为空
         */
        fun pushEvent(
                trackId: String, eventName: String = "", custom: String = "", pageId: String = "",
                actionType: String = "", startTime: Long = 0, stayTime: Long = 0, masterId: String = "",
                referrerId: String = "", sourceEventId: String = "", isCount:Boolean = false,
                isLog: Boolean = false
        ): String {
            // Stays empty on the log branch, so callers get an id only for regular records.
            var result: String = ""
            if (isLog) {
                EventBuilder.buildLogInfo(trackId, getUserId(), custom, eventName, actionType, startTime,
                        stayTime, sessionId, masterId).apply {
                    TrackerReport.getInstance().send(this, isCount)
                }
            } else {
                // Explicit referrer and source ids win; empty ones fall back to the values saved
                // by setEventInfo.
                val info = EventBuilder.buildTrackerInfo(trackId, getUserId(), custom, eventName, pageId, actionType,
                        startTime, stayTime, sessionId, masterId, channel,
                        if (referrerId.isNotEmpty()) referrerId else rId,
                        if (sourceEventId.isNotEmpty()) sourceEventId else seId)
                TrackerReport.getInstance().send(info, isCount)
                // Clearing after each send ties the H5 ids to just the first regular record after
                // setEventInfo.
                rId = ""
                seId = ""
                result = info.id
            }
            return result
        }

        /**
         * 清除事件
         */
        fun clear() {
            // Delegates to EventBuilder.clear, which init also calls on each activity creation.
            EventBuilder.clear()
        }

        /**
         * 关闭数据库
         */
        fun close() {
            mContext?.apply {
                // Does nothing when init was never called, since mContext is then null.
                DBManager.getInstance(this).closeDB()
            }

        }

        /**
         * 重置埋点数据库
         */
        fun reset() {
            mContext?.apply {
                // Does nothing when init was never called, since mContext is then null.
                DBManager.getInstance(this).reset()
            }
        }


        /**
         * 开始上传
         */
        fun startUpload(type: String = "all") {
            // 主进程上传
            if (SysUtil.isMainProcess(appContext)) {
                // "all" starts every pending upload at once; any other value uploads only that
                // data type.
                if ("all" == type) {
                    // 上传所有类型
                    TrackerReport.getInstance().executor.startTaskImmediately()
                } else {
                    // 上传指定类型数据
                    TrackerReport.getInstance().executor.startTaskForType(type)
                }
            } else {
                // 子进程通过广播通知主进程上传
                val intent = Intent("ACTION_START_UPLOAD")
                // Outside the main process, the request goes out as a broadcast with the action
                // ACTION_START_UPLOAD and the type as an extra instead of calling the executor.
                intent.putExtra("type", type)
                appContext.sendBroadcast(intent)
            }
        }


    }



}
