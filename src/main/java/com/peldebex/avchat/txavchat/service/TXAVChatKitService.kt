/*
 * Runs a single one-to-one video call as a started and bound Android service. It uses V2TIM
 * signaling to invite, accept, reject, cancel and hang up, and enters the TRTC room once the
 * invitation is accepted. A start intent is parsed once per call to choose the incoming or
 * outgoing flow; after that, events arrive from the two inner listener classes and from
 * AVChatKitServiceBinder, which UI components use to act on the call and to register
 * OnStateChangeListeners. Fields such as mIsInComingCall, mCurInviteID, roomId, callTime and
 * isCallEstablished are shared by all these paths. Every ending path goes through finish(), and
 * onDestroy then releases TRTC, unregisters everything and resets AVChatProfile.
 */
package com.peldebex.avchat.txavchat.service

import android.annotation.SuppressLint
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Bundle
import android.os.IBinder
import android.os.SystemClock
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import com.peldebex.avchat.manager.R
import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.constant.UserStatusEnum
import com.peldebex.avchat.manager.ext.GsonUtils
import com.peldebex.avchat.manager.ext.toJson
import com.peldebex.avchat.manager.log.RoomState
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.manager.utils.AVChatSoundPlayer
import com.peldebex.avchat.manager.utils.ContextUtils
import com.peldebex.avchat.manager.utils.ForegroundServiceNotification
import com.peldebex.avchat.manager.utils.IntentUtils
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.manager.utils.OnStateChangeListener
import com.peldebex.avchat.manager.utils.RingerTypeEnum
import com.peldebex.avchat.txavchat.TXManager
import com.peldebex.avchat.txavchat.bean.AVChatData
import com.peldebex.avchat.txavchat.ext.isCallingData
import com.peldebex.avchat.txavchat.notification.AVChatNotification
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity
import com.peldebex.avchat.txavchat.utils.AVChatProfile
import com.peldebex.avchat.txavchat.utils.AVChatTimeoutObserver
import com.peldebex.avchat.txavchat.utils.LogUtils
import com.peldebex.avchat.txavchat.utils.Observer
import com.peldebex.avchat.txavchat.widgets.EasyFloatHelper
import com.lzf.easyfloat.permission.PermissionUtils
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSignalingListener
import com.tencent.trtc.TRTCCloud
import com.tencent.trtc.TRTCCloudDef
import com.tencent.trtc.TRTCCloudListener
import java.lang.ref.WeakReference

class TXAVChatKitService : Service() {

    companion object {
        const val TAG = "tx_avchat_service"

        /**
         * Passed as the timeout argument of the outgoing invitation in doOutgoingCall. The hang-up
         * invitations in doHangUp pass 0 instead.
         */
        const val TIME_OUT_COUNT = 120
        /**
         * Sent as "call_type" in every custom JSON payload this service builds.
         */
        const val TYPE_VIDEO_CALL = 2

    }

    /**
     * Created in onCreate and returned by onBind. It is closed and set to null in onDestroy, so a
     * bind after that gets null.
     */
    private var binder: AVChatKitServiceBinder? = null
    private var notifier: AVChatNotification? = null
    private var easyFloatHelper: EasyFloatHelper? = null

    /**
     * The last start intent that was not the stop action. It is kept even for full-screen starts,
     * so that a later binder onStartCommand() can parse it.
     */
    private var intent: Intent? = null
    private var displayName: String? = null
    /**
     * Set only for outgoing calls. It is the invitee of the first invitation and of the hang-up
     * invitation sent after the call connects.
     */
    private var receiverId: String? = null
    /**
     * Set by onRemoteUserEnterRoom for any user other than the own account. onRemoteUserLeaveRoom
     * ends the call only when this user leaves, and the floating calling view shows this user.
     */
    private var remoteId: String? = null
    /**
     * Nullable. parseIntent stores null when the intent or its extras are missing. Checks
     * elsewhere compare with true or false explicitly, so null takes neither the incoming nor the
     * outgoing branch of those checks.
     */
    private var mIsInComingCall: Boolean? = false
    /**
     * Guards releaseVideo so that preview, audio and room exit are stopped only once.
     */
    private var isReleasedVideo: Boolean? = false
    /**
     * Read together with isIMEstablish by the binder's receive(), so that a repeated answer tap
     * shows a toast instead of accepting twice.
     */
    private var isInReceiving: Boolean? = false
    /**
     * Becomes true once this side starts entering the room, either after a local accept or after
     * the peer accepts. Until then, camera and microphone changes are not toasted.
     */
    private var isIMEstablish: Boolean = false

    /**
     * Incoming invitation parcel. Its inviteID, data and inviter drive the accept, reject, hang-up
     * and mark-as-read calls.
     */
    private var avChatData: AVChatData? = null
    /**
     * Read with Bundle.getInt, which yields 0 when the key is absent. enterRoom also falls back to
     * 0 when this is null.
     */
    private var roomId: Int? = null
    /**
     * The "zy_data" value of the call. For incoming calls it is parsed from the invitation JSON;
     * for outgoing calls it comes from the "extraData" extra. It is echoed in every payload and
     * passed to every observerCallState call.
     */
    private var extraData: String? = null
    /**
     * ID of the current invitation. For outgoing calls it is the return value of invite(); for
     * incoming calls it comes from avChatData. Cancel, reject and timeout events for any other ID
     * are ignored.
     */
    private var mCurInviteID: String? = null
    /**
     * Set when the user answers on this device. onInviteeAccepted uses it to tell this device's
     * own acceptance apart from one made on another client.
     */
    private var isReceived: Boolean = false
    /**
     * Reset to false in onDestroy. It decides whether doHangUp sends a hang-up invitation or a
     * cancel, and which end state is reported.
     */
    private var isCallEstablished: Boolean? = false //电话正式接通的标识。主被叫都是收到onRemoteUserEnterRoom之后即认为电话被接通了
    /**
     * SystemClock.elapsedRealtime() base of the connected call, where 0 means "not connected".
     * Only the first onRemoteUserEnterRoom sets it, so a re-entering peer keeps the original base;
     * the binder's avChatChronometer can overwrite it.
     */
    private var callTime: Long = 0L

