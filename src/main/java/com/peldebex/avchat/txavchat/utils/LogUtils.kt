package com.peldebex.avchat.txavchat.utils

import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.log.MLog
import com.peldebex.avchat.manager.log.RoomState
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.txavchat.TXManager
import com.tencent.imsdk.v2.V2TIMManager

/**
 * The Tencent kit's reports: every event carries the kit's channel name "TRTC", the current room
 * id and account, and the caller and extra data of the current call.
 */
object LogUtils {
    private const val CHANNEL = "TRTC"

    var receiveAccount: String? = null
    var sponsorData: String? = null
    var extraData: String? = null

    /**
     * result and desc both describe the event; desc wins when both are given.
     */
    fun onEvent(
        eventId: String,
        content: String? = null,
        data: String? = null,
        state: CallStateEnum? = CallStateEnum.INVALID,
        result: String? = null,
        desc: String? = null
    ) {
        LogManager.onEvent(
            eventId,
            content,
            data ?: extraData,
            state,
            TXManager.currentRoomId?.toString(),
            CHANNEL,
            desc ?: result,
            TXManager.account,
            sponsorData,
            receiveAccount,
            V2TIMManager.getInstance().loginStatus.toString()
        )
    }

    fun d(msg: String) {
        MLog.d(msg)
    }

    fun channelState(state: ChannelState) {
        LogManager.channelState(state, CHANNEL)
    }

    /**
     * Nothing is reported while no room is known.
     */
    fun roomState(state: RoomState) {
        val roomId = TXManager.currentRoomId ?: return
        LogManager.roomState(CHANNEL, roomId.toString(), state)
    }

    /**
     * 将通话质量转换为上报的等级 (TRTC quality 0 unknown … 6 down); nothing is sent without one.
     */
    fun callQuality(quality: Int?) {
        quality ?: return
        LogManager.callQuality(CHANNEL, TXManager.currentRoomId?.toString(), quality.toString())
    }

    fun errorUpload(code: String, errMsg: String?) {
        LogManager.errorUpload(CHANNEL, TXManager.currentRoomId?.toString(), code, errMsg)
    }
}
