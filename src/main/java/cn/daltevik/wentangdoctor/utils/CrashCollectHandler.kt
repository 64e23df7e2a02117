/*
 * Installs itself as the process-wide uncaught exception handler and keeps the previous handler.
 * On a crash it restarts the app from SplashActivity instead of showing the system dialog. init
 * must run before any crash, or the context and the previous handler are not set.
 */
package cn.daltevik.wentangdoctor.utils

import android.content.Context
import android.content.Intent

import cn.daltevik.wentangdoctor.accout.startup.SplashActivity

import com.welletix.common.ActivityController

import kotlin.LazyThreadSafetyMode

class CrashCollectHandler : Thread.UncaughtExceptionHandler {
    var mDefaultHandler: Thread.UncaughtExceptionHandler? = null
    var mContext: Context? = null

    fun init(context: Context) {
        mContext = context
        mDefaultHandler = Thread.getDefaultUncaughtExceptionHandler()
        Thread.setDefaultUncaughtExceptionHandler(this)
    }

    /**
     * All activities are finished, SplashActivity is started in a new task and the process is
     * killed, so the app restarts at SplashActivity.
     */
    override fun uncaughtException(t: Thread, e: Throwable) {
        // handleException returns true for any non-null throwable, so the previous handler is only
        // called when it returns false.
        if (!handleException(e)) {
            // 由系统处理(显示对话框)
            if (mDefaultHandler != null) {
                mDefaultHandler?.uncaughtException(t, e)
                return
            }
        }
        ActivityController.instance.finishAllActivities()

        if (mContext != null) {
            val intent = Intent(mContext, SplashActivity::class.java)
            intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // NEW_TASK lets a non-activity context start the activity, and CLEAR_TASK replaces the
            // old task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            mContext?.startActivity(intent)
        }
        android.os.Process.killProcess(android.os.Process.myPid())
    }

    fun handleException(ex: Throwable?): Boolean {
        if (ex == null) {
            return false
        }
        // TODO: 处理未捕捉到的异常
        return true
    }

    companion object {

        val instance: CrashCollectHandler by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
            CrashCollectHandler()
        }
    }
}
