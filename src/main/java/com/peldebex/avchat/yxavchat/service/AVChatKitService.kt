/*
 * Runs a single audio/video call as an Android Service. It reads call parameters from the start
 * intent, then places or answers the call through AVChatController, and reacts to NIM SDK
 * notifications: call state, remote hangup, callee ack, control commands, timeouts, other-client
 * acks, login status and local phone calls. Observers are registered in onCreate and removed in
 * onDestroy. The paths that end a call call finish(), which tells listeners to unbind and close
 * their screens, closes the float window, drops the foreground state and stops the service;
 * onDestroy then hangs up, resets shared flags such as AVChatProfile.isAVChatting and
 * YXManager.currentChatId, and reports VIDEO_END. UI code drives the service through
 * AVChatKitServiceBinder, and the service pushes state back through the OnStateChangeListener
 * instances registered on that binder.
 */
package com.peldebex.avchat.yxavchat.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.IBinder
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.log.MLog
import com.peldebex.avchat.manager.log.RoomState
import com.peldebex.avchat.manager.receiver.PhoneCallStateObserver
import com.peldebex.avchat.manager.receiver.PhoneStateObserver
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.manager.utils.AVChatSoundPlayer
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.ForegroundServiceNotification
import com.peldebex.avchat.manager.utils.IntentUtils
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.manager.utils.OnStateChangeListener
import com.peldebex.avchat.manager.utils.RingerTypeEnum
import com.peldebex.avchat.yxavchat.YXManager
import com.peldebex.avchat.yxavchat.controll.AVChatController
import com.peldebex.avchat.yxavchat.module.AVChatControllerCallback
import com.peldebex.avchat.txavchat.utils.AVChatTimeoutObserver
import com.peldebex.avchat.yxavchat.module.SimpleAVChatStateObserver
import com.peldebex.avchat.yxavchat.notification.AVChatNotification
import com.peldebex.avchat.yxavchat.ui.AVChatKitActivity
import com.peldebex.avchat.yxavchat.utils.AVChatProfile
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.peldebex.avchat.yxavchat.widgets.EasyFloatHelper
import com.lzf.easyfloat.permission.PermissionUtils
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.StatusCode
import com.netease.nimlib.sdk.auth.AuthServiceObserver
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.constant.AVChatEventType
import com.netease.nimlib.sdk.avchat.model.AVChatAudioFrame
import com.netease.nimlib.sdk.avchat.model.AVChatCalleeAckEvent
import com.netease.nimlib.sdk.avchat.model.AVChatCommonEvent
import com.netease.nimlib.sdk.avchat.model.AVChatControlEvent
import com.netease.nimlib.sdk.avchat.model.AVChatData
import com.netease.nimlib.sdk.avchat.model.AVChatNetworkStats
import com.netease.nimlib.sdk.avchat.model.AVChatOnlineAckEvent
import com.netease.nimlib.sdk.avchat.model.AVChatVideoFrame
import java.lang.ref.WeakReference

/**
 * 音视频服务
 */
class AVChatKitService : Service() {

    companion object {
        const val TAG = "yunxin_avchat_service"
    }

    /**
     * 音视频工具
     */
    private var avChatController: AVChatController? = null

    /**
     * 音视频数据类
     */
    private var avChatData: AVChatData? = null

    /**
     * 音视频通知
     */
    private var notifier: AVChatNotification? = null

    /**
     * Created in onCreate; createNotificationForeground only updates it with a display name and a
     * PendingIntent that reopens AVChatKitActivity.
     */
    private var foregroundServiceNotification: ForegroundServiceNotification? = null
    /**
     * Latest start intent; onStartCommand hands it to the float helper and the notification so
     * they can reopen the call screen with the same extras.
     */
    private var intent: Intent? = null
    /**
     * Set to null by closeFloatWindow, so later calls to show the calling, connecting or cover
     * views are silently skipped.
     */
    private var easyFloatHelper: EasyFloatHelper? = null
    /**
     * Returned from onBind; it is cleared in onDestroy, so a bind after that receives null.
     */
    private var binder: AVChatKitServiceBinder? = null
    /**
     * Filled and emptied only through the binder; every fan-out helper (callEstablished,
     * avChatUserJoined, unbindService, and so on) iterates it, and onDestroy clears it.
     */
    private var listenList: ArrayList<OnStateChangeListener>? = null
    /**
     * Wall-clock time at onCreate; used only to log how many milliseconds each startup stage took.
     */
    private var taskStartTime: Long = 0

    /**
     * 连接方
     */
    private var remoteId: String? = null        //连接方ID
    private var receiverId: String? = null      //接收者ID
    private var displayName: String? = null     //连接方昵称
    private var extraData: String? = null       //额外数据来源
    /**
     * Elapsed-realtime value from the moment the call connected, or the binder's chronometer base.
     * A value of 0 means not connected, and every hangupTime report then sends a duration of 0.
     */
    private var time: Long = 0                  //连接时间
    /**
     * Read from KEY_ROOMID only when the intent's source is 1; otherwise it stays null in every
     * room-state log.
     */
    private var roomId: String? = null          //房间号

    /**
     * Comes from KEY_IN_CALLING in parseIntent and becomes null when the intent has no extras; a
     * null value fails both `== true` and `== false`, so null skips every branch that tests either
     * value explicitly.
     */
    private var mIsInComingCall: Boolean? = false         //是否是来电
    /**
     * Set to true only by onCallEstablished and reset in onDestroy; the binder exposes it, and
     * avChatHangup picks its end state from it.
     */
    private var isCallEstablished: Boolean? = false       //是否已经接通

    /**
     * True while a receive request is in flight, so the binder's avChatReceive does not send a
     * second one; both receive callbacks clear it.
     */
    private var isInReceiveing: Boolean? = false

    /**
     * Lets releaseVideo stop the preview and disable video only once per service instance; nothing
     * sets it back to false.
     */
    private var isReleasedVideo: Boolean? = false