    /**
     * Shared TRTC instance taken in onCreate. registerObserves(false) destroys it, so nothing may
     * use TRTC after that call.
     */
    private var trtcCloud: TRTCCloud? = null
    private var trtcCloudListener: TRTCCloudListenerImpl? = null
    private var v2TIMSignalingListener: V2TIMSignalingListenerImpl? = null
    private var foregroundServiceNotification: ForegroundServiceNotification? = null

    /**
     * Listeners added and removed through the binder. Each dispatch helper below loops over this
     * list, and it is cleared in onDestroy.
     */
    private var listenList: ArrayList<OnStateChangeListener>? = null

    /**
     * Wall-clock time at onCreate. Lifecycle log events report milliseconds elapsed since this
     * point.
     */
    private var taskStartTime: Long = 0

    override fun onBind(intent: Intent): IBinder? {
        return binder
    }

    /**
     * The listener objects are created before registerObserves(true), so that setListener and
     * addSignalingListener receive non-null instances.
     */
    override fun onCreate() {
        super.onCreate()

        foregroundServiceNotification = ForegroundServiceNotification(this)

        taskStartTime = System.currentTimeMillis()
        v2TIMSignalingListener = V2TIMSignalingListenerImpl()
        trtcCloudListener = TRTCCloudListenerImpl()

        trtcCloud = TRTCCloud.sharedInstance(this)
        trtcCloud?.setGSensorMode(2)
        binder = AVChatKitServiceBinder(this)
        this.listenList = ArrayList()

        // Runs before any intent is parsed, so mIsInComingCall still holds its initial false here.
        // The same observer is unregistered in onDestroy.
        AVChatTimeoutObserver.getInstance()
            .observeTimeoutNotification(timeoutObserver, true, mIsInComingCall ?: false)

        notifier = AVChatNotification(this)
        easyFloatHelper = EasyFloatHelper(trtcCloud)

        registerObserves(true)
        TXManager.mCountdownJob?.cancel()
        // advancedMsgListener is a property initialized at construction, which happens before
        // onCreate, so it is already set here. It is removed first thing in onDestroy.
        V2TIMManager.getMessageManager().addAdvancedMsgListener(advancedMsgListener)

        LogUtils.onEvent(
            "${TAG}_create",
            "time:${System.currentTimeMillis() - taskStartTime}"
        )

    }

    /**
     * 主叫方收到对方回执的自定义消息时上报
     */
    private val advancedMsgListener = object : V2TIMAdvancedMsgListener() {
        // Decodes the custom element bytes as a JSON map and reads "content". A match is only
        // logged, and only for outgoing calls. Any parse failure is swallowed, so malformed
        // messages are ignored.
        override fun onRecvNewMessage(message: V2TIMMessage?) {
            super.onRecvNewMessage(message)
            try {
                message?.customElem?.data?.let { code ->
                    val param = GsonUtils.INSTANCE.fromJson(String(code), MutableMap::class.java)?.get(
                        "content"
                    )
                    if (param == "CUSTOM_MESSAGE_RECEIVED") {
                        if (mIsInComingCall == false) {
                            LogUtils.onEvent("videoService.callRemoteSuccess")
                        }
                    }
                }
            } catch (e: Exception) {
            }
        }
    }

    /**
     * Registered with AVChatTimeoutObserver in onCreate. The event value is ignored, and only
     * incoming calls produce a log event.
     */
    private var timeoutObserver: Observer<Int> =
        object : Observer<Int> {
            override fun onEvent(event: Int?) {
                if (mIsInComingCall == true) {
                    LogUtils.onEvent("videoService.acceptTimeOut")
                }
            }
        }

