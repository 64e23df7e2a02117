/*
 * Hosts the audio/video call screen and, through its companion helpers, starts calls. Incoming
 * calls and full-screen outgoing calls first start AVChatKitService as a foreground service with a
 * set of call extras, then open this activity with the same extras. The background outgoing call
 * starts only the service. onCreate reads whether the call is incoming, shows or hides a debug
 * badge, and adds AVChatKitFragment built from the launch extras. onCreate and onNewIntent both
 * report the launch to AVChatProfile, and onDestroy calls the hosted fragment's
 * avChatNotification() before teardown.
 */
package com.peldebex.avchat.yxavchat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.peldebex.avchat.manager.utils.BadgeView
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.yxavchat.R
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.notification.AVChatNotification
import com.peldebex.avchat.yxavchat.service.AVChatKitService
import com.peldebex.avchat.yxavchat.utils.AVChatProfile
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.netease.nimlib.sdk.avchat.model.AVChatData

class AVChatKitActivity : AppCompatActivity() {

    /**
     * Nullable because the safe call in onCreate yields null when the launch intent carries no
     * extras at all.
     */
    private var mIsInComingCall: Boolean? = false

    /**
     * Flags are added to the window's existing flags rather than replacing them, and this runs in
     * onCreate before the layout is set.
     */
    private fun dismissKeyguard() {
        //显示在锁屏之上，点亮并保持屏幕常亮
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // This is also called from onNewIntent, so every delivered intent is reported, whether the
        // activity is newly created or reused through FLAG_ACTIVITY_SINGLE_TOP.
        AVChatProfile.activityLaunched()
        dismissKeyguard()
        setContentView(R.layout.avchat_kit_activity)

        // Gives false when the key is missing and null when there is no extras bundle. The
        // incoming helper sets the value to true, and both outgoing helpers set it to false.
        mIsInComingCall = intent.extras?.getBoolean(KEY_IN_CALLING, false)
        if (YXManager.config.debugState) {
            findViewById<BadgeView>(R.id.yx_debug_badge).visibility = View.VISIBLE
        } else {
            findViewById<BadgeView>(R.id.yx_debug_badge).visibility = View.GONE
        }
        // The fragment gets the unchanged extras bundle: call config, display name and title,
        // account, room id, source and fullscreen flag.
        supportFragmentManager.beginTransaction()
            .add(R.id.container, AVChatKitFragment.launch(getIntent().extras), TAG)
            .commit()
    }

    override fun onDestroy() {
        // Runs before super.onDestroy() while the fragment manager still holds the fragment. The
        // safe cast skips the call if the container is empty or holds another type.
        val fragment = supportFragmentManager.findFragmentById(R.id.container)
        (fragment as? AVChatKitFragment)?.avChatNotification()
        super.onDestroy()
        LogUtils.onEvent("videoService.videoViewDismiss", detail = "音视频页面关闭了")
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // The new intent's extras are neither stored nor forwarded to the fragment; only the
        // launch is reported.
        AVChatProfile.activityLaunched()
    }

    override fun onResume() {
        super.onResume()
        LogUtils.onEvent("videoService.acceptInvitationShowView")
    }

