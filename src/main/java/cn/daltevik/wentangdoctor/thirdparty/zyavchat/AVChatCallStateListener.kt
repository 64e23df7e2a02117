/*
 * Maps each call state reported by the call library to a tracking event keyed by the call's
 * groupId, and keeps the current group under the preference key CurrentAVChatGroupId. The id comes
 * from the extraInfo JSON and falls back to -1 when extraInfo, its data or its groupId is null.
 * Connecting only tracks, VIDEO_CALLING stores the id, and each end state writes -1 before
 * tracking. AvChatCallStateObserve repeats the same mapping for observer updates, so the two
 * should be changed together.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import android.content.Context
import android.text.TextUtils

import cn.daltevik.wentangdoctor.business.utils.GsonUtils
import cn.daltevik.wentangdoctor.thirdparty.yunxin.CallingInfoData

import com.peldebex.avchat.manager.beans.CallError
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.peldebex.avchat.manager.interfaces.CallStateListener
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.SpUtil
import com.welletix.utils.TrackerController

class AVChatCallStateListener(var mContext: Context) : CallStateListener {
    private fun getFormatTime(startTime: Long): String {
        val spendTiming = (System.currentTimeMillis() - startTime) / 1000
        val min = spendTiming / 60

        var time = min.toString() + ":"
        val sec = spendTiming % 60
        if (sec < 10) {
            time += "0$sec"
        } else {
            time += sec.toString() + ""
        }
        if (TextUtils.isEmpty(time)) {
            time = "00:00"
        }
        return time
    }

    override fun onCallState(extraInfo: String?, state: CallStateEnum?, error: CallError?) {
        // Example: {"data":{"groupId":42}} gives 42, while a null extraInfo or {"data":null} gives
        // -1, and -1 is then logged and tracked as the group.
        val groupId = if (extraInfo != null) {
            GsonUtils.INSTANCE.fromJson(extraInfo, CallingInfoData::class.java)?.data?.groupId ?: -1L
        } else {
            -1L
        }
        // A null state falls to the else branch, which tracks an abnormal-state message with the
        // id appended, e.g. VIDEO_CALLING_异常状态42, and leaves the stored group as it was.
        when (state) {
            CallStateEnum.VIDEO_CONNECTING -> {
                JkysLog.d("AVChatCallStateListener", "VIDEO_CONNECTING$groupId")
                uploadTrackEvent(groupId, "视频通话连接中,请稍后...")
            }
            CallStateEnum.VIDEO_CALLING -> {
                JkysLog.d("AVChatCallStateListener", "VIDEO_CALLING$groupId")
                // The stored id stays set until one of the end states below writes -1; connecting
                // and unlisted states do not change it.
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", groupId)
                uploadTrackEvent(groupId, "视频已接通,请开始咨询")
            }
            CallStateEnum.VIDEO_END -> {
                JkysLog.d("AVChatCallStateListener", "VIDEO_END$groupId")
                // Normal end, timeout, and hang-ups by either side while connecting or calling all
                // reset the key to -1; only the tracked message differs.
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
                uploadTrackEvent(groupId, "视频通话结束")
            }
            CallStateEnum.VIDEO_CONNECTING_TIMEOUT_END -> {
                JkysLog.d(
                    "AVChatCallStateListener",
                    "VIDEO_CONNECTING_TIMEOUT_END$groupId"
                )
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
                uploadTrackEvent(groupId, "视频连接超时")
            }
            CallStateEnum.VIDEO_CONNECTING_HANGUP_END -> {
                JkysLog.d(
                        "AVChatCallStateListener",
                        "VIDEO_CONNECTING_HANGUP_END$groupId"
                )
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
                uploadTrackEvent(groupId, "医生挂断,视频连接已断开")
            }
            CallStateEnum.VIDEO_CONNECTING_HANGUPOTHER_END -> {
                JkysLog.d(
                        "AVChatCallStateListener",
                        "VIDEO_CONNECTING_HANGUPOTHER_END$groupId"
                )
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
                uploadTrackEvent(groupId, "患者挂断,视频连接已断开")
            }
            CallStateEnum.VIDEO_CALLING_HANGUP_END -> {
                JkysLog.d("AVChatCallStateListener", "VIDEO_CALLING_HANGUP_END$groupId")
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
                uploadTrackEvent(groupId, "医生挂断了视频,视频通话已结束")
            }
            CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END -> {
                JkysLog.d(
                        "AVChatCallStateListener",
                        "VIDEO_CALLING_HANGUPOTHER_END$groupId"
                )
                // This end state clears the stored group and sends a tracking event.
                SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
                uploadTrackEvent(groupId, "患者挂断了视频,视频通话已结束")
            }
            else -> {
                uploadTrackEvent(groupId, "VIDEO_CALLING_异常状态$groupId")
            }
        }
    }

    /**
     * Sends one tracking event with groupId as a decimal string and msg, so the fallback appears
     * as "-1".
     */
    private fun uploadTrackEvent(groupId: Long, msg: String) {
        val trackMap = HashMap<String, String>()
        trackMap["groupId"] = groupId.toString()
        trackMap["msg"] = msg
        TrackerController.pushCustomEvent("zyys_yx_app_av_doctor_av_chat_call_state", trackMap)
    }
}
