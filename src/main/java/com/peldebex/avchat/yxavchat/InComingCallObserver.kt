/*
 * Handles each incoming-call event from the NIM AVChat SDK. It first tags the logging singletons
 * with the call's extra data and caller account, then drops the event if that chat id is already
 * in permission processing. The first event per chat id records the room id and sends the
 * invitation receipt, tracked in YXManager.bufferMap. It then either opens the call screen,
 * setting YXManager.currentChatId, or only logs because a call view is already showing, or replies
 * busy when the phone is not idle or another shown call is active.
 */
package com.peldebex.avchat.yxavchat

import com.peldebex.avchat.manager.AVChatKitManager
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.receiver.PhoneCallStateEnum
import com.peldebex.avchat.manager.receiver.PhoneCallStateObserver
import com.peldebex.avchat.manager.utils.LifecycleManager
import com.peldebex.avchat.yxavchat.ui.AVChatKitActivity
import com.peldebex.avchat.yxavchat.utils.AVChatProfile
import com.peldebex.avchat.yxavchat.utils.LogUtils
import com.netease.nimlib.sdk.Observer
import com.netease.nimlib.sdk.avchat.AVChatManager
import com.netease.nimlib.sdk.avchat.model.AVChatData

class InComingCallObserver : Observer<AVChatData> {

    override fun onEvent(data: AVChatData) {

        // These are set before any logging below, so every following log line carries this call's
        // extra data and caller account.
        LogManager.extraData = data.extra
        LogUtils.extraData = data.extra
        LogUtils.sponsorData = data.account

        LogUtils.d("来电信息->$data")
        LogUtils.d("########### processPermissionsChatId->${YXManager.processPermissionsChatId}")
        LogUtils.d("########### data.chatId->${data.chatId}")

        if (AVChatKitManager.applicationObserver.isAppBackGrounded()) {
            LogUtils.onEvent("videoService.acceptAppBackground")
        } else {
            LogUtils.onEvent("videoService.acceptAppForeground")
        }

        // Zero means no permission flow is pending, so only a matching non-zero id returns early;
        // such an event gets neither a receipt nor a busy reply.
        if (YXManager.processPermissionsChatId != 0L && YXManager.processPermissionsChatId == data.chatId) {
            LogUtils.d("processPermissionsOnGoing")
            LogUtils.onEvent("processPermissionsOnGoing")
            return
        }

        // A missing key reads as null, not true, so the first event for a chat id passes; the flag
        // is set at once so repeated events for that id skip the receipt.
        if (YXManager.bufferMap[data.chatId.toString()] != true) {

            YXManager.bufferMap[data.chatId.toString()] = true

            val roomId = YXManager
                .config
                .avChatDataExtraParse
                ?.getCallingInfoExtra(data.extra)
                ?.zyRoomId

            // The room id is logged only when the parser exists and returns a non-blank value.
            roomId?.let {
                if (roomId.isNotBlank()) {
                    LogUtils.roomId(data.chatId.toString(), roomId)
                }
            }

            // receipt for the incoming invitation
            AVChatManager.getInstance().sendControlCommand(
                data.chatId,
                67.toByte(),
                null
            )

            LogUtils.onEvent("videoService.acceptInvitation")
            LogUtils.onEvent("videoService.acceptSourceDataInfo")
            LogUtils.onEvent("videoService.acceptInvitationReceipt")
        }

        // busy unless idle and not already in another call shown on screen
        if (PhoneCallStateObserver.stateEnum == PhoneCallStateEnum.IDLE
            && !(AVChatProfile.isAVChatting && AVChatProfile.hasAVChatingView
                    && YXManager.currentChatId != 0L && YXManager.currentChatId != data.chatId)
        ) {
            // Example: phone IDLE, a call view showing, currentChatId equal to data.chatId; the
            // outer check passes because it is the same call, but this check fails, so the event
            // is only logged, with no relaunch and no busy reply.
            if (LifecycleManager.getTopActivity() !is AVChatKitActivity
                && !(AVChatProfile.isAVChatting && AVChatProfile.hasAVChatingView)
            ) {
                // Stored before launching so later incoming events compare against this call's id
                // in the busy check above.
                YXManager.currentChatId = data.chatId
                AVChatManager.getInstance()
                    .sendControlCommand(data.chatId, 12.toByte(), null)

                val callResult = YXManager.config.avChatDataExtraParse?.getDisplayName(data.extra)
                // Falls back to the logged-in account when the parser is absent or returns null or
                // empty.
                val displayName: String? = if (callResult.isNullOrEmpty()) YXManager.account else callResult

                val title: String? = YXManager.config.avChatDataExtraParse?.getTitle(data.extra)
                AVChatProfile.launchActivity(
                    data,
                    title,
                    displayName,
                    0
                )
            } else {
                LogUtils.onEvent(
                    "aVChatControlCommandAlreadyOpen",
                    "TopActivity is AVChatKitActivity or float window is show,AVChatProfile.isAVChatting:${AVChatProfile.isAVChatting}, AVChatProfile.hasAVChatingView:${AVChatProfile.hasAVChatingView}"
                )
            }
        } else {
            // Reached when the phone state is not IDLE, or a different non-zero chat is active
            // with its view shown; the same message is logged and uploaded before the busy reply.
            LogUtils.onEvent(
                eventId = "videoService.acceptLocalLinebusy",
                detail = "本地有通话BUSY，通话状态：${PhoneCallStateObserver.stateEnum},data.chatId:${data.chatId},currentChatId:${YXManager.currentChatId}"
            )
            LogUtils.errUpload(
                data.extra,
                "本地有通话BUSY，通话状态：${PhoneCallStateObserver.stateEnum},data.chatId:${data.chatId},currentChatId:${YXManager.currentChatId}",
                data.chatId
            )
            // tell the caller the line is busy
            AVChatManager.getInstance()
                .sendControlCommand(data.chatId, 9.toByte(), null)
        }
    }

}
