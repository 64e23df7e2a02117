/*
 * Starts calls and hosts their screen. The companion gathers the call data into one set of extras,
 * starts TXAVChatKitService in the foreground with it, and for incoming or full-screen outgoing
 * calls opens this activity with the same extras, which onCreate hands to TXAVChatKitFragment. The
 * activity itself only sets window flags, inflates the layout, adds the fragment once and logs
 * show and dismiss events.
 */
package com.peldebex.avchat.txavchat.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.txavchat.TXManager
import com.peldebex.avchat.txavchat.bean.AVChatData
import com.peldebex.avchat.txavchat.databinding.TxAvchatKitActivityBinding
import com.peldebex.avchat.txavchat.notification.AVChatNotification
import com.peldebex.avchat.txavchat.service.TXAVChatKitService
import com.peldebex.avchat.txavchat.utils.LogUtils

/**
 * The Tencent kit's call screen: it holds TXAVChatKitFragment, which binds to TXAVChatKitService
 * (the call itself). The companion starts the service and the screen with the extras both read.
 */
class TXAVChatKitActivity : AppCompatActivity() {

    private lateinit var binding: TxAvchatKitActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        //显示在锁屏之上，点亮并保持屏幕常亮
        window.addFlags(
            WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD
                    or WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED
                    or WindowManager.LayoutParams.FLAG_TURN_SCREEN_ON
                    or WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON
        )
        binding = TxAvchatKitActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)
        // The debug badge follows TXManager.config.debugState, read once per creation.
        binding.txDebugBadge.visibility = if (TXManager.config.debugState) View.VISIBLE else View.GONE
        // After recreation the FragmentManager restores the fragment itself, so adding it again
        // would stack a second call fragment.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .add(binding.container.id, TXAVChatKitFragment.launch(intent.extras), TXAVChatKitFragment.TAG)
                .commit()
        }
    }

    override fun onResume() {
        super.onResume()
        // This event is logged on every resume, not only on the first show.
        LogUtils.onEvent("videoService.acceptInvitationShowView")
    }

    override fun onDestroy() {
        super.onDestroy()
        LogUtils.onEvent("videoService.videoViewDismiss", desc = "音视频页面关闭了")
    }

    companion object {
        const val KEY_CALL_CONFIG = "KEY_CALL_CONFIG"
        const val KEY_DISPLAY_NAME = "KEY_DISPLAY_NAME"
        const val KEY_DISPLAY_TITLE = "KEY_DISPLAY_TITLE"
        const val KEY_ACCOUNT = "KEY_ACCOUNT"
        const val KEY_ROOMID = "KEY_ROOMID"
        const val KEY_IN_CALLING = "KEY_IN_CALLING"
        const val KEY_IS_FULLSCREEN = "key_is_fullscreen"
        const val KEY_EXTRA_DATA = "extraData"

        /**
         * An invitation received: the service takes the call, the screen opens above the IM page
         * that avChatBackLite names (if any).
         */
        fun incomingCall(callData: AVChatData?, displayTitle: String?, displayName: String?) {
            LogUtils.onEvent("incomingCall")
            // This Intent serves only as a bag of extras; putExtras later copies it into both the
            // service and the screen intents, so both read identical keys.
            val extras = Intent()
            extras.putExtra(KEY_CALL_CONFIG, callData)
            extras.putExtra(KEY_DISPLAY_TITLE, displayTitle)
            extras.putExtra(KEY_DISPLAY_NAME, displayName)
            extras.putExtra(KEY_IN_CALLING, true)
            // KEY_ROOMID is left out entirely when there is no room id, rather than stored as
            // null.
            callData?.roomId?.let { extras.putExtra(KEY_ROOMID, it) }
            extras.putExtra(KEY_EXTRA_DATA, callData?.extraData)
            val context = ContextUtils.context
            val service = Intent(context, TXAVChatKitService::class.java)
            service.putExtras(extras)
            // From API 26 the started service must call startForeground shortly after, or the
            // system stops the app.
            ContextCompat.startForegroundService(context, service)

            val topActivity = LifecycleManager.getTopActivity()
            // The top activity is used only if isContextValid accepts it, so the !! is reached
            // just in that case; otherwise the app context starts the screens.
            val starter: Context = if (ContextUtils.isContextValid(topActivity)) topActivity!! else context
            val screen = Intent(starter, TXAVChatKitActivity::class.java)
            screen.putExtras(extras)
            val imIntent = TXManager.config.avChatBackLite?.startIM(starter, callData?.extraData)
            // A non-activity starter needs NEW_TASK to launch anything; SINGLE_TOP reuses the
            // screen if it is already on top of its task.
            if (starter !== topActivity) {
                screen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
                imIntent?.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            }
            if (imIntent != null) {
                val notification = AVChatNotification(context)
                notification.init(imIntent, displayName, callData?.extraData)
                notification.activeIncomingCallingNotification(true)
                // startActivities places the IM page beneath the call screen, so leaving the call
                // returns to that page; the incoming-call notification is posted only in this
                // branch.
                starter.startActivities(arrayOf(imIntent, screen))
            } else {
                // Without an IM intent, only the screen opens and no incoming-call notification is
                // shown.
                starter.startActivity(screen)
            }
        }

        /**
         * 呼叫对方: only the service starts (it shows the connecting float window).
         */
        fun outgoingCall(context: Context, account: String?, roomId: Int, name: String?, extraData: String?) {
            // Only the service starts; no activity opens here.
            ContextCompat.startForegroundService(context, outgoingIntent(context, account, roomId, name, extraData, false))
        }

        /**
         * 呼叫对方并全屏打开通话界面
         */
        fun outgoingCallFullScreen(context: Context, account: String?, roomId: Int, name: String?, extraData: String?) {
            val service = outgoingIntent(context, account, roomId, name, extraData, true)
            ContextCompat.startForegroundService(context, service)
            val screen = Intent(context, TXAVChatKitActivity::class.java)
            screen.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK)
            // putExtras copies every extra of the service intent, including KEY_IS_FULLSCREEN set
            // to true; NEW_TASK is always added because context need not be an activity.
            screen.putExtras(service)
            context.startActivity(screen)
        }

        private fun outgoingIntent(
            context: Context, account: String?, roomId: Int, name: String?, extraData: String?, fullScreen: Boolean
        ): Intent {
            val intent = Intent(context, TXAVChatKitService::class.java)
            intent.putExtra(KEY_ACCOUNT, account)
            intent.putExtra(KEY_ROOMID, roomId)
            intent.putExtra(KEY_DISPLAY_NAME, name)
            // False marks an outgoing call; incomingCall sets true.
            intent.putExtra(KEY_IN_CALLING, false)
            intent.putExtra(KEY_IS_FULLSCREEN, fullScreen)
            intent.putExtra(KEY_EXTRA_DATA, extraData)
            return intent
        }
    }
}