    /**
     * A stop action hangs up; doHangUp itself calls finish(). When "key_is_fullscreen" is true,
     * call setup is skipped here and runs only if AVChatKitServiceBinder.onStartCommand() is
     * called later.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        if (intent?.action == "ACTION_STOP_SERVICE") {
            LogUtils.onEvent("actionToStopService")
            doHangUp()
            return super.onStartCommand(intent, flags, startId)
        }
        this.intent = intent

        val isFullScreen = intent?.extras?.getBoolean("key_is_fullscreen") ?: false

        LogUtils.onEvent(
            "${TAG}_start_command",
            "isFullScreen:$isFullScreen time:${System.currentTimeMillis() - taskStartTime}"
        )
        if (!isFullScreen) {
            onStartCommand()
        }

        return super.onStartCommand(intent, flags, startId)
    }

    /**
     * If AVChatProfile already marks a call as active, it only replays the join and connected
     * events to listeners, so a reopened UI can catch up; the remote user falls back to the own
     * account when remoteId is null. Otherwise it starts a new call from the stored intent.
     */
    private fun onStartCommand() {
        val isAVChatting = AVChatProfile.isAVChatting()

        LogUtils.onEvent(
            "${TAG}_start_command",
            "isAVChatting:$isAVChatting time:${System.currentTimeMillis() - taskStartTime}",
        )

        if (isAVChatting) {
            if (isCallEstablished == true) {
                // Guards against a zero base, so listeners and duration logging always get a real
                // elapsedRealtime value once connected.
                if (callTime == 0L) {
                    callTime = SystemClock.elapsedRealtime()
                }
                avChatUserJoined(remoteId ?: TXManager.account)
                callEstablished(callTime)
            }

        } else {
            easyFloatHelper?.intent = intent
            // Must run before the notification and notifier setup, because both read displayName
            // and extraData, which this call fills in.
            parseIntent(intent)
            createNotificationForeground(intent)

            LogUtils.onEvent(
                "${TAG}_start_command",
                "notification_foreground:$receiverId time:${System.currentTimeMillis() - taskStartTime}"
            )

            notifier?.init(intent, displayName, extraData)
            // Reports VIDEO_CONNECTING for both directions before any signaling is sent.
            TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING)


            if (mIsInComingCall == true) {
                AVChatSoundPlayer.play(RingerTypeEnum.RING)
                mCurInviteID = avChatData?.inviteID
            } else {

                // An outgoing call without a receiver stops before AVChatProfile is marked as
                // chatting, so the next start takes the new-call branch again.
                if (receiverId == null) {
                    finish()
                    return
                }
                AVChatSoundPlayer.play(RingerTypeEnum.RING)
                doOutgoingCall(receiverId)
            }

            // Set after either branch, so any later start while this call lives takes the catch-up
            // branch above.
            AVChatProfile.setAVChatting(true)

            // Shows the connecting floating window only when the overlay permission check passes
            // and the call activity is not already on top.
            if (PermissionUtils.checkPermission(this)) {
                val isActivity = LifecycleManager.getTopActivity() is TXAVChatKitActivity
                if (isActivity.not()) {
                    showConnectingFloatWindow()
                }
            }

            LogUtils.onEvent(
                "${TAG}_start_command",
                "inited time:${System.currentTimeMillis() - taskStartTime}",
            )
        }
    }

    @SuppressLint("UnspecifiedImmutableFlag")
    private fun createNotificationForeground(intent: Intent?) {
        val context = this
        val landingIntent = Intent(applicationContext, TXAVChatKitActivity::class.java)
        // NEW_TASK is required to start an activity from a service context. SINGLE_TOP reuses the
        // activity if it is already on top.
        landingIntent.flags = Intent.FLAG_ACTIVITY_SINGLE_TOP or Intent.FLAG_ACTIVITY_NEW_TASK
        if (intent != null) {
            landingIntent.putExtras(intent)
        }

        val pIntent =
            IntentUtils.getActivityPendingIntent(context, 0, landingIntent)

        val extraParse = TXManager.config.avChatDataExtraParse
        // This local shadows the displayName field. The notification title comes from the
        // configured parser applied to extraData, not from the "KEY_DISPLAY_NAME" extra.
        val displayName = extraParse?.getDisplayName(this.extraData)

        foregroundServiceNotification?.update(displayName, pIntent)
    }

    override fun onDestroy() {
        super.onDestroy()

        LogUtils.onEvent("${TAG}_onDestroy", )

        V2TIMManager.getMessageManager().removeAdvancedMsgListener(advancedMsgListener)
        // For incoming calls, the inviter's one-to-one messages are marked as read when the
        // service ends.
        if (mIsInComingCall == true) {
            avChatData?.inviter?.let { inviter ->
                V2TIMManager.getMessageManager().markC2CMessageAsRead(inviter, null)
            }
        }

        AVChatTimeoutObserver.getInstance()
            .observeTimeoutNotification(timeoutObserver, false, mIsInComingCall ?: false)

        // Must run before registerObserves(false), because that call destroys the shared TRTC
        // instance that stopLocalPreview, stopLocalAudio and exitRoom act on.
        releaseVideo()
        registerObserves(false)
        cancelCallingNotifier()
        avChatFinishActivity()
        closeFloatWindow()

        // callTime is the elapsedRealtime base, so the logged value is the elapsed time since it.
        if (callTime != 0L) {
            //上报通话时长
            LogUtils.onEvent("videoService.connectTime", (SystemClock.elapsedRealtime() - callTime).toString(), desc = "上报通话时长")
        }
        // The ringtone is stopped when the call never connected, or on the incoming side. An
        // outgoing call that connected does not stop the sound here.
        if (isCallEstablished == false || mIsInComingCall == true) {
            //电话没有被接通或是呼入方突然挂断
            AVChatSoundPlayer.stop()
        }
        // Resets the connection state, although the service instance is being destroyed anyway.
        this.callTime = 0

        this.isCallEstablished = false

        AVChatProfile.setAVChatting(false)
        TXManager.observerCallState(extraData, CallStateEnum.VIDEO_END)
        LogUtils.roomState(RoomState.END)
        listenList?.clear()
        // Clears the binder's weak reference, so any later call through a binder a client still
        // holds does nothing.
        binder?.onClose()
        binder = null
        v2TIMSignalingListener = null

        LogUtils.channelState(ChannelState.ONLINE)

    }

    private fun activeCallingNotifier() {
        notifier?.activeCallingNotification(true)
    }

    private fun activeMissCallNotifier() {
        notifier?.activeMissCallNotification(true)
    }

    private fun cancelCallingNotifier() {
        notifier?.activeCallingNotification(false)
    }

    /**
     * Each helper here forwards one event to every registered OnStateChangeListener in
     * registration order. With no listeners they do nothing.
     */
    private fun avChatUserJoined(account: String?) {
        listenList?.forEach { listener ->
            listener.avChatUserJoined(account)
        }
    }

    private fun avChatFinishActivity() {
        listenList?.forEach { listener ->
            listener.avChatFinishActivity()
        }
    }

    private fun avChatHandleCallControl(open: Boolean?, account: String? = null) {
        listenList?.forEach { listener ->
            listener.avChatHandleCallControl(open, account)
        }
    }

    private fun callEstablished(base: Long?) {
        listenList?.forEach { listener ->
            listener.callEstablished(base)
        }
    }

    private fun unbindService() {
        listenList?.forEach { listener ->
            listener.unbindService()
        }
    }

    /**
     * Both hang-up and reject paths that reach this simply end the service.
     */
    private fun manualHangUp() {
        //手动挂断（包括挂断和拒接）通知
        finish()
    }

    private fun showCallingFloatWindow() {
        easyFloatHelper?.showCallingView(remoteId)
    }

    private fun showConnectingFloatWindow() {
        easyFloatHelper?.showConnectingView()
    }

    /**
     * Setting the helper to null makes a second call, from onDestroy after finish(), do nothing.
     * It also silences the floating-window updates in onUserVideoAvailable after this point.
     */
    private fun closeFloatWindow() {
        easyFloatHelper?.onClose()
        easyFloatHelper = null
    }

    private fun toastMsg(msg: String?) {
        // Logs the message before showing it, including a null message, which showToast then
        // ignores.
        LogUtils.onEvent("toastLog","$msg",)
        showToast(msg)
    }

    /**
     * 显示自定义toast，msg可以是文字或字符串资源id
     */
    private fun showToast(msg: Any?) {
        val context = ContextUtils.context
        if (msg == null) return
        try {
            //申明View实例，inflater装载布局
            val inflater =
                context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val v = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
            //dynamic set toast's content
            val text = v.findViewById<TextView>(R.id.text)

            if (msg is String) {
                text.text = msg
            }
            if (msg is Int) {
                text.text = context.resources.getString(msg)
            }
            //new一个toast对象，然后设置属性，最后show出来
            val toast = Toast(context)
            toast.setGravity(Gravity.BOTTOM, 0, 320)
            toast.duration = Toast.LENGTH_LONG
            toast.view = v
            toast.show()
        } catch (e: RuntimeException) {
            e.printStackTrace()
        }
    }

    /**
     * Builds a new parameter object on every call. It is applied before both enterRoom paths, on
     * the receiving side and after the peer accepts.
     */
    private fun getVideoEncParam(): TRTCCloudDef.TRTCVideoEncParam {
        val videoEncParam = TRTCCloudDef.TRTCVideoEncParam()
        videoEncParam.videoResolution = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_640_480 //视频分辨率
        videoEncParam.videoFps = 15 //视频帧率
        videoEncParam.videoBitrate = 800 //视频采集码率
        videoEncParam.videoResolutionMode = TRTCCloudDef.TRTC_VIDEO_RESOLUTION_MODE_PORTRAIT
        videoEncParam.enableAdjustRes = true //是否允许调整分辨率
        return videoEncParam
    }

    /**
     * 解析参数
     */
    private fun parseIntent(intent: Intent?) {
        // Every read is null-safe: without extras, mIsInComingCall becomes null and neither branch
        // below runs. In that case receiverId, avChatData and extraData keep their previous
        // values.
        mIsInComingCall = intent?.takeIf { it.extras != null }?.extras?.getBoolean(
            "KEY_IN_CALLING", false
        )

        this.displayName = intent?.takeIf { it.extras != null }?.extras?.getString(
            "KEY_DISPLAY_NAME"
        )
        this.roomId = intent?.takeIf { it.extras != null }?.extras?.getInt(
            "KEY_ROOMID"
        )

        if (mIsInComingCall == true) {
            this.avChatData = intent?.takeIf { it.extras != null }?.extras
                ?.getParcelable<AVChatData>("KEY_CALL_CONFIG") as? AVChatData
            // When the invitation payload fails isCallingData, parsing stops here. avChatData is
            // already set, but extraData is left unchanged.
            val callingData = avChatData?.data?.takeIf { it.isCallingData() } ?: return

            // The value under "zy_data" is turned into text with toString(), so a JSON string
            // comes through unchanged, while a number or object takes its map or number string
            // form.
            extraData = callingData.let {
                GsonUtils.INSTANCE.fromJson(
                    it, MutableMap::class.java
                )?.get("zy_data")
            }?.toString()

        } else if (mIsInComingCall == false) {

            this.receiverId = intent?.takeIf { it.extras != null }?.extras?.getString(
                "KEY_ACCOUNT"
            )
            extraData = intent?.takeIf { it.extras != null }?.extras?.getString("extraData")
        }

    }

    /**
     * 注册/注销监听
     */
    private fun registerObserves(register: Boolean) {
        if (register) {
            trtcCloud?.setListener(trtcCloudListener)
            V2TIMManager.getSignalingManager().addSignalingListener(v2TIMSignalingListener)

        } else {
            V2TIMManager.getSignalingManager().removeSignalingListener(v2TIMSignalingListener)
            trtcCloud?.setListener(null)
            TRTCCloud.destroySharedInstance()
        }
    }

    // 释放视频连接相关内容
    private fun releaseVideo() {
        if (isReleasedVideo == true) {
            return
        }

        isReleasedVideo = true

        trtcCloud?.stopLocalPreview()
        trtcCloud?.stopLocalAudio()
        trtcCloud?.exitRoom()
    }

    /**
     * 发起呼叫邀请
     */
    private fun doOutgoingCall(receiver: String?) {
        LogUtils.onEvent("TXService", "doOutgoingCall:roomId:${roomId}", )
        LogUtils.channelState(ChannelState.BUSY)

        val customInfo = mapOf(
            "zy_data" to extraData, "room_id" to roomId, "call_type" to TYPE_VIDEO_CALL, "version" to 1
        )

        mCurInviteID = V2TIMManager.getSignalingManager().invite(receiver,
            customInfo.toJson(),
            true,
            null,
            TIME_OUT_COUNT,
            object : V2TIMCallback {
                // Any failure reports VIDEO_CALL_FAILURE, shows a toast and ends the service. The
                // listed codes additionally report KICK_BY_OTHER_CLIENT.
                override fun onError(code: Int, desc: String?) {
                    LogUtils.onEvent("videoService.callFailure", desc = "邀请发送失败,code:$code,desc:$desc")
                    TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CALL_FAILURE, CallError(1000, "邀请发起失败"))

                    //被踢下线
                    if (code == 20002 || code == 6014 || code == 6026 || code == 6206 || code == 6208) {
                        TXManager.observerUserState(UserStatusEnum.KICK_BY_OTHER_CLIENT)
                    }

                    toastMsg("发起失败，请稍后重试")

                    finish()
                }

                // Success only logs. The room is entered later, when onInviteeAccepted reports the
                // peer's answer.
                override fun onSuccess() {
                    LogUtils.onEvent("videoService.callLocalSuccess",)
                    LogUtils.onEvent("TXService", "doOutgoingCall>>>邀请发送成功")
                }
            })
    }

    /**
     * 接听
     */
    private fun doReceiveCall() {
        // isInReceiving is only true during this synchronous block. The accept result is not
        // awaited, so the room is entered before it arrives, and a failed accept finishes.
        isReceived = true
        isInReceiving = true

        LogUtils.onEvent("videoService.acceptStart")

        // Accepts with the original invitation payload echoed back.
        V2TIMManager.getSignalingManager().accept(avChatData?.inviteID,
            avChatData?.data,
            object :
                V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    LogUtils.onEvent("TXService", "doReceiveCall>>>accept发送失败$code---$desc")
                    showToast("接听失败，请稍后重试")
                    finish()
                }

                override fun onSuccess() {

                }
            })

        isInReceiving = false
        // From here on, receive() shows the "in switch" toast instead of accepting again, and
        // camera or microphone changes are toasted.
        isIMEstablish = true

        trtcCloud?.setVideoEncoderParam(getVideoEncParam())

        val trtcParams = TRTCCloudDef.TRTCParams()
        trtcParams.sdkAppId = TXManager.sdkAppID
        trtcParams.userId = TXManager.account
        trtcParams.roomId = roomId ?: 0
        trtcParams.userSig = TXManager.token
        // Uses the same parameters as the peer-accepted path in onInviteeAccepted, with roomId
        // falling back to 0.
        trtcCloud?.enterRoom(trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL)

        LogUtils.channelState(ChannelState.BUSY)
    }

    /**
     * 拒绝通话
     */
    private fun doRefuseCall() {
        // Rejects with the original payload. The service finishes whether the reject succeeds or
        // fails.
        V2TIMManager.getSignalingManager().reject(avChatData?.inviteID, avChatData?.data,
            object : V2TIMCallback {
                override fun onError(code: Int, desc: String?) {
                    LogUtils.onEvent("videoService.acceptRefuseFailed", "doRefuseCall>>>拒绝接听发送失败$code---$desc",)
                    finish()
                }

                override fun onSuccess() {
                    LogUtils.onEvent("videoService.acceptRefuseSuccess", "doRefuseCall>>>拒绝接听发送成功",)
                    finish()
                }
            })
    }

    /**
     * 取消通话
     */
    private fun doHangUp() {
        AVChatSoundPlayer.stop()

        if (mIsInComingCall == true) {
            //自己是呼入方
            val customInfo = mapOf(
                "zy_data" to extraData,
                "room_id" to roomId,
                "call_type" to TYPE_VIDEO_CALL,
                "call_end" to callTime,
                "version" to 1
            )

            V2TIMManager.getSignalingManager()
                .invite(avChatData?.inviter,
                    customInfo.toJson(),
                    true,
                    null, 0,
                    object : V2TIMCallback {
                        override fun onError(code: Int, desc: String?) {
                            // This error code is logged under a separate tag and skips the failure
                            // event.
                            if (code == 7015) {
                                LogUtils.onEvent("TXService", "hasSendr:$code---$desc")
                                return
                            }
                            LogUtils.onEvent("videoService.acceptHangUpFailed", "doHangUp>>>acceptHangUp发送失败$code---$desc")
                        }

                        override fun onSuccess() {
                            LogUtils.onEvent("videoService.acceptHangUp", "doHangUp>>>acceptHangUp发送成功")
                        }
                    })

        } else {
            if (isCallEstablished == true) {
                //自己是呼叫方 正式接通
                val customInfo = mapOf(
                    "zy_data" to extraData,
                    "room_id" to roomId,
                    "call_type" to TYPE_VIDEO_CALL,
                    "call_end" to callTime,
                    "version" to 1
                )

                V2TIMManager.getSignalingManager()
                    .invite(receiverId, customInfo.toJson(),
                        true,
                        null, 0,
                        object : V2TIMCallback {
                            override fun onError(code: Int, desc: String?) {
                                LogUtils.onEvent("videoService.callHangUpFailed", "doHangUp>>>callHangUp发送失败$code---$desc")
                            }

                            override fun onSuccess() {
                                LogUtils.onEvent("videoService.callHangUp", "doHangUp>>>callHangUp发送成功")
                            }
                        })

            } else {
                val customInfo = mapOf(
                    "zy_data" to extraData,
                    "room_id" to roomId,
                    "call_type" to TYPE_VIDEO_CALL,
                    "version" to 1
                )
                //自己是呼叫方 正在振铃
                V2TIMManager.getSignalingManager().cancel(mCurInviteID, customInfo.toJson(),
                    object : V2TIMCallback {
                        override fun onError(code: Int, desc: String?) {
                            LogUtils.onEvent("videoService.callCancelHangUpFailed", "doHangUp>>>callCancelHangUp发送失败$code---$desc")
                        }

                        override fun onSuccess() {
                            LogUtils.onEvent("videoService.callCancelHangUp", "doHangUp>>>callCancelHangUp发送成功")
                        }
                    })
            }

        }

        finish()
    }

    /**
     * Rejects the incoming invitation with "zy_video_code" set to "10001". The caller's
     * onInviteeRejected matches that value and shows the no-permission toast. The service finishes
     * on both outcomes.
     */
    private fun doNoPermission() {
        //自己是呼入方
        val customInfo = mapOf(
            "zy_data" to extraData,
            "room_id" to roomId,
            "call_type" to TYPE_VIDEO_CALL,
            "call_end" to callTime,
            "zy_video_code" to "10001",
            "version" to 1
        )

        V2TIMManager.getSignalingManager()
            .reject(avChatData?.inviteID,
                customInfo.toJson(),
                object : V2TIMCallback {
                    override fun onError(code: Int, desc: String?) {
                        LogUtils.onEvent("videoService.acceptRefuseFailed", "doNoPermission>>>未开启权限接听发送失败$code---$desc",)
                        finish()
                    }

                    override fun onSuccess() {
                        LogUtils.onEvent("videoService.acceptRefuseSuccess",  "doNoPermission>>>未开启权限接听发送成功",)
                        finish()
                    }
                })
    }

    /**
     * Listeners are asked to unbind first, because stopSelf does not destroy a service that
     * clients are still bound to. stopForeground(true) also removes the notification. The activity
     * and floating-window teardown run again in onDestroy; the second run of closeFloatWindow does
     * nothing.
     */
    private fun finish() {
        LogUtils.onEvent("TXService", "TXServiceFinish")

        unbindService()
        avChatFinishActivity()
        closeFloatWindow()
        stopForeground(true)
        stopSelf()
    }

    inner class V2TIMSignalingListenerImpl : V2TIMSignalingListener() {
        /**
         * Used only to detect remote hang-ups. An invitation whose payload passes isCallingData,
         * is addressed to the own account (or has no invitee list), and contains "call_end" ends
         * this call. Any other new invitation is ignored here.
         */
        override fun onReceiveNewInvitation(
            inviteID: String?, inviter: String?, groupID: String?,
            inviteeList: List<String>?, data: String?
        ) {
            LogUtils.onEvent("TXService", "onReceiveNewInvitation")

            val callingData = data?.takeIf { it.isCallingData() } ?: return

            if (inviteeList != null) {
                if (!inviteeList.contains(TXManager.account)) {
                    //不是自己的通话
                    return
                }
            }

            val customInfo = GsonUtils.INSTANCE.fromJson(callingData, MutableMap::class.java)
            if (customInfo.containsKey("call_end")) {
                //对方挂断
                TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END)
                showToast(com.peldebex.avchat.txavchat.R.string.avchat_invalid_channel_id)

                LogUtils.onEvent("videoService.target_hangup_call", desc = "对方挂断")
                LogUtils.roomState(RoomState.END)
                manualHangUp()
            }
        }

        /**
         * The ringtone stops for every cancellation, even one for another invitation. For the
         * current invitation, a cancel from the peer reports the end state according to whether
         * the call had connected. A cancel from the own account only shows the invalid-channel
         * message. Both cases finish.
         */
        override fun onInvitationCancelled(inviteID: String?, inviter: String?, data: String?) {
            super.onInvitationCancelled(inviteID, inviter, data)
            LogUtils.onEvent("TXService", "onInvitationCancelled")

            AVChatSoundPlayer.stop()
            if (mCurInviteID == inviteID) {
                if (inviter != TXManager.account) {

                    if (mIsInComingCall == false) {
                        LogUtils.onEvent("videoService.callCancelAuto" ,)
                    }

                    TXManager.observerCallState(
                        extraData, if (isCallEstablished == true) CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END
                        else CallStateEnum.VIDEO_CONNECTING_HANGUPOTHER_END
                    )

                    LogUtils.roomState(RoomState.END)
                    showToast("对方已挂断")
                } else {
                    showToast(com.peldebex.avchat.txavchat.R.string.avchat_invalid_channel_id)
                }

                finish()
            }
        }

        /**
         * An acceptance by another user means the peer answered the outgoing call. An acceptance
         * by the own account counts only if this device answered (isReceived). Otherwise the call
         * was handled on another client, and this service shows a toast and finishes.
         */
        override fun onInviteeAccepted(inviteID: String?, invitee: String?, data: String?) {
            super.onInviteeAccepted(inviteID, invitee, data)

            LogUtils.onEvent("TXService", "onInviteeAccepted")

            val callingData = data?.takeIf { it.isCallingData() } ?: return

            AVChatSoundPlayer.stop()

            if (isReceived || invitee != TXManager.account) {
                isIMEstablish = true
                LogUtils.onEvent("videoService.callTargetAccept" ,)

                trtcCloud?.setVideoEncoderParam(getVideoEncParam())

                val trtcParams = TRTCCloudDef.TRTCParams()
                trtcParams.sdkAppId = TXManager.sdkAppID
                trtcParams.userId = TXManager.account
                trtcParams.roomId = roomId ?: 0
                trtcParams.userSig = TXManager.token
                trtcCloud?.enterRoom(
                    trtcParams, TRTCCloudDef.TRTC_APP_SCENE_VIDEOCALL
                )

            } else {
                showToast("视频已在其他端处理")
                finish()
            }
        }

        override fun onInviteeRejected(inviteID: String?, invitee: String?, data: String?) {
            super.onInviteeRejected(inviteID, invitee, data)
            LogUtils.onEvent("TXService", "onInviteeRejected")

            val callingData = data?.takeIf { it.isCallingData() } ?: return

            // Rejections of other invitations are ignored. A rejection by the own account skips
            // the cases below and only finishes.
            if (mCurInviteID != inviteID) return

            if (invitee != TXManager.account) {
                LogUtils.roomState(RoomState.END)

                val customInfo = GsonUtils.INSTANCE.fromJson(callingData, MutableMap::class.java)

                // A "line_busy" key plays the busy tone. A "zy_video_code" of "10001" plays the
                // reject tone with the no-permission toast; any other code falls through silently
                // to finish(). No key at all is a plain reject.
                if (customInfo.containsKey("line_busy")) {
                    AVChatSoundPlayer.stop()
                    AVChatSoundPlayer.play(RingerTypeEnum.PEER_BUSY)
                    TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CALLING_HANGUPOTHER_BUSY)
                    showToast(com.peldebex.avchat.txavchat.R.string.avchat_peer_busy)
                    if (mIsInComingCall == false) {
                        LogUtils.onEvent("videoService.callCancelAuto" , desc = "对方正在通话中，呼叫被取消")
                    }
                } else if (customInfo.containsKey("zy_video_code")) {
                    if (customInfo["zy_video_code"] == "10001") {
                        AVChatSoundPlayer.stop()
                        AVChatSoundPlayer.play(RingerTypeEnum.PEER_REJECT)
                        TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING_HANGUPOTHER_END)
                        showToast(com.peldebex.avchat.txavchat.R.string.avchat_call_no_permission)
                        if (mIsInComingCall == false) {
                            LogUtils.onEvent("videoService.callCancelAuto" , desc = "对方权限未开启，呼叫被取消")
                        }
                    }

                } else {
                    //对方拒绝接听

                    LogUtils.onEvent("videoService.callTargetReject")

                    if (mIsInComingCall == false) {
                        LogUtils.onEvent("videoService.callCancelAuto" , desc = "对方拒绝接听，呼叫被取消")
                    }
                    AVChatSoundPlayer.stop()
                    AVChatSoundPlayer.play(RingerTypeEnum.PEER_REJECT)
                    TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING_HANGUPOTHER_END)
                    showToast(com.peldebex.avchat.txavchat.R.string.avchat_call_reject)

                }
            }

            finish()
        }

        /**
         * The outgoing-call timeout events are logged before the ID check, so they fire even for
         * other invitations.
         */
        override fun onInvitationTimeout(inviteID: String?, inviteeList: MutableList<String>?) {
            super.onInvitationTimeout(inviteID, inviteeList)
            if (mIsInComingCall == false) {

                LogUtils.onEvent("videoService.callingTimeOut", "onInvitationTimeout", desc = "通话超时的回调")
                LogUtils.onEvent("videoService.callCancelAuto", desc = "对方无人响应，呼叫被取消")
            }

            if (inviteID != mCurInviteID) {
                return
            }

            AVChatSoundPlayer.stop()

            TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CONNECTING_TIMEOUT_END)
            LogUtils.roomState(RoomState.END)

            // Once the IDs matched, this check passes, except when both are null: then the
            // null-safe call yields null and the service is not finished here.
            if (inviteID?.contains(
                    mCurInviteID.orEmpty()
                ) == true
            ) {
                // An incoming call that was never answered shows a missed-call notification
                // instead of a toast.
                if (mIsInComingCall == true && isCallEstablished == false) {
                    //呼入时未接听的超时
                    activeMissCallNotifier()
                } else {
                    showToast("对方可能不在线，请稍后重试～")
                }

                LogUtils.onEvent("videoService.callNoAnswer" )
                finish()

            }

        }
    }

    inner class TRTCCloudListenerImpl : TRTCCloudListener() {
        /**
         * 1.1 用户进房事件
         * @param elapsedMs 从调用 enterRoom 到进房成功所消耗的总时间，单位毫秒；小于等于0表示进房失败。
         */
        override fun onEnterRoom(elapsedMs: Long) {
            super.onEnterRoom(elapsedMs)
            LogUtils.onEvent("TXService", "onEnterRoom>>>$elapsedMs" )

            if (mIsInComingCall == true) {
                if (elapsedMs > 0) {
                    trtcCloud?.run {
                        startLocalAudio(2)
                    }
                } else {
                    showToast("进入房间失败，请稍后重试")
                    finish()
                }
            } else {
                if (elapsedMs <= 0) {
                    showToast("进入房间失败，请稍后重试")
                    finish()
                }
            }
        }

        /**
         * SDK errors are only logged and uploaded. They do not end the call.
         */
        override fun onError(errCode: Int, errMsg: String?, extraInfo: Bundle?) {
            super.onError(errCode, errMsg, extraInfo)
            LogUtils.onEvent("videoService.sdkError", "$errCode-->$errMsg", desc = "sdk内部发生了错误")
            LogUtils.errorUpload(errCode.toString(), errMsg)
        }

        /**
         * 1.2 用户退出房间
         * @param reason 离开房间原因
         *  0：主动调用 exitRoom() 退出房间
         *  1：被服务器踢出当前房间
         *  2：当前房间整个被解散
         */
        override fun onExitRoom(reason: Int) {
            super.onExitRoom(reason)
            LogUtils.onEvent("TXService", "onExitRoom>>>$reason" )
        }

        /**
         * 3.1 有用户加入当前房间
         * @param userId 用户标识
         */
        override fun onRemoteUserEnterRoom(userId: String?) {
            super.onRemoteUserEnterRoom(userId)
            if (mIsInComingCall == false) {
                LogUtils.onEvent("videoService.callTargetEnterRoom" )
            } else {
                LogUtils.onEvent( "videoService.acceptTargetEnterRoom" )
            }

            //open local device
            trtcCloud?.startLocalAudio(2)

            LogUtils.onEvent("TXService", "onRemoteUserEnterRoom>>>$userId")
            //正式接通电话
            isCallEstablished = true
            if (callTime == 0L) {
                callTime = SystemClock.elapsedRealtime()
            }

            callEstablished(callTime)

            TXManager.observerCallState(extraData, CallStateEnum.VIDEO_CALLING)
            LogUtils.roomState(RoomState.CALLING)

            if (TXManager.account != userId) {
                this@TXAVChatKitService.remoteId = userId
            }
            avChatUserJoined(userId)
        }

        /**
         * 3.2 有用户离开当前房间
         * @param userId 用户标识
         * @param reason 离开原因，0表示用户主动退出房间，1表示用户超时退出，2表示被踢出房间
         */
        override fun onRemoteUserLeaveRoom(userId: String?, reason: Int) {
            super.onRemoteUserLeaveRoom(userId, reason)
            if (mIsInComingCall == false) {
                LogUtils.onEvent("videoService.callTargetLeaveRoom", reason.toString())
            } else {
                LogUtils.onEvent( "videoService.acceptTargetLeaveRoom" )
            }

            if (userId == remoteId) {

                finish()
            }
        }

        override fun onWarning(warningCode: Int, warningMsg: String?, extraInfo: Bundle?) {
            super.onWarning(warningCode, warningMsg, extraInfo)
            LogUtils.onEvent("onWarning", "$warningCode-->$warningMsg", )

        }

        /**
         * 6.1 本地首帧画面回调
         */
        override fun onSendFirstLocalVideoFrame(streamType: Int) {
            super.onSendFirstLocalVideoFrame(streamType)
            if (mIsInComingCall == false) {
                LogUtils.onEvent("videoService.callSucceeded" )
            } else {
                LogUtils.onEvent("videoService.acceptSucceeded" )
                listenList?.forEach { it.acceptStartCalling() }
            }

            LogUtils.onEvent("onSendFirstLocalVideoFrame", "$streamType", )
        }

        /**
         * 6.2 接收到对端用户首帧画面回调
         */
        override fun onFirstVideoFrame(userId: String?, streamType: Int, width: Int, height: Int) {
            super.onFirstVideoFrame(userId, streamType, width, height)
            LogUtils.onEvent("onFirstVideoFrame", "$streamType", )
        }

        /**
         * 6.4 网络质量事件
         */
        override fun onNetworkQuality(
            localQuality: TRTCCloudDef.TRTCQuality?,
            remoteQuality: ArrayList<TRTCCloudDef.TRTCQuality>?
        ) {
            super.onNetworkQuality(localQuality, remoteQuality)
            LogUtils.callQuality(quality = localQuality?.quality)
            LogUtils.onEvent("videoService.networkQuality", "${localQuality?.quality}", desc = "网络质量")
        }

        /**
         * 8.1 自定义消息的回调
         */
        override fun onRecvCustomCmdMsg(
            userId: String?,
            cmdID: Int,
            seq: Int,
            message: ByteArray?
        ) {
            super.onRecvCustomCmdMsg(userId, cmdID, seq, message)
            LogUtils.onEvent("onRecvCustomCmdMsg", "$cmdID-->$seq", )

        }

        /**
         * 8.3 网络连接断开 (SDK 内部会启动断线重连)
         */
        override fun onConnectionLost() {
            super.onConnectionLost()
            LogUtils.onEvent("onConnectionLost", )

        }

        /**
         * 8.4 尝试重新连接
         */
        override fun onTryToReconnect() {
            super.onTryToReconnect()
            LogUtils.onEvent("onTryToReconnect", )

        }

        /**
         * 8.5 重新连接成功
         */
        override fun onConnectionRecovery() {
            super.onConnectionRecovery()
            LogUtils.onEvent("onConnectionRecovery", )
        }

        /**
         * 10.1 有用户的视频状态发生变化
         *
         * @param userId 用户标识
         * @param available true：有画面 false：无画面
         */
        override fun onUserVideoAvailable(userId: String?, available: Boolean) {
            super.onUserVideoAvailable(userId, available)
            LogUtils.onEvent("TXService", "onUserVideoAvailable>>>$userId---$available--$isIMEstablish")

            if (available) {
                if (isIMEstablish) {
                    toastMsg("对方打开了摄像头")
                }
                if (AVChatProfile.isAVChatting()) {
                    avChatHandleCallControl(true, userId)
                    easyFloatHelper?.showCallingView(userId)
                }
            } else {
                if (isIMEstablish) {
                    toastMsg("对方关闭了摄像头")
                }
                if (AVChatProfile.isAVChatting()) {
                    avChatHandleCallControl(false)
                    easyFloatHelper?.showCoverView()
                }
            }
        }

        /**
         * 10.3 有用户的音频状态发生变化
         *
         * @param userId 用户标识
         * @param available true：有声音 false：禁麦
         */
        override fun onUserAudioAvailable(userId: String?, available: Boolean) {
            super.onUserAudioAvailable(userId, available)
            LogUtils.onEvent("TXService", "onUserAudioAvailable>>>$userId，$available" )

            if (isIMEstablish) {
                if (available) {
                    toastMsg("对方打开了麦克风")
                } else {
                    toastMsg("对方关闭了麦克风")
                }
            }
        }
    }


    /**
     * Holds the service weakly, so a client keeping the binder does not keep the service alive.
     * Each method does nothing once the reference is cleared by onClose or collected.
     */
    class AVChatKitServiceBinder(service: TXAVChatKitService) : Binder() {

        private var weakReference: WeakReference<TXAVChatKitService>? =
            WeakReference<TXAVChatKitService>(service)

        /**
         * 拒绝
         */
        fun refuse() {
            AVChatSoundPlayer.stop()
            weakReference?.get()?.doRefuseCall()
            TXManager.observerCallState(weakReference?.get()?.extraData, CallStateEnum.VIDEO_CONNECTING_HANGUP_END)
            LogUtils.roomState(RoomState.END)
        }

        fun noPermission() {
            AVChatSoundPlayer.stop()
            weakReference?.get()?.doNoPermission()
            TXManager.observerCallState(weakReference?.get()?.extraData, CallStateEnum.VIDEO_CONNECTING_HANGUP_END)
            LogUtils.roomState(RoomState.END)
        }

        /**
         * Refuses while an accept is in progress or after the room has been entered. Otherwise it
         * stops the ringtone and answers.
         */
        fun receive() {
            if (weakReference?.get()?.isInReceiving == true || weakReference?.get()?.isIMEstablish == true) {
                weakReference?.get()?.toastMsg(
                    weakReference?.get()?.resources?.getString(com.peldebex.avchat.txavchat.R.string.avchat_in_switch)
                )
                return
            }
            AVChatSoundPlayer.stop()
            weakReference?.get()?.doReceiveCall()
        }

        /**
         * 挂断
         */
        fun avChatHangup() {
            weakReference?.get()?.doHangUp()
            AVChatSoundPlayer.stop()

            TXManager.observerCallState(
                weakReference?.get()?.extraData, if (weakReference?.get()?.isCallEstablished == true) {
                    CallStateEnum.VIDEO_CALLING_HANGUP_END
                } else {
                    CallStateEnum.VIDEO_CONNECTING_HANGUP_END
                }
            )

            LogUtils.roomState(RoomState.END)

        }

        /**
         * A null base becomes 0, which marks the call as not connected for duration logging and
         * for the "call_end" payload.
         */
        fun avChatChronometer(base: Long?) {
            weakReference?.get()?.callTime = base ?: 0
        }

        /**
         * Reports false when the service is gone.
         */
        fun isCallEstablished(): Boolean {
            return weakReference?.get()?.isCallEstablished ?: false
        }

        fun avChatNotification() {
            weakReference?.get()?.activeCallingNotifier()
        }

        /**
         * Runs the setup that a full-screen start skipped, using the intent stored by the real
         * onStartCommand.
         */
        fun onStartCommand() {
            weakReference?.get()?.onStartCommand()
        }

        fun showConnectingFloatWindow() {
            weakReference?.get()?.showConnectingFloatWindow()
        }

        fun showCallingFloatWindow() {
            weakReference?.get()?.showCallingFloatWindow()
        }

        fun onClose() {
            weakReference?.clear()
            weakReference = null
        }

        /**
         * Null listeners are ignored. The list allows duplicates, so a listener added twice
         * receives every event twice; unregistering removes only one entry.
         */
        fun registerOnStateChangeListener(listener: OnStateChangeListener?) {
            if (listener != null) {
                weakReference?.get()?.listenList?.let {
                    it.add(listener)
                }
            }
        }

        fun unregisterOnStateChangeListener(listener: OnStateChangeListener?) {
            if (listener != null) {
                weakReference?.get()?.listenList?.let {
                    it.remove(listener)
                }
            }
        }
    }

}
