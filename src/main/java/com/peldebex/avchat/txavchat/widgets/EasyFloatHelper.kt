/*
 * Shows one app-wide floating call window through the EasyFloat library while an audio/video call
 * is running away from the call screen. show() does one of three things: it reuses the existing
 * window, closes the window when no call is active, or builds a new window through initBuilder().
 * The three showX methods each post a delayed task that calls show() and then switches which
 * layout element is visible: the remote preview container, the cover image or the connecting
 * animation. Tapping the window dismisses it and reopens TXAVChatKitActivity, copying extras from
 * the intent field. The injected TRTCCloud is used only by showCallingView to render local and
 * remote video.
 */
package com.peldebex.avchat.txavchat.widgets

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import com.peldebex.avchat.manager.utils.AppUtils
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.txavchat.R
import com.peldebex.avchat.txavchat.TXManager
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity
import com.peldebex.avchat.txavchat.utils.AVChatProfile
import com.peldebex.avchat.txavchat.utils.LogUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.tencent.rtmp.ui.TXCloudVideoView
import com.tencent.trtc.TRTCCloud

class EasyFloatHelper(private val trtcCloud: TRTCCloud?) {
    /**
     * When set, its extras are copied into the intent that reopens the call screen on click; when
     * null, the activity starts without extras.
     */
    var intent: Intent? = null

    /**
     * 初始化悬浮窗
     */
    private fun initBuilder(): EasyFloat.Builder {
        val context = ContextUtils.context

        // Fallback top offset in pixels, used only when the theme cannot resolve actionBarSize.
        var actionBarHeight = 100
        val tv = TypedValue()
        if (context.theme.resolveAttribute(
                android.R.attr.actionBarSize,
                tv,
                true
            )
        ) {
            // Converts the resolved dimension to pixels, so 56dp at density 3.0 becomes 168px and
            // places the window just below the action bar.
            actionBarHeight = TypedValue.complexToDimensionPixelSize(
                tv.data, context.resources.displayMetrics
            )
        }
        // Every other method looks the window up by this tag through isShow, getFloatView and
        // dismiss, so all uses must match it exactly.
        val builder = EasyFloat.with(context)
            .setTag("AVChatFloatWindow")
            .setGravity(Gravity.END, -40, actionBarHeight)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setLayout(R.layout.tx_avchat_kit_service_float_window) {
                val imageView = it?.findViewById<ImageView>(R.id.connecting_img)
                // Any exception from the image engine is swallowed, so a failed GIF load cannot
                // stop the layout from being set up.
                try {
                    imageView?.let {
                        TXManager.config.imageEngine?.loadGifThumbnail(
                            ContextUtils.context,
                            null,
                            imageView,
                            R.drawable.avchat_kit_video_connecting
                        )
                    }
                } catch (e: Exception) {
                }

                // The window is dismissed before the activity starts, so the small window and the
                // call screen never show at the same time.
                it?.setOnClickListener {
                    LogUtils.onEvent("floatWindowClick", "悬浮窗点击")
                    //关闭小窗
                    onClose()
                    //打开音视频界面
                    val topActivity = LifecycleManager.topActivity
                    // A valid top activity starts the call screen directly; otherwise the
                    // application context is used, which needs FLAG_ACTIVITY_NEW_TASK.
                    if (ContextUtils.isContextValid(topActivity)) {
                        val intent =
                            Intent(topActivity, TXAVChatKitActivity::class.java)
                        this.intent?.let {
                            intent.putExtras(it)
                        }
                        topActivity?.startActivity(intent)
                    } else {
                        val context = ContextUtils.context
                        val intent = Intent(context, TXAVChatKitActivity::class.java)
                        this.intent?.let {
                            intent.putExtras(it)
                        }
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        context.startActivity(intent)
                    }

                }
            }
        // Each configured entry is passed to setFilter; an empty list leaves the builder without
        // filters.
        if (TXManager.config.floatWindowFilter.size > 0) {
            TXManager.config.floatWindowFilter.forEach {
                builder.setFilter(it)
            }
        }
        return builder
    }