    companion object {
        const val TAG = "AVChatKitActivity"
        const val KEY_CALL_CONFIG = "KEY_CALL_CONFIG"
        const val KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME"
        const val KEY_DISPLAY_TITLE = "KEY_DISPLAY_TITLE"

        const val KEY_ACCOUNT = "KEY_ACCOUNT"
        const val KEY_ROOMID = "KEY_ROOMID"
        const val KEY_IN_CALLING = "KEY_IN_CALLING"
        const val KEY_IS_FULLSCREEN = "key_is_fullscreen"
        const val KEY_SOURCE = "source"
        const val KEY_EXTRA_DATA = "extraData"
        const val KEY_AVCHAT_FLOAT_WINDOW = "AVChatFloatWindow"

        /**
         * Values passed as source and stored under KEY_SOURCE.
         */
        const val FROM_BROADCASTRECEIVER = 0
        const val FROM_INTERNAL = 1
        const val FROM_UNKNOWN = -1


        fun incomingCall(callData: AVChatData?, displayTitle: String?, displayName: String?, source: Int) {
            LogUtils.onEvent("incomingCall")
            // One extras intent is built and then copied onto both the service intent and the
            // activity intents, so they all see identical keys.
            val intent = Intent()
            intent.putExtra(KEY_CALL_CONFIG, callData)
            intent.putExtra(KEY_DISPLAY_TITLE, displayTitle)
            intent.putExtra(KEY_DISPLAY_NAME, displayName)
            intent.putExtra(KEY_IN_CALLING, true)
            intent.putExtra(KEY_SOURCE, source)
            val serviceCtx = ContextUtils.context
            val startNIMResult = Intent(serviceCtx, AVChatKitService::class.java)
            startNIMResult.action = "ACTION_START_SERVICE"
            startNIMResult.putExtras(intent)
            // On API 26+ the service started this way must promote itself to the foreground
            // shortly after starting.
            ContextCompat.startForegroundService(serviceCtx, startNIMResult)

            val topActivity = LifecycleManager.getTopActivity()
            val ctx = ContextUtils.isContextValid(topActivity)
            // With a valid top activity the call screen is started from it without task flags.
            // Otherwise the application context is used, which requires FLAG_ACTIVITY_NEW_TASK.
            if (ctx) {
                // The optional avChatBackLite hook may return an IM screen intent. When it does,
                // both screens are started together, with the IM screen below the call screen in
                // the back stack.
                val startNIMActivity = if (YXManager.config.avChatBackLite != null)
                    YXManager.config.avChatBackLite!!.startIM(topActivity, callData?.extra)
                else null
                val startNIMResult = Intent(topActivity, AVChatKitActivity::class.java)
                startNIMResult.setClass(topActivity!!, AVChatKitActivity::class.java)
                startNIMResult.putExtras(intent)
                if (startNIMActivity != null) {
                    // The notification gets the IM intent, not the call screen intent.
                    notify(startNIMActivity, callData?.account, displayName, callData?.extra)
                    topActivity.startActivities(arrayOf(startNIMActivity, startNIMResult))
                } else {
                    topActivity.startActivity(startNIMResult)
                }
            } else {
                val serviceCtx = ContextUtils.context
                val startNIMActivity = if (YXManager.config.avChatBackLite != null)
                    YXManager.config.avChatBackLite!!.startIM(ContextUtils.context, callData?.extra)
                else null
                // SINGLE_TOP reuses a call screen already on top, which then receives onNewIntent
                // instead of onCreate.
                startNIMActivity?.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                val startNIMResult = Intent(serviceCtx, AVChatKitActivity::class.java)
                startNIMResult.addFlags(
                    Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
                )
                startNIMResult.setClass(serviceCtx, AVChatKitActivity::class.java)
                startNIMResult.putExtras(intent)
                if (startNIMActivity != null) {
                    notify(startNIMActivity, callData?.account, displayName, callData?.extra)
                    serviceCtx.startActivities(arrayOf(startNIMActivity, startNIMResult))
                } else {
                    serviceCtx.startActivity(startNIMResult)
                }
            }
        }

        /**
         * Wraps the IM intent and call details in an AVChatNotification on the application context
         * and calls activeIncomingCallingNotification(true).
         */
        private fun notify(startResultIntent: Intent, account: String?, name: String?, extra: String?) {
            val avChatNotification = AVChatNotification(ContextUtils.context)
            avChatNotification.init(startResultIntent, account, name, extra)
            avChatNotification.activeIncomingCallingNotification(true)
        }

        /**
         * Starts only the service, with KEY_IS_FULLSCREEN false; no screen is opened here.
         */
        fun outgoingCall(context: Context, account: String?, roomId: String, name: String?, chatExtra: String?, source: Int) {
            //首先启动服务
            val intent = Intent(context, AVChatKitService::class.java)
            intent.putExtra(KEY_ACCOUNT, account)
            intent.putExtra(KEY_ROOMID, roomId)
            intent.putExtra(KEY_DISPLAY_NAME, name)
            intent.putExtra(KEY_IN_CALLING, false)
            intent.putExtra(KEY_IS_FULLSCREEN, false)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_EXTRA_DATA, chatExtra)
            ContextCompat.startForegroundService(context, intent)
        }


        //  启动服务并全屏打开通话界面
        fun outgoingCallActivity(context: Context, account: String?, roomId: String, name: String?, chatExtra: String?, source: Int) {
            // Holds the same keys as outgoingCall, but with KEY_IS_FULLSCREEN true, and is reused
            // for the activity intent below.
            val intent = Intent()
            intent.putExtra(KEY_ACCOUNT, account)
            intent.putExtra(KEY_ROOMID, roomId)
            intent.putExtra(KEY_DISPLAY_NAME, name)
            intent.putExtra(KEY_IN_CALLING, false)
            intent.putExtra(KEY_IS_FULLSCREEN, true)
            intent.putExtra(KEY_SOURCE, source)
            intent.putExtra(KEY_EXTRA_DATA, chatExtra)
            val startNIMResult = Intent(context, AVChatKitService::class.java)
            startNIMResult.putExtras(intent)
            ContextCompat.startForegroundService(context, startNIMResult)

            //打开通话界面
            val startNIMActivity = Intent(context, AVChatKitActivity::class.java)
            // NEW_TASK lets any Context, including a non-activity one, start the screen;
            // SINGLE_TOP avoids stacking a second copy on top.
            startNIMActivity.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            startNIMActivity.putExtras(intent)
            context.startActivity(startNIMActivity)
        }
    }

}
