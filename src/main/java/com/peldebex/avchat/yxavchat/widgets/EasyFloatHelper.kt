/*
 * Keeps one EasyFloat window, tagged "AVChatFloatWindow", over other screens during a call, and
 * reopens AVChatKitActivity when the window is tapped. showCallingView, showConnectingView and
 * showCoverView each post a delayed task to the main thread that goes through show. If the window
 * is already shown, show applies the view setup to it directly; otherwise it builds a new window
 * with initBuilder and applies the setup in the show callback. AVChatProfile.hasAVChatingView
 * becomes true when the window is created successfully and false when it is dismissed.
 */
package com.peldebex.avchat.yxavchat.widgets

import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.manager.widget.addIntoPreviewLayoutWithOrder
import com.peldebex.avchat.yxavchat.R
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.ui.AVChatKitActivity
import com.peldebex.avchat.yxavchat.utils.AVChatProfile
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.lzf.easyfloat.EasyFloat
import com.lzf.easyfloat.enums.ShowPattern
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.constant.AVChatVideoScalingType
import com.netease.nimlib.sdk.avchat.video.AVChatSurfaceViewRenderer

class EasyFloatHelper {
    /**
     * Its extras are copied into the intent that opens AVChatKitActivity on click; when it is
     * null, the activity starts with no extras.
     */
    var intent: Intent? = null

    /**
     * Only builds the window; show registers the callbacks and displays it.
     */
    private fun initBuilder(): EasyFloat.Builder {
        val tv = TypedValue()
        // vertical offset of the float window: action bar height, or 100px if it can't be resolved
        val height = if (ContextUtils.context.theme.resolveAttribute(android.R.attr.actionBarSize, tv, true)) {
            TypedValue.complexToDimensionPixelSize(tv.data, ContextUtils.context.resources.displayMetrics)
        } else {
            100
        }
        val builder = EasyFloat.with(ContextUtils.context)
            .setTag("AVChatFloatWindow")
            .setGravity(Gravity.END, -40, height)
            .setShowPattern(ShowPattern.ALL_TIME)
            .setLayout(R.layout.avchat_kit_service_float_window) {
                val connectingImg = it?.findViewById<ImageView>(R.id.connecting_img)
                connectingImg?.let {
                    // A failed gif load is ignored, so the rest of the layout setup still runs.
                    try {
                        YXManager.config.imageEngine?.loadGifThumbnail(ContextUtils.context, null, connectingImg, R.drawable.avchat_kit_video_connecting)
                    } catch (e: Exception) {
                    }
                }
                it?.setOnClickListener { _ ->
                    //log 悬浮框被点击次数
                    LogUtils.onEvent("floatWindowClick", "悬浮窗点击")
                    // The window is dismissed before launching, because show only returns early
                    // while AVChatKitActivity is on top and does not remove a window that is
                    // already open.
                    onClose()
                    LifecycleManager.topActivity.let {
                        if (ContextUtils.isContextValid(it)) {
                            it?.startActivity(Intent(it, AVChatKitActivity::class.java).apply {
                                this@EasyFloatHelper.intent?.let {
                                    this.putExtras(it)
                                }
                            })
                        } else {
                            val intent = Intent(ContextUtils.context, AVChatKitActivity::class.java)
                            this@EasyFloatHelper.intent?.let {
                                intent.putExtras(it)
                            }
                            ContextUtils.context.startActivity(intent.apply {
                                addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            })
                        }
                    }
                }
            }
        // Each configured filter is passed to the builder; an empty list adds none.
        YXManager.config.floatWindowFilter.apply {
            if (size > 0) {
                forEach {
                    builder.setFilter(it)
                }
            }
        }
        return builder
    }

    fun show(action: View.() -> Unit) {
        // Order matters: no window appears over the call screen, an open window is reused, and a
        // new window is created only while a call is active.
        if (LifecycleManager.topActivity is AVChatKitActivity) return
        if (EasyFloat.isShow("AVChatFloatWindow")) {
            EasyFloat.getFloatView("AVChatFloatWindow")?.apply {
                action()
            }
            return
        }
        if (!AVChatProfile.isAVChatting) {
            // When no call is active, any leftover window is dismissed instead of shown.
            onClose()
            return
        }
        initBuilder().registerCallback {
            // Here action runs against the float view once EasyFloat shows the new window.
            show(action)
            dismiss {
                //log 悬浮框关闭
                AVChatProfile.hasAVChatingView = false
                LogUtils.onEvent("floatWindowDismiss", detail = "悬浮窗关闭")
            }
            hide {
                //log 悬浮框被隐藏
                LogUtils.onEvent("floatWindowHide", detail = "悬浮窗隐藏")
            }
            // b reports whether creation succeeded, and only success marks the call view as
            // present.
            createResult { b, str, _ ->
                //log 悬浮框创建结果
                LogUtils.onEvent("floatWindowCreateResult", detail = "悬浮窗创建结果:$b,msg=>$str")
                if (b)
                    AVChatProfile.hasAVChatingView = true
            }
        }.show()
        //log 悬浮框打开
        LogUtils.onEvent("floatWindowShow", detail = "悬浮窗打开")
    }

