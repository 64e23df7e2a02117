/*
 * Runs one video call through the chat SDK's AVChatManager, for an outgoing call (doCalling) or an
 * incoming one (receive). Both paths turn on RTC, apply the same engine parameters, set up a
 * camera capturer once, and start the preview before call2 or accept2. Results go to the caller
 * through AVChatControllerCallback. Teardown is shared by closeRtc, hangUp and onHangUp. All three
 * check and set destroyRTC, so the engine is released at most once per instance. pauseVideo and
 * resumeVideo form a pair linked by two restore flags, and every user message goes through a
 * custom toast layout.
 */
package com.peldebex.avchat.yxavchat.controll

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.log.MLog
import com.peldebex.avchat.manager.utils.AVChatSoundPlayer
import com.peldebex.avchat.manager.utils.AppUtils
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.module.AVChatControllerCallback
import com.netease.nimlib.sdk.avchat.AVChatCallback
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.constant.AVChatType
import com.netease.nimlib.sdk.avchat.model.AVChatData
import com.netease.nimlib.sdk.avchat.model.AVChatNotifyOption
import com.netease.nimlib.sdk.avchat.model.AVChatParameters
import com.netease.nimlib.sdk.avchat.video.AVChatCameraCapturer
import com.netease.nimlib.sdk.avchat.video.AVChatVideoCapturerFactory
import java.util.concurrent.atomic.AtomicBoolean

class AVChatController(val context: Context, avChatData: AVChatData?) {
    companion object {
        const val TAG = "AVChatController"
    }

    var timeBase = 0L
    /**
     * Created on the first doCalling or receive and then reused. A second call on the same
     * instance keeps the first capturer, including its camera choice.
     */
    private var mVideoCapturer: AVChatCameraCapturer? = null
    /**
     * Starts as the incoming call's data from the constructor, and call2 success replaces it.
     * hangUp2 reads its chatId, falling back to 0L when it is null. When it is null, receive does
     * nothing at all.
     */
    var avChatData: AVChatData? = avChatData
    /**
     * Nothing in this class sets it back to false, so after any teardown, hangUp, onHangUp and
     * closeRtc all return at once.
     */
    private var destroyRTC = false//判断是否已经释放了
    /**
     * The restore flags are set only when pauseVideo itself mutes a stream. This lets resumeVideo
     * undo only what the pause did.
     */
    private var needRestoreLocalVideo = false
    private var needRestoreLocalAudio = false
    /**
     * Set true only when accept2 succeeds. showQuitToast reads it to decide whether exit codes 0
     * and 2 show the call-finished message.
     */
    private val isCallEstablish = AtomicBoolean(false)

    /**
     * Used when call2 fails. Unlike hangUp, it sends nothing to the peer and also stops the
     * preview and disables video before disabling RTC.
     */
    private fun closeRtc() {
        //主动关闭
        if (destroyRTC) return
        AVChatManager.getInstance().stopVideoPreview()
        AVChatManager.getInstance().disableVideo()
        AVChatManager.getInstance().disableRtc()
        destroyRTC = true
        AVChatSoundPlayer.stop()
    }

    /**
     * Stops the preview and video first because hangUp only disables RTC. Code 20 is one of the
     * codes for which hangUp sends hangUp2 for the pending chatId.
     */
    private fun handleAcceptFailed() {
        // 链接建立失败，先主动退出，销毁资源
        AVChatManager.getInstance().stopVideoPreview()
        AVChatManager.getInstance().disableVideo()
        hangUp(20)
    }

    /**
     * A null message shows nothing. The layout is inflated from ContextUtils.context rather than
     * the constructor's context. A RuntimeException is printed and any other exception is dropped,
     * so a failed toast never interrupts call handling.
     */
    private fun toast(message: String?) {
        try {
            val context = ContextUtils.context
            val toast: Toast
            if (message != null) {

                // inflate the layout
                try {
                    val inflater = context
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                    val layout: View = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
                    val textView: TextView = layout.findViewById<View>(R.id.text) as TextView

                    if (message != null && message is String) {
                        textView.text = message
                    }
                    if ((message as Any) is Int) {
                        textView.text = context.resources.getString((message as Any) as Int)
                    }
                    toast = Toast(context)
                    // Placed 320 pixels above the bottom edge with the long duration. The Int
                    // overload below uses the same settings.
                    toast.setGravity(Gravity.BOTTOM, 0, 320)
                    toast.duration = Toast.LENGTH_LONG
                    toast.view = layout
                    toast.show()
                } catch (e: RuntimeException) {
                    e.printStackTrace()
                }
            }
        } catch (ignore: Exception) {
        }
    }