    /**
     * action receives the window's root view and is how callers change its contents; nothing
     * happens while the call screen itself is on top.
     */
    fun show(action: (view: View) -> Unit) {
        //处于音视频界面时，不显示小窗
        if (LifecycleManager.topActivity is TXAVChatKitActivity) {
            return
        }
        when {
            // An already visible window is reused, and no second builder is created.
            EasyFloat.isShow("AVChatFloatWindow") -> {
                EasyFloat.getFloatView("AVChatFloatWindow")?.let {
                    action(it)
                }
            }
            // With no active call, any window still open is removed instead of shown.
            !AVChatProfile.isAVChatting -> {
                onClose()
            }
            else -> {
                initBuilder()
                    .registerCallback {
                        // Inside the callback builder's receiver this resolves to the builder's
                        // show callback, so action runs whenever the library shows the window.
                        show(action)
                        createResult { isCreate, msg, view ->
                            LogUtils.onEvent("floatWindowCreateResult", desc = "悬浮窗创建结果:${isCreate},msg=>${msg}")
                            // hasAVChatingView becomes true only after a successful creation and
                            // is reset in the dismiss callback below.
                            if (isCreate) {
                                AVChatProfile.hasAVChatingView = true
                            }
                            // Runs action on the created view as soon as creation reports back,
                            // provided the window is showing.
                            if (EasyFloat.isShow("AVChatFloatWindow")) {
                                EasyFloat.getFloatView("AVChatFloatWindow")
                                    ?.let {
                                        action(it)
                                    }
                            }
                        }
                        hide {
                            LogUtils.onEvent("floatWindowHide", desc = "悬浮窗隐藏")
                        }
                        dismiss {
                            AVChatProfile.hasAVChatingView = false
                            LogUtils.onEvent("floatWindowDismiss", desc = "悬浮窗关闭")

                        }
                    }.show()
                LogUtils.onEvent("floatWindowShow", desc = "悬浮窗打开")
            }
        }
    }

    /**
     * Does nothing when the window is not showing.
     */
    fun onClose() {
        if (EasyFloat.isShow("AVChatFloatWindow")) {
            EasyFloat.dismiss("AVChatFloatWindow")
        }
    }


    /**
     * 显示视频通话界面
     */
    fun showCallingView(remoteId: String?) {
        // Posts the update to the main thread with a 50ms delay; the connecting and cover views
        // wait 500ms.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            show {
                LogUtils.onEvent("showCallingView", desc = "悬浮窗-显示通话界面")
                val videoPreview = it.findViewById<LinearLayout>(R.id.remote_preview)
                val videoPreviewCoverImg = it.findViewById<ImageView>(R.id.remote_preview_cover_img)
                val videoConnectingImg = it.findViewById<ImageView>(R.id.connecting_img)
                videoPreviewCoverImg?.visibility = View.GONE
                videoConnectingImg?.visibility = View.GONE
                videoPreview?.visibility = View.VISIBLE
                videoPreview?.let { recipientVideoPreview ->
                    val context = ContextUtils.context
                    // New video views are created on every call, so the previous remote view is
                    // discarded rather than reused.
                    val remoteViewView = TXCloudVideoView(context)
                    val localVideoPreview = TXCloudVideoView(context)

                    if (remoteViewView.parent != null) {
                        (remoteViewView.parent as ViewGroup).removeView(remoteViewView)
                    }
                    // Taps on the video surface are forwarded to the window's root click handler,
                    // so they also reopen the call screen.
                    remoteViewView.setOnClickListener {
                        EasyFloat.getFloatView("AVChatFloatWindow")?.performClick()
                    }
                    // Clearing the container first keeps exactly one remote view in it after
                    // repeated calls.
                    recipientVideoPreview.removeAllViews()
                    recipientVideoPreview.addView(remoteViewView)
                    //开启本地摄像头预览
                    trtcCloud?.startLocalPreview(AppUtils.useCameraFront(), localVideoPreview)
                    //设置对方的预览
                    trtcCloud?.startRemoteView(
                        remoteId,
                        1,
                        remoteViewView
                    )
                }
            }
        }, 50)


    }

    /**
     * 显示连接中的动画
     */
    fun showConnectingView() {
        // Removes any remote video view, hides the preview and cover, and shows the connecting
        // animation.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            show {
                LogUtils.onEvent("showConnectingView", desc = "悬浮窗-显示连接中动画")

                val videoPreview = it.findViewById<LinearLayout>(R.id.remote_preview)
                val videoPreviewCoverImg = it.findViewById<ImageView>(R.id.remote_preview_cover_img)
                val videoConnectingImg = it.findViewById<ImageView>(R.id.connecting_img)

                videoPreview?.removeAllViews()
                videoPreview?.visibility = View.GONE
                videoPreviewCoverImg?.visibility = View.GONE
                videoConnectingImg?.visibility = View.VISIBLE
            }
        }, 500)

    }

    /**
     * 显示对方禁用摄像头界面
     */
    fun showCoverView() {
        // Same steps as the connecting view, except that the cover image is shown while the remote
        // camera is off.
        val handler = Handler(Looper.getMainLooper())
        handler.postDelayed({
            show {
                LogUtils.onEvent("showCoverView", desc = "悬浮窗-显示对方禁用摄像头界面")

                val videoPreview = it.findViewById<LinearLayout>(R.id.remote_preview)
                val videoPreviewCoverImg = it.findViewById<ImageView>(R.id.remote_preview_cover_img)
                val videoConnectingImg = it.findViewById<ImageView>(R.id.connecting_img)

                videoPreview?.removeAllViews()
                videoPreview?.visibility = View.GONE
                videoPreviewCoverImg?.visibility = View.VISIBLE
                videoConnectingImg?.visibility = View.GONE
            }
        }, 500)

    }


}
