/*
 * Starts the ZYTracker SDK and connects the app to it in two ways. The TrackerCallback passed to
 * ZYTracker.init gives the doctor uid when asked, sets isInitSuccess once the SDK reports success,
 * copies SDK logs to logcat and posts SDK exceptions to Bugly. LifecycleCallbacks is registered on
 * the Application. Once isInitSuccess is true, it gives each created activity that is a
 * LifecycleOwner a PageStayObserver and removes it again on destroy. TrackerWrapper is handed to
 * TrackerController, so event, log and page calls from elsewhere reach ZYTracker with every
 * exception logged and reported instead of thrown.
 */
package cn.daltevik.wentangdoctor.utils

import android.app.Activity
import android.app.Application
import android.os.Bundle
import android.util.Log

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil

import com.google.gson.Gson
import com.welletix.jkysbase.JkysLog
import com.welletix.utils.TrackerController
import com.tencent.bugly.crashreport.CrashReport
import com.welvedex.zytracker.LogType
import com.welvedex.zytracker.PageStayObserver
import com.welvedex.zytracker.TrackerCallback
import com.welvedex.zytracker.TrackerConfig
import com.welvedex.zytracker.ZYTracker

import java.util.WeakHashMap

object TrackerInitiator {

    /**
     * Log tag TrackerWrapper uses when it records a failed tracking call.
     */
    private const val TAG = "Tracker"

    /**
     * Stays false until the SDK calls initSuccess. LifecycleCallbacks checks this flag, so an
     * activity created before that moment never gets a PageStayObserver.
     */
    internal var isInitSuccess = false

    /**
     * Call this once with the Application before tracking is used. It calls ZYTracker.init, then
     * installs the lifecycle callbacks and the TrackerController wrapper.
     */
    fun init(context: Application) {
        // The third argument is the channel that AppChannelUtils returns for this context.
        val config = TrackerConfig(
            "YOUR_TRACKER_APP_ID", "zhiyun_doctor", AppChannelUtils.getChannel(context)
        )
        ZYTracker.init(context, config, false, object : TrackerCallback {
            // Returns whatever uid LoginInfoUtil holds at the moment the SDK asks, not a value
            // captured at init.
            override fun getUserId(): Long {
                return LoginInfoUtil.getDoctorUid()
            }

            override fun initSuccess() {
                isInitSuccess = true
            }

            override fun log(type: LogType, message: String) {
                Log.i("zydoctor_trackerLog", "$type:$message")
                // error and core logs are also reported in real time
                if (LogType.Error == type || LogType.Core == type) {
                    ZYTracker.realTimeTrackEvent("zydoctor_real_time_log", message)
                }
            }

            // SDK errors are never thrown into app code. They are posted to Bugly as caught
            // exceptions.
            override fun onError(exception: Exception) {
                CrashReport.postCatchedException(exception)
            }
        })

        ZYTracker.Config.userAgent = "okhttp/4.9.1"

        // Registered right away, even before init succeeds. Each callback checks isInitSuccess
        // itself.
        context.registerActivityLifecycleCallbacks(LifecycleCallbacks)

        // From here on, TrackerController sends tracking calls through TrackerWrapper.
        TrackerController.init(TrackerWrapper)
    }

    object LifecycleCallbacks : Application.ActivityLifecycleCallbacks {

        /**
         * Stripped from activity class names by format() so page names stay short.
         */
        private const val PREFIX = "cn.daltevik.wentangdoctor."

        override fun onActivityPaused(activity: Activity) {
        }

        override fun onActivityStarted(activity: Activity) {
        }

        override fun onActivityDestroyed(activity: Activity) {
            // Same flag check as in onActivityCreated: an activity created before init succeeded
            // has no observer to remove.
            if (isInitSuccess && activity is LifecycleOwner) {
                removeObserver(activity)
            }
        }

        override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
        }

        override fun onActivityStopped(activity: Activity) {
        }

        override fun onActivityResumed(activity: Activity) {
        }