    /**
     * 发起通话
     *
     * @param account 被叫号码
     * @param extra 通知携带的扩展字段
     */
    fun doCalling(
        account: String?,
        extra: String?,
        callback: AVChatControllerCallback<AVChatData>
    ) {
        // The outgoing setup: RTC is enabled, the engine parameters are applied, then the speaker
        // is turned on and audio device 0 is selected, all before the call is placed.
        AVChatManager.getInstance().enableRtc()
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true)
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false)
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_QUALITY, 1)
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true)
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_VIDEO_RECORD, true)
        AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_RECORD_MODE, 1)
        AVChatManager.getInstance().setSpeaker(true)
        AVChatManager.getInstance().selectAudioDevice(0)
        //开启视频预览
        if (mVideoCapturer == null) {
            // The camera facing comes from AppUtils.useCameraFront(), while receive always asks
            // for createCameraCapturer(true).
            mVideoCapturer = AVChatVideoCapturerFactory.createCameraPolicyCapturer(AppUtils.useCameraFront())
            AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer)
        }
        AVChatManager.getInstance().enableVideo()
        AVChatManager.getInstance().startVideoPreview()
        val notifyOption = AVChatNotifyOption()
        notifyOption.extendMessage = extra
        // The extra string travels to the callee as the notification's extendMessage. The call is
        // always of video type.
        AVChatManager.getInstance().call2(account, AVChatType.VIDEO, notifyOption,
            object : AVChatCallback<AVChatData> {
                // Each failure path releases RTC through closeRtc before notifying the callback,
                // so the caller sees the engine already torn down.
                override fun onException(exception: Throwable) {
                    MLog.d("avChat call onException->$exception")
                    closeRtc()
                    callback.onFailed(
                        -1,
                        "avChat call onException->$exception"
                    )
                }

                override fun onFailed(code: Int) {
                    MLog.d("avChat call failed code->$code")
                    // 403 shows the no-permission message. Every other code, 408 included, shows
                    // the generic failure text, or in debug mode a version that embeds the code,
                    // for example 408. All of them then close RTC and report the code.
                    when (code) {
                        403 -> {
                            toast(com.peldebex.avchat.yxavchat.R.string.avchat_no_permission)
                            closeRtc()
                            callback.onFailed(code, "avChat call failed code->$code")
                        }
                        408 -> {
                            if (YXManager.config.debugState) {
                                toast(context.getString(com.peldebex.avchat.yxavchat.R.string.avchat_call_failed_debug, code))
                            } else {
                                toast(com.peldebex.avchat.yxavchat.R.string.avchat_call_failed)
                            }
                            closeRtc()
                            callback.onFailed(code, "avChat call failed code->$code")
                        }
                        else -> {
                            if (YXManager.config.debugState) {
                                toast(context.getString(com.peldebex.avchat.yxavchat.R.string.avchat_call_failed_debug, code))
                            } else {
                                toast(com.peldebex.avchat.yxavchat.R.string.avchat_call_failed)
                            }
                            closeRtc()
                            callback.onFailed(code, "avChat call failed code->$code")
                        }
                    }
                }

                override fun onSuccess(data: AVChatData) {
                    // Storing the returned data gives a later hangUp a real chatId to send.
                    avChatData = data
                    callback.onSuccess(data)
                }
            })
    }

    /**
     * 挂断
     */
    fun hangUp(type: Int, callback: AVChatControllerCallback<AVChatData>? = null) {
        if (destroyRTC) return
        if (type == 2
            || type == 19
            || type == 20
            || type == 5
        ) {
            try {
                AVChatManager.getInstance().hangUp2(
                    avChatData?.chatId ?: 0L,
                    object : AVChatCallback<Void?> {
                        override fun onSuccess(aVoid: Void?) {
                            callback?.onSuccess(avChatData)
                        }

                        override fun onFailed(code: Int) {
                            MLog.d("hangup onFailed->$code")
                            callback?.onFailed(code, "hangup onFailed->$code")
                        }

                        override fun onException(exception: Throwable) {
                            MLog.d("hangup onException->$exception")
                            callback?.onFailed(-1, "hangup onException->$exception")
                        }
                    })
            } catch (e: Exception) {
                callback?.onFailed(-1, "hangup onException->$e")
            }
        }
        AVChatManager.getInstance().disableRtc()
        destroyRTC = true
        AVChatSoundPlayer.stop()
        // The same type also selects the quit toast. For example, type 5 sends hangUp2 and then
        // shows the reject message.
        showQuitToast(type)
    }

    /**
     * Returns the AtomicBoolean itself, not a snapshot, so callers can read it later or change it.
     */
    fun isCallEstablish(): AtomicBoolean {
        return isCallEstablish
    }

    /**
     * 收到Bye
     */
    fun onHangUp(type: Int) {
        if (destroyRTC) return
        AVChatSoundPlayer.stop()
        AVChatManager.getInstance().disableRtc()
        destroyRTC = true
        showQuitToast(type)
    }

    /**
     * 暂停视频聊天（进入离屏模式）
     */
    fun pauseVideo() {
        // Mutes only streams that are currently live. If audio was already muted before the pause,
        // needRestoreLocalAudio stays false and resumeVideo leaves audio muted. A second pause
        // sees both streams muted and keeps the flags from the first pause.
        if (!AVChatManager.getInstance().isLocalVideoMuted) {
            AVChatManager.getInstance().muteLocalVideo(true)
            needRestoreLocalVideo = true
        }
        if (!AVChatManager.getInstance().isLocalAudioMuted) {
            AVChatManager.getInstance().muteLocalAudio(true)
            needRestoreLocalAudio = true
        }
    }

    /**
     * 接听基本流程
     * 1. 启动视频
     * 2. 接听
     */
    fun receive(
        callback: AVChatControllerCallback<AVChatData>
    ) {
        // With no call data, the method returns without touching the engine or invoking the
        // callback.
        avChatData?.let { avChatData ->
            try {
                AVChatManager.getInstance().enableRtc()
                AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_FRAME_FILTER, true)
                AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_ROTATE_IN_RENDING, false)
                AVChatManager.getInstance().setParameter(AVChatParameters.KEY_VIDEO_QUALITY, 1)
                AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_AUDIO_RECORD, true)
                AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_VIDEO_RECORD, true)
                AVChatManager.getInstance().setParameter(AVChatParameters.KEY_SERVER_RECORD_MODE, 1)
                AVChatManager.getInstance().setSpeaker(true)
                AVChatManager.getInstance()
                    .selectAudioDevice(0)
            } catch (e: Throwable) {
                MLog.d("set parameter error$e")
            }
            // 初始化视频
            if (mVideoCapturer == null) {
                mVideoCapturer = AVChatVideoCapturerFactory.createCameraCapturer(true)
                AVChatManager.getInstance().setupVideoCapturer(mVideoCapturer)
            }
            AVChatManager.getInstance().enableVideo()
            AVChatManager.getInstance().startVideoPreview()
            // The chatId comes from the non-null local copy of avChatData captured by let.
            AVChatManager.getInstance().accept2(avChatData.chatId, object : AVChatCallback<Void?> {
                override fun onSuccess(aVoid: Void?) {
                    MLog.d("accept success")
                    isCallEstablish.set(true)
                    // Passes the property rather than the local copy. The two can differ only if
                    // avChatData was reassigned after receive began.
                    callback.onSuccess(this@AVChatController.avChatData)
                }

                override fun onFailed(code: Int) {
                    // -1 gets the local audio/video start-failure message and any other code gets
                    // the connection-failure message. Both then run handleAcceptFailed before the
                    // callback.
                    if (code == -1) {
                        toast("本地音视频启动失败")
                    } else {
                        toast("建立连接失败")
                    }
                    MLog.d("accept onFailed->$code")
                    handleAcceptFailed()
                    callback.onFailed(code, "accept onFailed->$code")
                }

                override fun onException(exception: Throwable) {
                    toast("出错了，请稍后重试～")
                    MLog.d("accept exception->$exception")
                    handleAcceptFailed()
                    callback.onFailed(-1, "accept exception->$exception")
                }
            })
            // The sound player is stopped as soon as accept2 has been issued, before its result is
            // known.
            AVChatSoundPlayer.stop()
        }
    }

    /**
     * 恢复视频聊天界面
     */
    fun resumeVideo() {
        if (needRestoreLocalVideo) {
            AVChatManager.getInstance().muteLocalVideo(false)
            needRestoreLocalVideo = false
        }
        if (needRestoreLocalAudio) {
            AVChatManager.getInstance().muteLocalAudio(false)
            needRestoreLocalAudio = false
        }
    }

    /**
     * 显示通话结束时的toast
     */
    fun showQuitToast(exitCode: Int) {
        // Codes not listed here show nothing. Codes 4, 8 and 10 share the network-error message.
        when (exitCode) {
            0, 2 -> if (isCallEstablish.get()) {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_call_finish)
            }
            6 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_peer_busy)
            }
            5 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_call_reject)
            }
            4, 8, 10 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_net_error_then_quit)
            }
            12 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_local_protocol_low_version)
            }
            21 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_local_call_busy)
            }
            13 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_peer_protocol_low_version)
            }
            14 -> {
                toast(com.peldebex.avchat.yxavchat.R.string.avchat_invalid_channel_id)
            }
        }
    }

    /**
     * Integer resource ids land here, while strings already formatted with getString go to the
     * String overload. An id that does not resolve makes getString throw a RuntimeException, which
     * is printed, and no toast is shown.
     */
    private fun toast(resId: Int) {
        try {
            val context = ContextUtils.context
            val toast: Toast
            // inflate the layout
            try {
                val inflater = context
                    .getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout: View = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
                val textView: TextView = layout.findViewById<View>(R.id.text) as TextView

                if ((resId as Any) is String) {
                    textView.text = (resId as Any) as String
                }
                textView.text = context.resources.getString(resId)
                toast = Toast(context)
                toast.setGravity(Gravity.BOTTOM, 0, 320)
                toast.duration = Toast.LENGTH_LONG
                toast.view = layout
                toast.show()
            } catch (e: RuntimeException) {
                e.printStackTrace()
            }
        } catch (ignore: Exception) {
        }
    }
}
