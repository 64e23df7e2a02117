/*
 * Handles incoming call invitations from the Tencent IM signaling channel and decides whether to
 * show the call screen. A new invitation is filtered, parsed from its JSON payload and checked
 * against the room status fetched over HTTP on a main-thread coroutine. If the local line is busy,
 * it sends a busy rejection. Otherwise it notifies the inviter and starts a countdown whose ticks
 * launch the call activity. Rejection, cancellation and timeout callbacks only set the shared
 * isEnd flag, which the countdown reads to stop launching.
 */
package com.peldebex.avchat.txavchat

import android.text.TextUtils
import android.util.Log

import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.ext.GsonUtils
import com.peldebex.avchat.manager.ext.toJson
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.net.HttpManager
import com.peldebex.avchat.manager.net.Results
import com.peldebex.avchat.manager.receiver.PhoneCallStateEnum
import com.peldebex.avchat.manager.receiver.PhoneCallStateObserver
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.txavchat.bean.AVChatData
import com.peldebex.avchat.txavchat.bean.MessageCustom
import com.peldebex.avchat.txavchat.ext.isCallingData
import com.peldebex.avchat.txavchat.ui.TXAVChatKitActivity
import com.peldebex.avchat.txavchat.utils.AVChatProfile
import com.peldebex.avchat.txavchat.utils.LogUtils
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMSendCallback
import com.tencent.imsdk.v2.V2TIMSignalingListener

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class V2TIMSignalingListenerImpl: V2TIMSignalingListener() {

    /**
     * Shared by all invitations rather than keyed by inviteID, so any rejected, cancelled or
     * timed-out invitation stops the countdown currently running.
     */
    private var isEnd = false
    /**
     * 收到 C2C 邀请
     */
    override fun onReceiveNewInvitation(
        inviteID: String?,
        inviter: String?,
        groupID: String?,
        inviteeList: MutableList<String>?,
        data: String?
    ) {
        super.onReceiveNewInvitation(inviteID, inviter, groupID, inviteeList, data)
        // Signaling payloads that are not call data are ignored.
        if (data== null || !data.isCallingData()){
            return
        }
        // Invitations addressed to other accounts are dropped; a null invitee list passes this
        // check.
        if (inviteeList != null && !inviteeList.contains(TXManager.account)) {
            return
        }
        // The mutable type is relied on later, when busy-rejection fields are put into this same
        // map.
        @Suppress("UNCHECKED_CAST")
        val map = GsonUtils.INSTANCE.fromJson(data, Map::class.java) as MutableMap<String, Any?>
        // The presence of the key alone ends handling, whatever its value.
        if (map.containsKey("call_end")){
            return
        }
        val extraData = map["zy_data"]?.toString()
        // Gson parses untyped JSON numbers as Double, so 1234 arrives as 1234.0 and becomes 1234;
        // a string room_id fails the cast and yields null.
        val roomID = (map["room_id"] as? Double)?.toInt()

        // A missing or empty zy_data, or a non-numeric room_id, drops the invitation before any
        // state is changed.
        if (TextUtils.isEmpty(extraData) || roomID == null){
            return
        }

        //记录邀请人，以及传过来的额外数据
        LogUtils.sponsorData = inviter
        LogUtils.extraData = extraData
        LogManager.extraData = extraData
        if (AVChatKitManager.applicationObserver.isAppBackGrounded()) {
            LogUtils.onEvent("videoService.acceptAppBackground")
        } else {
            LogUtils.onEvent("videoService.acceptAppForeground")
        }
        LogUtils.onEvent("videoService.acceptSourceDataInfo")

        // Reset before the room request, so a cancel or timeout that arrives meanwhile still ends
        // this invitation.
        isEnd = false
        CoroutineScope(Dispatchers.Main).launch {
            try {
                val roomDetail = HttpManager.getRoomDetail("TRTC", roomID)
                // 房间状态为 3 或 4 时不再处理这次邀请
                if (roomDetail is Results.Success && (roomDetail.data?.status == 3 || roomDetail.data?.status == 4)) {
                    return@launch
                }
                if (roomDetail is Results.Failure) {
                    LogUtils.onEvent("videoService.getRoomDetailApiError", desc = "收到邀请的时候调的接口报错")
                }

                val callState = PhoneCallStateObserver.stateEnum
                if (callState == PhoneCallStateEnum.IDLE &&
                            ((!AVChatProfile.isAVChatting || !AVChatProfile.hasAVChatingView) ||
                                    inviteeList == null ||
                                    !inviteeList.contains(TXManager.account))
                ) {
                    // Even when the line is free, no second screen is opened if the call activity
                    // is on top or a call view already exists.
                    if ((LifecycleManager.topActivity is TXAVChatKitActivity) ||
                            (AVChatProfile.isAVChatting && AVChatProfile.hasAVChatingView)
                    ) {
                        LogUtils.onEvent("aVChatControlCommandAlreadyOpen", "TopActivity is TXAVChatKitActivity or float window is show,AVChatProfile.isAVChatting:${AVChatProfile.isAVChatting}, AVChatProfile.hasAVChatingView:${AVChatProfile.hasAVChatingView}")
                        return@launch
                    }
                } else {
                    LogUtils.onEvent("videoService.acceptLocalLinebusy", "本地有通话BUSY，通话状态：${PhoneCallStateObserver.stateEnum},data.roomId:${roomID},currentChatId:${TXManager.currentRoomId}")
                    // The original payload is echoed back to the inviter with version and
                    // line_busy added.
                    val rejectData = map.apply {
                        put("version", 1)
                        put("line_busy", "line_busy")
                    }
                    V2TIMManager.getSignalingManager()
                        .reject(inviteID, rejectData.toJson(), object : V2TIMCallback {
                            override fun onError(code: Int, desc: String) {
                                LogUtils.onEvent("videoService.acceptRefuseFailed", "本地有通话BUSY，拒绝接听发送失败$code---$desc")
                            }

                            override fun onSuccess() {
                                LogUtils.onEvent("videoService.acceptRefuseSuccess", "本地有通话BUSY，拒绝接听发送成功")
                            }
                        })
                    return@launch
                }
                // With no parser configured, title is null and displayName falls back to inviteID.
                val title = TXManager.config.avChatDataExtraParse?.getTitle(extraData)
                var displayName = TXManager.config.avChatDataExtraParse?.getDisplayName(extraData)
                if (TextUtils.isEmpty(displayName)) {
                    displayName = inviteID
                }
                // Set before the countdown starts, so later busy checks can log the room that is
                // now in progress.
                TXManager.currentRoomId = roomID
                val avChatData = AVChatData(
                    inviteID,
                    inviter,
                    groupID,
                    inviteeList,
                    data,
                    extraData,
                    roomID
                )
                //发消息问询是否需要拉起界面
                LogUtils.onEvent("videoService.acceptInvitation")
                val messageCustom = MessageCustom().apply {
                    businessID = "av_call"
                    content = "CUSTOM_MESSAGE_RECEIVED"
                    account = TXManager.account
                    type = "receive_video"
                    os = "android"
                }
                // Sent as a one-to-one message to the inviter with no group, default priority and
                // online-only delivery; send errors are ignored.
                V2TIMManager.getMessageManager().sendMessage(
                    V2TIMManager.getMessageManager()
                        .createCustomMessage(messageCustom.toJson().toByteArray()),
                    inviter,
                    null,
                    V2TIMMessage.V2TIM_PRIORITY_DEFAULT,
                    true,
                    null,
                    object : V2TIMSendCallback<V2TIMMessage> {
                        override fun onSuccess(v2TIMMessage: V2TIMMessage?) {
                            LogUtils.onEvent("videoService.acceptInvitationReceipt")
                        }

                        override fun onError(code: Int, desc: String?) {
                        }

                        override fun onProgress(progress: Int) {
                        }
                    })
                // This event is logged even if the send later fails.
                LogUtils.onEvent("videoService.acceptInvitationReceipt")

                // Cancelling any earlier countdown means that only the newest invitation can
                // launch the screen.
                TXManager.mCountdownJob?.cancel()
                // The countdown runs in this coroutine's scope. Each tick launches the call
                // activity only while no chat is active and isEnd is still false; otherwise the
                // tick cancels the job, so no later tick relaunches it.
                TXManager.mCountdownJob = countDownCoroutines(
                        24,
                        this,
                        onTick = {
                            Log.d("onReceiveNewInvitation", "AVChatProfile.isAVChatting=>${AVChatProfile.isAVChatting}")
                            if (AVChatProfile.isAVChatting.not() && !isEnd) {
                                AVChatProfile.launchActivity(avChatData, title, displayName)
                            } else {
                                TXManager.mCountdownJob?.cancel()
                            }
                        },
                        onStart = {
                            Log.d("onReceiveNewInvitation", "onStart")
                        },
                        onFinish = {
                            Log.d("onReceiveNewInvitation", "onFinish")
                        }
                )
            } catch (e: Exception) {
                // Any failure in the request or dispatch is printed, and the invitation is dropped
                // silently.
                e.printStackTrace()
            }
        }
    }
    /**
     * 被叫方拒绝邀请
     */
    override fun onInviteeRejected(inviteID: String?, invitee: String?, data: String?) {
        super.onInviteeRejected(inviteID, invitee, data)
        // The next countdown tick sees this flag and cancels the job instead of launching the
        // screen.
        isEnd = true
    }
    /**
     * V2IM 收到 C2C 邀请者取消通知
     */
    override fun onInvitationCancelled(inviteID: String?, inviter: String?, data: String?) {
        super.onInvitationCancelled(inviteID, inviter, data)
        // Ends the pending invitation the same way a rejection does.
        isEnd = true
    }
    /**
     * 邀请超时
     */
    override fun onInvitationTimeout(inviteID: String?, inviteeList: MutableList<String>?) {
        super.onInvitationTimeout(inviteID, inviteeList)
        // A timeout is treated like a cancellation, so a countdown that is still running stops.
        isEnd = true
    }
}