        override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
            if (isInitSuccess && activity is LifecycleOwner) {
                // Removing first keeps at most one PageStayObserver from this map registered on
                // the owner, even if the same owner passes through here twice.
                removeObserver(activity)
                addObserver(activity)
            }
        }

        /**
         * Keys are weak, so a destroyed activity can still be collected. removeObserver leaves the
         * entry in place, and it disappears only when its key is collected.
         */
        private val observerRefMap = WeakHashMap<LifecycleOwner, LifecycleObserver>()

        private fun addObserver(owner: LifecycleOwner) {
            // The observer is named from the activity class, for example ui-MainActivity; see
            // format().
            val observer = PageStayObserver(owner.format())
            owner.lifecycle.addObserver(observer)
            observerRefMap[owner] = observer
        }

        /**
         * The page name is the class name with the app package prefix dropped and dots turned into
         * dashes. For example, cn.daltevik.wentangdoctor.ui.MainActivity becomes ui-MainActivity,
         * and com.a.B becomes com-a-B.
         */
        private fun LifecycleOwner.format(): String {
            return this::class.java.name.run {
                if (startsWith(PREFIX)) replace(PREFIX, "") else this
            }.replace(".", "-")
        }

        private fun removeObserver(owner: LifecycleOwner) {
            // Does nothing for an owner that was never passed to addObserver.
            observerRefMap[owner]?.run {
                owner.lifecycle.removeObserver(this)
            }
        }
    }


    /**
     * Every method wraps a single call in try/catch, logs failures under TAG and posts them to
     * Bugly, so a tracking failure never reaches the caller.
     */
    object TrackerWrapper : TrackerController.ITracker {

        private val gson = Gson()

        override fun pushEvent(eventId: String) {
            try {
                trackEvent(eventId)
            } catch (e: Exception) {
                JkysLog.e(TAG, "pushEvent error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun pushEvent(eventId: String, upload: Boolean) {
            try {
                pushEvent(eventId)
                // When upload is true, the upload is started right after the event is recorded. If
                // recording throws, the upload is skipped.
                if (upload) ZYTracker.startUpload()
            } catch (e: Exception) {
                JkysLog.e(TAG, "pushEvent error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun pushCustomEvent(eventId: String, params: Map<String, String>) {
            try {
                // The map is turned into a JSON object string, e.g. {"k":"v"}, and recorded
                // through trackLog rather than as an event.
                val paramStr = gson.toJson(params)
                trackLog(eventId, paramStr)
            } catch (e: Exception) {
                JkysLog.e(TAG, "pushCustomEvent error", e)
                CrashReport.postCatchedException(e)
            }
        }

        /**
         * Same as pushCustomEvent, except the caller's params string is passed on as is, with no
         * Gson step.
         */
        override fun pushCustomEventStr(eventId: String, params: String) {
            try {
                trackLog(eventId, params)
            } catch (e: Exception) {
                JkysLog.e(TAG, "pushCustomEvent error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun pushPVEvent(eventId: String) {
            try {
                // Page views are recorded through trackPage with only the event id.
                trackPage(eventId)
            } catch (e: Exception) {
                JkysLog.e(TAG, "pushPVEvent error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun trackEvent(trackId: String, custom: String) {
            try {
                ZYTracker.trackEvent(trackId, custom)
            } catch (e: Exception) {
                JkysLog.e(TAG, "trackEvent error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun trackLog(trackId: String, custom: String) {
            try {
                ZYTracker.trackLog(trackId, custom)
            } catch (e: Exception) {
                JkysLog.e(TAG, "trackLog error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun trackPage(trackId: String, custom: String) {
            try {
                ZYTracker.trackPage(trackId, custom)
            } catch (e: Exception) {
                JkysLog.e(TAG, "trackPage error", e)
                CrashReport.postCatchedException(e)
            }
        }

        override fun trackViewStart(trackId: String, custom: String) {
            try {
                ZYTracker.trackViewStart(trackId, custom)
            } catch (e: Exception) {
                JkysLog.e(TAG, "trackViewStart error", e)
                CrashReport.postCatchedException(e)
            }
        }
    }
}
