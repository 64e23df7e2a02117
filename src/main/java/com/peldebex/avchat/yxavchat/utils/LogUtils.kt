/*
 * Forwards reports to LogManager and adds shared context to each event: the current chat id, the
 * NERTCv1 tag, the account, the sponsor and receiver fields, and the NIM client status.
 * receiveAccount, sponsorData and extraData are global fields that callers set beforehand; onEvent
 * reads them when it runs. roomId and roomState drop the report when a required id is null or
 * empty.
 */
package com.peldebex.avchat.yxavchat.utils

import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.log.LogManager
import com.peldebex.avchat.manager.log.MLog
import com.peldebex.avchat.manager.log.RoomState
import com.peldebex.avchat.manager.repository.ChannelState
import com.peldebex.avchat.yxavchat.YXManager
import com.netease.nimlib.sdk.NIMClient
import com.netease.nimlib.sdk.avchat.AVChatManager

object LogUtils {
    var receiveAccount:String? = null
    var sponsorData:String? = null
    var extraData:String? = null

    /**
     * A null data falls back to extraData. If noChatId is true, an empty chat id is sent. If
     * getInstance() returns null, the safe call followed by toString() sends the text "null".
     */
    fun onEvent(eventId:String,content:String?=null,data:String?=null,callState :CallStateEnum? = CallStateEnum.INVALID,detail:String? = null,noChatId:Boolean? = false) {
        LogManager.onEvent(
            eventId,
            content,
            data ?: extraData,
            callState,
            if (noChatId== true) "" else AVChatManager.getInstance()?.currentChatId.toString(),
            "NERTCv1",
            detail,
            YXManager.account,
            sponsorData,
            receiveAccount,
            NIMClient.getStatus().toString()
        )
    }

    fun callTime(chatId: String?, account: String?, sponsorId: String?, stopTime: Long?){
        LogManager.callTime(
            chatId,account,sponsorId,stopTime
        )
    }

    fun acceptTime(chatId: String?, account: String?, sponsorId: String?, acceptTime: Long?) {
        LogManager.acceptTime(
            chatId,account,sponsorId,acceptTime
        )
    }

    fun hangupTime(chatId: String?, account: String?, acceptTime: Long?, hangupTime:Long?) {
        LogManager.hangupTime(
            chatId,account,acceptTime,hangupTime
        )
    }
    /**
     * 将通话质量得分转换为上报的等级
     */
    fun callQuality(score:Int) {
        // Score -1 reports "6", 0 reports "1", 1 reports "3" and 2 reports "4". Any other score,
        // such as 3, keeps the default "0".
        var result = "0"
        when(score){
            -1 -> result = "6"
            0 -> result = "1"
            1 -> result = "3"
            2 -> result = "4"
        }
        // Unlike onEvent, getInstance() is called here without a safe call.
        LogManager.callQuality("NERTCv1",AVChatManager.getInstance().currentChatId.toString(),
            result
        )
    }

    fun d(msg:String){
        MLog.d(msg)
    }

    /**
     * 状态
     */
    fun channelState(state: ChannelState) {
        LogManager.channelState(
            state,"NERTCv1"
        )
    }

    fun roomId(channelNo:String?,roomId:String?) {
        // Both ids must be non-empty; if either is null or empty, nothing is reported.
        if (roomId .isNullOrEmpty()) return
        if (channelNo .isNullOrEmpty()) return
        LogManager.roomId(
            "NERTCv1",channelNo,roomId
        )
    }

    fun roomState(state: RoomState,roomId:String?) {
        // Only roomId is checked here, because the state is non-null by type.
        if (roomId.isNullOrEmpty()) return
        LogManager.roomState(
            "NERTCv1",
            roomId,
            state
        )
    }

    /**
     * 操作
     * errUpload
     */
    fun errUpload(methodType: String?,errType: String?,ts: Long?) {
        LogManager.errUpload(
            methodType,errType,ts
        )
    }

    /**
     * Sends the error code and message together with the current chat id, read the same way as in
     * callQuality.
     */
    fun errorUpload(code:String,errMsg:String?) {
        LogManager.errorUpload(
            "NERTCv1",
            AVChatManager.getInstance().currentChatId.toString(),code,errMsg
        )
    }


}