    /**
     * Registered in onCreate with true as the third argument and removed in onDestroy. Its timeout
     * acts only while mIsInComingCall is true: it shows a missed-call notification, reports
     * VIDEO_CONNECTING_TIMEOUT_END and ends the service.
     */
    private val incomingTimeoutObserver = object : com.peldebex.avchat.txavchat.utils.Observer<Int> {

        override fun onEvent(integer: Int?) {
            if (mIsInComingCall == true) {
                LogUtils.onEvent("videoService.acceptTimeOut")
                activeMissCallNotifier()
                YXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING_TIMEOUT_END)
                finish()
            }
        }
    }

    // 用户状态观察
    private val userStatusObserver = object : Observer<StatusCode> {

        // When the SDK reports a login status from which it will not log in again automatically,
        // the call cannot go on, so the service finishes; the log records whether a chat was
        // active at that moment.
        override fun onEvent(code: StatusCode) {
            if (code.wontAutoLogin()) {
                LogUtils.onEvent("YXManagerLogoutHangUp", AVChatProfile.isAVChatting.toString())
                finish()
            }
        }
    }

    /**
     * Receives call-state callbacks from AVChatManager; several overrides only log and defer to
     * the base class.
     */
    private val avchatStateObserver = object : SimpleAVChatStateObserver() {

        override fun onAudioDeviceChanged(device: Int, devices: Set<Int>?, shouldSelect: Boolean) {
            super.onAudioDeviceChanged(device, devices, shouldSelect)
            LogUtils.onEvent("onAudioDeviceChanged", shouldSelect.toString())
        }

        // Marks the call as connected and stamps `time`. It then drops the no-answer timeout,
        // starts the chronometer base, notifies listeners, reports VIDEO_CALLING and logs the
        // current audio/video hardware state.
        override fun onCallEstablished() {
            MLog.d("电话接通")
            isCallEstablished = true
            time = SystemClock.elapsedRealtime()
            // Unregisters timeoutObserver; otherwise a no-answer timeout that fires later would
            // hang up a call that is already connected.
            AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, false, false)
            // A base of 0 means no chronometer start was recorded, so it starts now; a non-zero
            // base, for example one pushed through the binder, is kept so the displayed duration
            // continues from it.
            if (avChatController?.timeBase == 0L) {
                avChatController?.timeBase = SystemClock.elapsedRealtime()
            }
            this@AVChatKitService.callEstablished(avChatController?.timeBase)
            YXManager.observerCallState(extraData, CallStateEnum.VIDEO_CALLING)
            val account = YXManager.account
            LogUtils.acceptTime(extraData, account, receiverId, avChatData?.chatId)
            LogUtils.roomState(RoomState.CALLING, roomId)
            LogUtils.onEvent("hardwareInfo", "isLocalAudioMuted:${AVChatManager.getInstance().isLocalAudioMuted}" +
                    ";isLocalVideoMuted:${AVChatManager.getInstance().isLocalVideoMuted}" +
                    ";speakerEnabled:${AVChatManager.getInstance().speakerEnabled()}" +
                    ";isMicrophoneMute:${AVChatManager.getInstance().isMicrophoneMute}")
            // Only the incoming side tells listeners that accepting has turned into a live call; a
            // null mIsInComingCall also takes this else branch.
            if (mIsInComingCall == false) {
                LogUtils.onEvent("videoService.callSucceeded")
            } else {
                LogUtils.onEvent("videoService.acceptSucceeded")
                listenList?.forEach { listener ->
                    listener.acceptStartCalling()
                }
            }
            // Ensures the local microphone is sending once the call connects, whatever mute state
            // was left from before.
            if (AVChatManager.getInstance().isLocalAudioMuted) {
                AVChatManager.getInstance().muteLocalAudio(false)
            }
        }

        override fun onConnectionTypeChanged(netType: Int) {
            super.onConnectionTypeChanged(netType)
            MLog.d("用户网络状态->$netType")
            // 70：无网络
            if (70 == netType) {
                YXManager.observerCallState(extraData, CallStateEnum.VIDEO_NET_NONE)
                if (mIsInComingCall == true) {
                    toast("网络出错啦！请稍后重试～")
                }
                // manualHangUp sends the hangup asynchronously and does not finish on its own, so
                // finish() follows directly without waiting for the reply.
                manualHangUp(2, "connection_none")
                finish()
            }
        }

        override fun onDeviceEvent(code: Int, desc: String?) {
            super.onDeviceEvent(code, desc)
            LogUtils.onEvent("onDeviceEvent", code.toString())
        }

        override fun onDisconnectServer(code: Int) {
            super.onDisconnectServer(code)
            LogUtils.onEvent("onDisconnectServer", code.toString())
        }

        override fun onJoinedChannel(code: Int, audioFile: String, videoFile: String, extraCode: Int) {
            // The join result code decides whether the call continues; see
            // handleWithConnectServerResult for the codes that end it.
            this@AVChatKitService.handleWithConnectServerResult(code)
        }

        override fun onNetworkQuality(account: String?, quality: Int, stats: AVChatNetworkStats?) {
            super.onNetworkQuality(account, quality, stats)
            LogUtils.callQuality(quality)
            LogUtils.onEvent("onNetworkQuality", "$account---$quality")
        }

        override fun onProtocolIncompatible(status: Int) {
            super.onProtocolIncompatible(status)
            LogUtils.onEvent("onProtocolIncompatible", status.toString())
           }

        override fun onUserJoined(account: String) {
            MLog.d("用户加入通话->$account")
            // Only a remote account updates remoteId and may show the calling float window. That
            // window needs overlay permission and appears only when the call screen is not on top.
            // Listeners are notified for every account, the local one included.
            if (YXManager.account != account) {
                if (mIsInComingCall == false) {
                    LogUtils.onEvent("videoService.callTargetEnterRoom")
                } else {
                    LogUtils.onEvent("videoService.acceptTargetEnterRoom")
                }
                remoteId = account
                if (PermissionUtils.checkPermission(ContextUtils.context)) {
                    if (LifecycleManager.getTopActivity() !is AVChatKitActivity) {
                        showCallingFloatWindow()
                    }
                }

                isFirstVideoFrameRendered = true
            }
            this@AVChatKitService.avChatUserJoined(account)
        }

        // Any user leaving ends the call, the local account included; who left only changes which
        // event is logged.
        override fun onUserLeave(account: String, event: Int) {
            if (YXManager.account != account) {
                if (mIsInComingCall == false) {
                    LogUtils.onEvent("videoService.callTargetLeaveRoom")
                } else {
                    LogUtils.onEvent("videoService.acceptTargetLeaveRoom")
                }
            }
            MLog.d("用户离开通话->account:${account}；\nevent：${event}")
            // Hangs up with exit code 2 and stops the service straight away, without waiting for
            // the hangup reply.
            manualHangUp(2, "onUserLeave")
            finish()
        }

        override fun onAudioFrameFilter(frame: AVChatAudioFrame): Boolean {
            return true
        }

        override fun onVideoFrameFilter(frame: AVChatVideoFrame, flag: Boolean): Boolean {
            return true
        }

    }

    // 收到对方挂断
    private val callHangupObserver = object : Observer<AVChatCommonEvent> {
        override fun onEvent(event: AVChatCommonEvent?) {
            // Reloads avChatData from the controller first, so the chat-id check uses the data
            // that doOutgoingCall or parseIntent stored there; hangups for other chats are
            // ignored.
            MLog.d("通话过程中，收到对方挂断电话->chatId:${event?.chatId}")
            avChatData = avChatController?.avChatData
            val chatId = avChatData?.chatId
            if (event == null || chatId != event.chatId) {
                return
            }
            // hangUpByOther calls finish(), but stopSelf does not destroy the service
            // synchronously, so the notifier and state updates below still run.
            hangUpByOther(2)
            cancelCallingNotifier()
            // An incoming call that was never answered is shown as missed; an outgoing or
            // connected call only has its calling notification cancelled.
            if (mIsInComingCall == true && isCallEstablished == false) {
                activeMissCallNotifier()
            }
            YXManager.observerCallState(extraData, CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END)
            LogUtils.onEvent("videoService.target_hangup_call", null, null, null, "对方挂断")
        }
    }

    // 被叫方的响应
    private val callAckObserver = object : Observer<AVChatCalleeAckEvent> {
        override fun onEvent(event: AVChatCalleeAckEvent?) {
            MLog.d("呼叫时，被叫方的响应（接听、拒绝、忙）->event:${event?.event}")
            // Matches against the controller's avChatData rather than the field, so acks for any
            // chat other than the controller's current one are dropped.
            val data = avChatController?.avChatData
            val chatId = data?.chatId
            if (event == null || chatId != event.chatId) {
                return
            }
            when (event.event) {
                AVChatEventType.CALLEE_ACK_BUSY -> {  // 被叫忙，通知主叫方，结束通话
                    LogUtils.onEvent("videoService.callCancelAuto", null, null, null, "对方繁忙，呼叫被取消")
                    LogUtils.onEvent("videoService.callTargetLinebusy")
                    AVChatSoundPlayer.stop()
                    AVChatSoundPlayer.play(RingerTypeEnum.PEER_BUSY)
                    // Exit code 6 makes hangUpByOther also send a hangup request to the server,
                    // unlike the reject branch below.
                    hangUpByOther(6)
                }
                AVChatEventType.CALLEE_ACK_REJECT -> { // 被叫拒绝，通知主叫方，结束通话
                    LogUtils.onEvent("videoService.callCancelAuto", null, null, null, "对方拒绝接听，呼叫被取消")
                    LogUtils.onEvent("videoService.callTargetReject")
                    AVChatSoundPlayer.stop()
                    AVChatSoundPlayer.play(RingerTypeEnum.PEER_REJECT)
                    // Exit code 5 ends the call on the local side only, then reports the remote
                    // hangup while still connecting.
                    hangUpByOther(5)
                    YXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING_HANGUPOTHER_END)
                }
                AVChatEventType.CALLEE_ACK_AGREE -> {
                    // 主叫收到对方接听应答，则停止响铃，标记通话已建立
                    if (mIsInComingCall == false) {
                        LogUtils.onEvent("videoService.callTargetAccept")
                    }
                    AVChatSoundPlayer.stop()
                    // Sets the controller's established flag, which the binder's avChatReceive
                    // checks so it toasts instead of receiving again.
                    avChatController?.isCallEstablish()?.set(true)
                }
                else -> {
                    // 其他响应只停止提示音
                    AVChatSoundPlayer.stop()
                }
            }
        }
    }

    // 通话控制状态
    private val callControlObserver = object : Observer<AVChatControlEvent> {
        override fun onEvent(event: AVChatControlEvent?) {
            MLog.d("监听音视频模式切换通知, 对方音视频开关通知->event:${event?.controlCommand}")
            // All mode and camera/microphone switch notices go through handleCallControl.
            handleCallControl(event)
        }
    }

    /**
     * Registered in registerObserves with false as the third argument and dropped once the call
     * connects. When it fires it hangs up with exit code 20. An unanswered incoming call gets a
     * missed-call notification; any other case logs no-answer and shows the "may be offline"
     * toast. It then reports VIDEO_CONNECTING_TIMEOUT_END and stops the service.
     */
    private var timeoutObserver: com.peldebex.avchat.txavchat.utils.Observer<Int>? = com.peldebex.avchat.txavchat.utils.Observer<Int> {
            event ->
        MLog.d("超时监听->event:$event")
        manualHangUp(20, "timeout")

        if ((mIsInComingCall == true) && (isCallEstablished == false)) {
            activeMissCallNotifier()
        } else {
            LogUtils.onEvent("videoService.callCancelAuto", null, null, null, "对方无人响应，呼叫被取消")
            LogUtils.onEvent("videoService.callNoAnswer", null, null, null, "收到对方无人响应时调用")
            toast("对方可能不在线，请稍后重试～")
        }
        YXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING_TIMEOUT_END)
        finish()
    }

    private var onlineAckObserver = object : Observer<AVChatOnlineAckEvent> {
        override fun onEvent(data: AVChatOnlineAckEvent?) {
            MLog.d("注册/注销同时在线的其他端对主叫方的响应->event:${data?.clientType}")
            // Another client signed in to the same account answered or rejected this call. Only an
            // ack matching the service's avChatData stops the ring and ends the service here.
            if (avChatData != null && avChatData?.chatId == data?.chatId) {
                var client: String? = null

                AVChatSoundPlayer.stop()
                // The client type maps to a name, for example 4 with an agree event gives
                // "通话已在Windows端被接听！". A type outside the five listed produces no toast but still
                // finishes, and any event other than CALLEE_ONLINE_CLIENT_ACK_AGREE is shown as a
                // rejection.
                when (data?.clientType?.toInt()) {
                    16 -> client = "Web"
                    4 -> client = "Windows"
                    1 -> client = "Android"
                    2 -> client = "iOS"
                    64 -> client = "Mac"
                }
                if (client != null) {
                    val commEvent = data?.event ?: null
                    val commText = if (commEvent == AVChatEventType.CALLEE_ONLINE_CLIENT_ACK_AGREE) "接听！" else "拒绝！"
                    toast("通话已在" + client + "端被" + commText)
                }
                finish()
            }

        }
    }

    private var autoHangUpForLocalPhoneObserver: PhoneStateObserver<Any> = object : PhoneStateObserver<Any> {
        override fun onEvent(event: Any?) {
            // Bridges the generic callback to the Int overload below by reading the event as a
            // Number.
            onEvent((event as Number).toInt())
        }

        fun onEvent(event: Int) {
            MLog.d("网络通话发起或者正在接通时，有本地来电->event:$event")
            // A local phone call ends the network call through exit code 6, which also sends a
            // hangup request to the server.
            hangUpByOther(6)
        }
    }

    /**
     * 对方已加入通话
     */
    private var isFirstVideoFrameRendered = false

    private fun activeCallingNotifier() {
        // The true flag shows the ongoing-call notification; cancelCallingNotifier passes false to
        // remove it.
        notifier?.activeCallingNotification(true)
    }

    private fun activeMissCallNotifier() {
        notifier?.activeMissCallNotification(true)
    }

    private fun avChatFinishActivity() {
        // Asks every listener to close its call screen; both finish and onDestroy call this.
        listenList?.forEach { listener ->
            listener.avChatFinishActivity()
        }
    }

    /**
     * Forwards remote camera on/off to listeners: true comes with remoteId, false leaves the id at
     * its null default.
     */
    private fun avChatHandleCallControl(b: Boolean?, s: String? = null) {
        listenList?.forEach { listener ->
            listener.avChatHandleCallControl(b, s)
        }
    }

    private fun avChatUserJoined(s: String?) {
        LogUtils.onEvent("avChatUserJoined", s.toString())
        listenList?.forEach { listener ->
            listener.avChatUserJoined(s)
        }
    }

    private fun callEstablished(base: Long?) {
        listenList?.forEach { listener ->
            listener.callEstablished(base)
        }
    }

    private fun cancelCallingNotifier() {
        notifier?.activeCallingNotification(false)
    }

    private fun closeFloatWindow() {
        // Nulling the helper after closing it makes later float-window calls, including binder
        // ones, do nothing.
        easyFloatHelper?.onClose()
        easyFloatHelper = null
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createNotificationForeground(intent: Intent?) {
        // Builds an intent that reopens AVChatKitActivity with all start extras; SINGLE_TOP reuses
        // an activity already on top instead of stacking another.
        val notifyIntent = Intent(applicationContext, AVChatKitActivity::class.java)
        notifyIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        if (intent != null) {
            notifyIntent.putExtras(intent)
        }
        val contentIntent = IntentUtils.getActivityPendingIntent(
            this,
            0,
            notifyIntent
        )
        // This local name comes from the configured extra-data parser and shadows the displayName
        // field read from the intent.
        val displayName = YXManager.config.avChatDataExtraParse?.getDisplayName(extraData)
        foregroundServiceNotification?.update(displayName, contentIntent)
    }

    private fun doHangUp() {
        // User-initiated hangup: video is released first, then a hangup with code 2 is sent.
        // finish() runs at once after the request, so teardown does not wait for the reply; the
        // callbacks log the result and call finish again.
        releaseVideo()
        avChatController?.let { controller ->
            controller.hangUp(2, object : AVChatControllerCallback<AVChatData> {
                override fun onFailed(errorCode: Int, errorMsg: String?) {
                    LogUtils.onEvent("doHangUpFailed", "$errorCode-->$errorMsg")
                    LogUtils.errorUpload(errorCode.toString(), errorMsg)
                    LogUtils.roomState(RoomState.ERROR_END, roomId)
                    LogUtils.errUpload(extraData, errorMsg, avChatData?.chatId)
                    finish()
                }

                override fun onSuccess(data: AVChatData?) {
                    LogUtils.onEvent("videoService.doHangUpSuccess")
                    LogUtils.roomState(RoomState.END, roomId)
                    // Duration is now minus the connect stamp, for example time = 10000 and now =
                    // 70000 reports 60000 ms; time = 0 reports 0.
                    LogUtils.hangupTime(extraData, YXManager.account, if (time != 0L) SystemClock.elapsedRealtime() - time else 0, data?.chatId)
                    finish()
                }
            })
            finish()
        }
    }

    private fun doOutgoingCall(account: String?) {
        // Places the call to the given account with extraData attached. On failure it clears
        // `time`, reports VIDEO_CALL_FAILURE with CallError 1000 and finishes. On success the new
        // AVChatData is stored in both the field and the controller, so later chat-id checks in
        // the observers match this call.
        avChatController?.doCalling(account, extraData, object : AVChatControllerCallback<AVChatData> {
            override fun onFailed(code: Int, errorMsg: String) {
                time = 0
                LogUtils.onEvent("videoService.callFailure", null, null, null, "$code ## $errorMsg")
                YXManager.observerCallState(
                    extraData,
                    CallStateEnum.VIDEO_CALL_FAILURE,
                    CallError(1000, "邀请发起失败")
                )
                LogUtils.roomState(RoomState.ERROR_END, roomId)
                LogUtils.errorUpload(code.toString(), errorMsg)
                LogUtils.errUpload(extraData, errorMsg, avChatData?.chatId)
                finish()
            }

            override fun onSuccess(data: AVChatData?) {
                avChatData = data
                avChatController?.avChatData = data
                data?.let {
                    LogUtils.roomId(data.chatId.toString(), roomId)
                }
                LogUtils.channelState(ChannelState.BUSY)
                LogUtils.onEvent("videoService.callLocalSuccess")
                LogUtils.callTime(extraData, YXManager.account, account, data?.chatId)
            }
        })
    }

    private fun doReceiveCall() {
        // Accepts the incoming call. isInReceiveing is true until either callback clears it; only
        // a failure ends the service, while success leaves the rest to onCallEstablished.
        LogUtils.onEvent("videoService.acceptStart")
        isInReceiveing = true
        avChatController?.receive(object : AVChatControllerCallback<AVChatData> {
            override fun onFailed(errorCode: Int, errorMsg: String) {
                time = 0
                LogUtils.onEvent("videoService.acceptFailure", "$errorCode->$errorMsg")
                LogUtils.errorUpload(errorCode.toString(), errorMsg)
                LogUtils.roomState(RoomState.ERROR_END, roomId)
                LogUtils.errUpload(extraData, errorMsg, avChatData?.chatId)
                isInReceiveing = false
                finish()
            }

            override fun onSuccess(data: AVChatData?) {
                LogUtils.onEvent("videoService.acceptSuccess")
                LogUtils.roomState(RoomState.CALLING, roomId)
                LogUtils.channelState(ChannelState.BUSY)
                LogUtils.acceptTime(extraData, YXManager.account, data?.account, data?.chatId)
                isInReceiveing = false
            }
        })
    }

    private fun doRefuseCall() {
        // Rejects the incoming call with hangup code 2; unlike doHangUp it finishes only inside
        // the callbacks, after the server replies.
        LogUtils.onEvent("videoService.acceptRefuseStart")
        avChatController?.hangUp(2, object : AVChatControllerCallback<AVChatData> {
            override fun onFailed(code: Int, errorMsg: String?) {
                LogUtils.onEvent("videoService.acceptRefuseFailed", "$code-->$errorMsg")
                LogUtils.errorUpload(code.toString(), errorMsg)
                LogUtils.roomState(RoomState.ERROR_END, roomId)
                LogUtils.errUpload(extraData, errorMsg, avChatData?.chatId)
                finish()
            }

            override fun onSuccess(data: AVChatData?) {
                LogUtils.onEvent("videoService.acceptRefuseSuccess")
                LogUtils.roomState(RoomState.END, roomId)
                LogUtils.hangupTime(extraData, YXManager.account, if (time != 0L) SystemClock.elapsedRealtime() - time else 0, data?.chatId)
                finish()
            }
        })
    }

    /**
     * 结束服务
     */
    private fun finish() {
        // Listeners are told to unbind before they are told to close their screens. The float
        // window and foreground notification are removed next, and stopSelf then leads to
        // onDestroy, where the actual hangup and state reset happen.
        unbindService()
        avChatFinishActivity()
        closeFloatWindow()
        stopForeground(true)
        stopSelf()
    }

    /**
     * Command 66 closes the call only when its chat id equals YXManager.currentChatId; every other
     * command must match AVChatManager's current chat id instead. Camera on/off changes the
     * listeners and float view only while AVChatProfile.isAVChatting is true.
     */
    private fun handleCallControl(event: AVChatControlEvent?) {
        // 收到指令66，关闭当前通话
        if (YXManager.currentChatId == event?.chatId && event?.controlCommand == 66.toByte()) {
            MLog.d("收到指令66，关闭当前通话")
            finish()
        } else {// 其他指令
            val currentChatId = AVChatManager.getInstance().currentChatId
            if (event != null && currentChatId == event.chatId) {
                when (event.controlCommand.toInt()) {
                    // 对方打开麦克风
                    1 -> toast("对方打开了麦克风")
                    // 对方关闭麦克风
                    2 -> toast("对方关闭了麦克风")
                    // 对方打开摄像头
                    3 -> {
                        toast("对方打开了摄像头")
                        if (AVChatProfile.isAVChatting) {
                            avChatHandleCallControl(true, remoteId)
                            easyFloatHelper?.showCallingView(remoteId)
                        }
                    }
                    // 对方关闭摄像头，关闭视频显示
                    4 -> {
                        toast("对方关闭了摄像头")
                        if (AVChatProfile.isAVChatting) {
                            avChatHandleCallControl(false)
                            easyFloatHelper?.showCoverView()
                        }
                    }
                    // Shown to the caller when the remote side lacks microphone or camera
                    // permission; the call is not ended here.
                    65 -> toast("对方未开启麦克风、相机权限，无法接听")
                    // Only logged, and only on the outgoing side.
                    67 -> {
                        if (mIsInComingCall == false) {
                            LogUtils.onEvent("videoService.callRemoteSuccess")
                        }
                    }
                }
            }
        }

    }

    /**
     * 与服务器建立连接的结果
     */
    private fun handleWithConnectServerResult(result: Int) {
        // Any result other than 200 is logged and uploaded as an error before the switch decides
        // what happens.
        if (result != 200) {
            LogUtils.onEvent("handleWithConnectServerResult", result.toString())
            LogUtils.errorUpload(result.toString(), "连接服务器的返回值$result")
            LogUtils.errUpload(extraData, "连接服务器的返回值$result", avChatData?.chatId)
        }
        MLog.d("连接服务器的返回值->$result")
        // 200 continues the call. 101 shows quit toast 19 but keeps the service running. 401, 417
        // and every other code show a quit toast (10, 14, 10) and stop the service; for example
        // 503 falls to the else branch with toast 10.
        when (result) {
            200 -> MLog.d("onConnectServer success")
            401 -> {
                avChatController?.showQuitToast(10)
                finish()
            }
            101 -> avChatController?.showQuitToast(19)
            417 -> {
                avChatController?.showQuitToast(14)
                finish()
            }
            else -> {
                avChatController?.showQuitToast(10)
                finish()
            }
        }
    }

    /**
     * 被动挂断（对方挂断、忙、拒绝或本地来电）
     */
    private fun hangUpByOther(exitCode: Int) {
        // Always ends with finish(). Exit code 6 (busy ack or local phone call) sends a hangup
        // request with code 2. Any other code, such as 2 for a remote hangup or 5 for a rejection,
        // only logs, releases video and ends the call locally through onHangUp.
        avChatController?.showQuitToast(exitCode)
        if (exitCode == 6) {
            avChatController?.hangUp(2, object : AVChatControllerCallback<AVChatData> {
                override fun onFailed(code: Int, errorMsg: String?) {
                    LogUtils.onEvent("hangUpByOtherFailed", "$code->$errorMsg")
                    LogUtils.errorUpload(code.toString(), errorMsg)
                    LogUtils.roomState(RoomState.ERROR_END, roomId)
                    LogUtils.errUpload(extraData, errorMsg, avChatData?.chatId)
                }

                override fun onSuccess(data: AVChatData?) {
                    LogUtils.onEvent("hangUpByOtherSuccess")
                    LogUtils.roomState(RoomState.END, roomId)
                    LogUtils.hangupTime(extraData, data?.account, if (time != 0L) SystemClock.elapsedRealtime() - time else 0, data?.chatId)
                }
            })
        } else {
            LogUtils.hangupTime(extraData, avChatData?.account, if (time != 0L) SystemClock.elapsedRealtime() - time else 0, avChatData?.chatId)
            LogUtils.roomState(RoomState.END, roomId)
            releaseVideo()
            avChatController?.onHangUp(exitCode)
        }
        finish()
    }

    private fun manualHangUp(exitCode: Int, reason: String) {
        // Sends a hangup with the given exit code and logs the reply, but never finishes; every
        // caller either calls finish() itself or is already in onDestroy.
        releaseVideo()
        avChatController?.hangUp(exitCode, object : AVChatControllerCallback<AVChatData> {
            override fun onFailed(code: Int, errorMsg: String?) {
                LogUtils.onEvent("manualHangUpFailed", "$code-->$errorMsg")
                LogUtils.errorUpload(code.toString(), errorMsg)
                LogUtils.roomState(RoomState.ERROR_END, roomId)
                LogUtils.errUpload(extraData, errorMsg, avChatData?.chatId)
            }

            override fun onSuccess(data: AVChatData?) {
                LogUtils.onEvent("manualHangUpSuccess", "reason:$reason")
                LogUtils.roomState(RoomState.END, roomId)
                LogUtils.hangupTime(extraData, YXManager.account, if (time != 0L) SystemClock.elapsedRealtime() - time else 0, data?.chatId)
            }
        })
    }

    private fun parseIntent(intent: Intent?) {
        // The stored intent is replaced here as well as in the public onStartCommand.
        this.intent = intent
        // getBoolean falls back to false for a missing key, but a missing extras bundle leaves the
        // flag null.
        mIsInComingCall = intent?.extras?.getBoolean("KEY_IN_CALLING", false)
        displayName = intent?.extras?.getString("KEY_DISPLAY_NAME")
        // Source 0 carries a serialized AVChatData (its extra becomes extraData). Source 1 carries
        // the target account, extraData and room id. Any other value, including a missing key
        // (-1), reads neither set, so extraData stays null.
        val source = intent?.extras?.getInt("source", -1) ?: -1
        if (source == 0) {
            avChatData = intent?.extras?.getSerializable("KEY_CALL_CONFIG") as AVChatData
            extraData = avChatData?.extra
            avChatController?.avChatData = avChatData
        } else if (source == 1) {
            receiverId = intent?.extras?.getString("KEY_ACCOUNT")
            extraData = intent?.extras?.getString("extraData")
            roomId = intent?.extras?.getString("KEY_ROOMID")
        }
        // Also publishes extraData to LogUtils so later log lines carry it.
        LogUtils.extraData = extraData
    }

    private fun registerObserves(register: Boolean) {
        // One flag both registers and unregisters all observers, keeping onCreate and onDestroy
        // symmetric; incomingTimeoutObserver is handled separately because it uses a different
        // third argument.
        NIMClient.getService(AuthServiceObserver::class.java).observeOnlineStatus(userStatusObserver, register)
        AVChatManager.getInstance().observeAVChatState(avchatStateObserver, register)
        AVChatManager.getInstance().observeHangUpNotification(callHangupObserver, register)
        AVChatManager.getInstance().observeCalleeAckNotification(callAckObserver, register)
        AVChatManager.getInstance().observeControlNotification(callControlObserver, register)
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(timeoutObserver, register, false)
        AVChatManager.getInstance().observeOnlineAckNotification(onlineAckObserver, register)
        PhoneCallStateObserver.observeAutoHangUpForLocalPhone(autoHangUpForLocalPhoneObserver, register)
    }

    /**
     * 释放视频
     */
    private fun releaseVideo() {
        // The first call stops the preview and disables video; every later call returns here, for
        // example a manualHangUp after doHangUp.
        if (isReleasedVideo == true) {
            return
        }
        isReleasedVideo = true
        AVChatManager.getInstance().stopVideoPreview()
        AVChatManager.getInstance().disableVideo()
    }

    /**
     * 显示呼叫浮窗
     */
    private fun showCallingFloatWindow() {
        // Does nothing once closeFloatWindow has run.
        easyFloatHelper?.showCallingView(remoteId)
    }

    /**
     * 显示连接浮窗
     */
    private fun showConnectingFloatWindow() {
        easyFloatHelper?.showConnectingView()
    }

    /**
     * 吐司
     */
    private fun toast(content: String?) {
        // Shows a long toast with a custom layout near the bottom, 320 px up. A RuntimeException
        // while inflating or showing is printed and ignored. The text is logged either way, as
        // "null" for null content.
        val context = ContextUtils.context
        try {
            if (content != null) {
                val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
                val layout = inflater.inflate(
                        R.layout.avchat_kit_custom_toast,
                        null
                )

                val text = layout.findViewById<TextView>(R.id.text)
                text.text = content

                val toast = Toast(context)
                toast.setGravity(Gravity.BOTTOM, 0, 320)
                toast.duration = Toast.LENGTH_LONG
                toast.view = layout
                toast.show()
            }
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
        LogUtils.onEvent("toastLog", content ?: "null")
    }

    /**
     * 解绑服务
     */
    private fun unbindService() {
        // This overload takes no connection and does not unbind anything itself; it only asks each
        // listener to unbind from the service.
        listenList?.forEach { listener ->
            listener.unbindService()
        }
    }

    override fun onBind(intent: Intent): IBinder? {
        // Returns null after onDestroy, so late binds get no binder.
        return binder
    }

    /**
     * Service创建
     */
    override fun onCreate() {
        // Observers are registered here, before any start command is handled. The controller is
        // built while avChatData is still null; parseIntent later sets the controller's data for
        // source 0, and doOutgoingCall sets it when the call request succeeds.
        super.onCreate()
        foregroundServiceNotification = ForegroundServiceNotification(this)
        LogUtils.onEvent("serviceCreate")
        taskStartTime = System.currentTimeMillis()
        binder = AVChatKitServiceBinder(this)
        listenList = ArrayList()
        avChatController = AVChatController(this, avChatData)
        notifier = AVChatNotification(this)
        easyFloatHelper = EasyFloatHelper()
        // Passes true as the third argument, unlike the false used for timeoutObserver in
        // registerObserves.
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(incomingTimeoutObserver, true, true)
        registerObserves(true)
        LogUtils.onEvent("yunxin_avchat_service_create", "time:" + (System.currentTimeMillis() - taskStartTime))
    }

    /**
     * Service销毁
     */
    override fun onDestroy() {
        // Sends a final hangup with code 2 and ignores any exception, so the rest of the teardown
        // always runs. It then removes observers, reports call duration, resets the process-wide
        // flags so the next start begins fresh, reports VIDEO_END and clears the binder's weak
        // reference.
        super.onDestroy()
        try {
            manualHangUp(2, "service_destroy")
        } catch (e: Exception) {
        }
        AVChatTimeoutObserver.getInstance().observeTimeoutNotification(incomingTimeoutObserver, false, true)
        registerObserves(false)
        cancelCallingNotifier()
        avChatFinishActivity()
        closeFloatWindow()
        if (time != 0L) {
            // The connected duration is reported only when the call actually connected.
            LogUtils.onEvent("videoService.connectTime", (SystemClock.elapsedRealtime() - time).toString(), null, null, "上报通话时长")
        }
        avChatController = null    // This service is destroyed, so release resource
        time = 0
        avChatData = null
        isCallEstablished = false
        // Resetting this lets the next start command set up a new call instead of re-syncing
        // listeners with this one.
        AVChatProfile.isAVChatting = false
        YXManager.currentChatId = 0L
        YXManager.observerCallState(extraData, CallStateEnum.VIDEO_END)
        // The ringtone started for an incoming or an outgoing call is stopped.
        AVChatSoundPlayer.stop()
        LogUtils.onEvent("serviceDestroy")
        listenList?.clear()
        // Clears the weak reference, so every method on binders that clients still hold does
        // nothing afterwards.
        binder?.onClose()
        binder = null
        LogUtils.channelState(ChannelState.ONLINE)
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        LogUtils.onEvent("serviceStartCommand")
        // A stop action ends the service without parsing the intent or placing a call.
        if (intent?.action == "ACTION_STOP_SERVICE") {
            LogUtils.onEvent("actionToStopService")
            finish()
            return super.onStartCommand(intent, flags, startId)
        }
        this.intent = intent
        val isFullScreen = intent?.extras?.getBoolean("key_is_fullscreen") ?: false
        LogUtils.onEvent("yunxin_avchat_service_start_command", "isFullScreen:$isFullScreen time:" + (System.currentTimeMillis() - taskStartTime))
        // For a fullscreen start, call setup is skipped here and left to the binder's
        // onStartCommand, which runs the private overload later.
        if (!isFullScreen) {
            onStartCommand()
        }
        return super.onStartCommand(intent, flags, startId)
    }

    private fun onStartCommand() {
        LogUtils.onEvent("yunxin_avchat_service_start_command", "isAVChatting:" + AVChatProfile.isAVChatting + " time:" + (System.currentTimeMillis() - taskStartTime))
        // If a call is already active, for example when the call screen restarts the service,
        // connected-call state is replayed to listeners and no new call is placed. A call that has
        // not connected yet gets nothing replayed.
        if (AVChatProfile.isAVChatting) {
            if (isCallEstablished == true) {
                if (time == 0L) {
                    time = SystemClock.elapsedRealtime()
                }
                // Falls back to the local account when no remote user has joined yet.
                avChatUserJoined(if (remoteId != null) remoteId else YXManager.account)
                callEstablished(time)
            }
            return
        }
        easyFloatHelper?.intent = intent
        // Parsing must come first: the notification, notifier and state report below all read
        // extraData, receiverId and displayName.
        parseIntent(intent)
        createNotificationForeground(intent)
        LogUtils.onEvent("yunxin_avchat_service_start_command", "notification_foreground:$receiverId time:" + (System.currentTimeMillis() - taskStartTime))
        // The peer shown is the target account for source 1, or the caller account from AVChatData
        // for source 0.
        notifier?.init(intent, receiverId ?: avChatData?.account, displayName, extraData)
        YXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING)
        // Both directions play the RING tone; incoming calls then wait for the binder's
        // avChatReceive, while outgoing calls are placed at once.
        if (mIsInComingCall == true) {
            AVChatSoundPlayer.stop()
            AVChatSoundPlayer.play(RingerTypeEnum.RING)
            showIncomingCall()
        } else {
            AVChatSoundPlayer.stop()
            AVChatSoundPlayer.play(RingerTypeEnum.RING)
            doOutgoingCall(receiverId)
        }
        // Set only after setup, so any later start command takes the replay path above.
        AVChatProfile.isAVChatting = true
        // The connecting float window needs overlay permission and appears only when the call
        // screen is not on top.
        if (PermissionUtils.checkPermission(this@AVChatKitService)) {
            if (LifecycleManager.getTopActivity() !is AVChatKitActivity) {
                showConnectingFloatWindow()
            }
        }
        LogUtils.onEvent("yunxin_avchat_service_start_command", "inited time:" + (System.currentTimeMillis() - taskStartTime))
    }

    private fun showIncomingCall() {

    }

    /**
     * Holds the service weakly, so a client keeping the binder does not keep a destroyed service
     * alive; every method does nothing once onClose has cleared the reference.
     */
    class AVChatKitServiceBinder(service: AVChatKitService) : Binder() {

        private var weakReference: WeakReference<AVChatKitService>? = WeakReference(service)

        /**
         * 记录时间
         */
        fun avChatChronometer(timeBase: Long?) {
            // A null base is stored as 0, which makes later hangup durations report 0 and counts
            // as not connected in onDestroy.
            weakReference?.get()?.time = timeBase ?: 0
        }

        /**
         * 关闭
         */
        fun onClose() {
            weakReference?.clear()
        }

        /**
         * 注册变动监听器
         */
        fun registerOnStateChangeListener(onStateChangeListener: OnStateChangeListener?) {
            if (onStateChangeListener != null) {
                // No duplicate check is made, so a listener added twice is notified twice until it
                // is removed.
                weakReference?.get()?.listenList?.add(onStateChangeListener)
            }
        }

        /**
         * 取消注册变动监听器
         */
        fun unregisterOnStateChangeListener(onStateChangeListener: OnStateChangeListener?) {
            if (onStateChangeListener != null) {
                weakReference?.get()?.listenList?.remove(onStateChangeListener)
            }
        }

        /**
         * 显示通话中浮窗
         */
        fun showCallingFloatWindow() {
            weakReference?.get()?.showCallingFloatWindow()
        }

        /**
         * 显示连接中浮窗
         */
        fun showConnectingFloatWindow() {
            weakReference?.get()?.showConnectingFloatWindow()
        }

        /**
         * 远端ID
         */
        fun avChatRemoteId(account: String?) {
            // A null account is ignored, so an earlier remoteId is kept.
            if (account != null) {
                weakReference?.get()?.remoteId = account
            }
        }

        /**
         * 接听或拒绝来电
         */
        fun avChatReceive(isAccept: Boolean? = false) {
            // Stops the ring whatever the choice. Accepting calls doReceiveCall only if no receive
            // is in flight and the controller does not mark the call established; otherwise it
            // toasts avchat_in_switch, for example on a second tap while the first receive is
            // pending. Refusing, the default, rejects the call and reports
            // VIDEO_CONNECTING_HANGUP_END.
            AVChatSoundPlayer.stop()
            if (isAccept == true) {
                val isRunning = weakReference?.get()?.isInReceiveing
                if (isRunning != true) {
                    if (weakReference?.get()?.avChatController?.isCallEstablish()?.get() != true) {
                        weakReference?.get()?.doReceiveCall()
                        return
                    }
                }
                weakReference?.get()?.toast(weakReference?.get()?.resources?.getString(com.peldebex.avchat.yxavchat.R.string.avchat_in_switch))
            } else {
                weakReference?.get()?.doRefuseCall()
                YXManager.observerCallState(weakReference?.get()?.extraData, CallStateEnum.VIDEO_CONNECTING_HANGUP_END)
            }
        }

        /**
         * 音视频挂电话
         */
        fun avChatHangup() {
            // Stops the ring, then hands off to doHangUp.
            AVChatSoundPlayer.stop() // 停止播放提示音
            weakReference?.get()?.doHangUp()
            // The reported end state depends on whether the call had connected:
            // VIDEO_CALLING_HANGUP_END after onCallEstablished, otherwise
            // VIDEO_CONNECTING_HANGUP_END.
            YXManager.observerCallState(weakReference?.get()?.extraData, if (weakReference?.get()?.isCallEstablished == true) CallStateEnum.VIDEO_CALLING_HANGUP_END else CallStateEnum.VIDEO_CONNECTING_HANGUP_END)
        }

        /**
         * 通知
         */
        fun avChatNotification() {
            weakReference?.get()?.activeCallingNotifier()
        }

        /**
         * 是否通话已建立
         */
        fun isCallEstablished(): Boolean {
            // Reports false when the service is gone or its flag is null.
            return weakReference?.get()?.isCallEstablished ?: false
        }

        fun onStartCommand() {
            // Runs the setup that a fullscreen start skipped, or replays state if a call is
            // already active.
            weakReference?.get()?.onStartCommand()
        }
    }
}