    /**
     * Does nothing when no window is shown.
     */
    fun onClose() {
        if (EasyFloat.isShow("AVChatFloatWindow")) {
            EasyFloat.dismiss("AVChatFloatWindow")
        }
    }

    fun showCallingView(remoteId: String?) {
        // Runs on the main thread 50 ms after the call, whatever thread calls it.
        Handler(Looper.getMainLooper()).postDelayed({
            show {
                //log 显示通话界面
                LogUtils.onEvent("showCallingView", detail = "悬浮窗-显示通话界面")
                val contentLayout = findViewById<FrameLayout>(R.id.float_content)
                val previewLayout = findViewById<LinearLayout>(R.id.small_size_preview)
                val remotePreviewCoverImg = findViewById<ImageView>(R.id.remote_preview_cover_img)
                val connectingImg = findViewById<ImageView>(R.id.connecting_img)
                remotePreviewCoverImg?.visibility = View.GONE
                connectingImg?.visibility = View.GONE
                previewLayout?.visibility = View.VISIBLE
                previewLayout?.apply {
                    val surfaceRender = AVChatSurfaceViewRenderer(ContextUtils.context)
                    // Passing null first detaches any renderer already bound to remoteId; the
                    // second call binds the new surface and returns whether binding succeeded.
                    AVChatManager.getInstance().setupRemoteVideoRender(remoteId, null, false, AVChatVideoScalingType.SCALE_ASPECT_FIT)
                    val remoteRenderSet = AVChatManager.getInstance()
                        .setupRemoteVideoRender(remoteId, surfaceRender, false, AVChatVideoScalingType.SCALE_ASPECT_BALANCED)
                    //log 通话界面 视频画布渲染结果
                    LogUtils.onEvent("showCallingView", detail = "悬浮窗-视频画布渲染结果:$remoteRenderSet")
                    // The surface is added to the preview layout whether or not binding succeeded.
                    addIntoPreviewLayoutWithOrder(previewLayout, surfaceRender, true)
                    if (remoteRenderSet) {
                        previewLayout.bringToFront()
                        contentLayout?.updateViewLayout(previewLayout, previewLayout.layoutParams)
                    } else {
                        // On failure, a further task runs 500 ms later, clears the preview layout
                        // and shows the cover image instead.
                        showCoverView()
                    }
                }
            }
        }, 50)
    }

    fun showConnectingView() {
        // The 500 ms delay is longer than showCallingView's 50 ms, so a connecting view requested
        // just before a calling view still runs after it.
        Handler(Looper.getMainLooper()).postDelayed({
            show {
                //log 显示正在连进通话 动画
                LogUtils.onEvent("showConnectingView", detail = "悬浮窗-显示连接中动画")
                val previewLayout = findViewById<LinearLayout>(R.id.small_size_preview)
                val remotePreviewCoverImg = findViewById<ImageView>(R.id.remote_preview_cover_img)
                val connectingImg = findViewById<ImageView>(R.id.connecting_img)
                // Clearing the layout drops any remote video surface added by showCallingView.
                previewLayout?.removeAllViews()
                previewLayout?.visibility = View.GONE
                remotePreviewCoverImg?.visibility = View.GONE
                connectingImg?.visibility = View.VISIBLE
            }
        }, 500)
    }

    fun showCoverView() {
        // The cover image is shown with both the preview and the connecting animation hidden, and
        // the same 500 ms delay applies.
        Handler(Looper.getMainLooper()).postDelayed({
            show {
                //log 显示对方禁用摄像头 界面
                LogUtils.onEvent("showCoverView", detail = "悬浮窗-显示对方禁用摄像头界面")
                val previewLayout = findViewById<LinearLayout>(R.id.small_size_preview)
                val remotePreviewCoverImg = findViewById<ImageView>(R.id.remote_preview_cover_img)
                val connectingImg = findViewById<ImageView>(R.id.connecting_img)
                previewLayout?.removeAllViews()
                previewLayout?.visibility = View.GONE
                remotePreviewCoverImg?.visibility = View.VISIBLE
                connectingImg?.visibility = View.GONE
            }
        }, 500)
    }
}
