/*
 * Observer counterpart of AVChatCallStateListener. It receives a CallState holding both the state
 * and its extra JSON. It applies the same mapping from state to tracking event and to the
 * CurrentAVChatGroupId preference.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import android.content.Context

import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.business.utils.GsonUtils
import cn.daltevik.wentangdoctor.thirdparty.yunxin.CallingInfoData

import com.peldebex.avchat.manager.CallState
import com.peldebex.avchat.manager.constant.CallStateEnum
import com.welletix.jkysbase.JkysLog
import com.welletix.jkysbase.SpUtil
import com.welletix.utils.TrackerController

class AvChatCallStateObserve(var mContext: Context) : Observer<CallState?> {
  override fun onChanged(state: CallState?) {
    // A null update is ignored entirely: there is no log, no tracking and no preference change.
    if (state == null) return
    JkysLog.d("AVChatCallStateListener", "onChanged ${state.state}")
    // Same fallback as the listener: missing extraData, data or groupId yields -1, while extraData
    // {"data":{"groupId":7}} gives 7.
    val groupId = state.extraData?.let { GsonUtils.INSTANCE.fromJson(it, CallingInfoData::class.java)?.data?.groupId } ?: -1L
    when (state.state) {
      CallStateEnum.VIDEO_CONNECTING -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CONNECTING$groupId")
        uploadTrackEvent(groupId, "视频通话连接中,请稍后...")
      }
      CallStateEnum.VIDEO_CALLING -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CALLING$groupId")
        // Stores the live call's group, which remains until an end state writes -1.
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", groupId)
        uploadTrackEvent(groupId, "视频已接通,请开始咨询")
      }
      CallStateEnum.VIDEO_END -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_END$groupId")
        // This and the five end states below reset the stored group to -1 and differ only in the
        // tracked message.
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
        uploadTrackEvent(groupId, "视频通话结束")
      }
      CallStateEnum.VIDEO_CONNECTING_TIMEOUT_END -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CONNECTING_TIMEOUT_END$groupId")
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
        uploadTrackEvent(groupId, "视频连接超时")
      }
      CallStateEnum.VIDEO_CONNECTING_HANGUP_END -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CONNECTING_HANGUP_END$groupId")
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
        uploadTrackEvent(groupId, "医生挂断,视频连接已断开")
      }
      CallStateEnum.VIDEO_CONNECTING_HANGUPOTHER_END -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CONNECTING_HANGUPOTHER_END$groupId")
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
        uploadTrackEvent(groupId, "患者挂断,视频连接已断开")
      }
      CallStateEnum.VIDEO_CALLING_HANGUP_END -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CALLING_HANGUP_END$groupId")
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
        uploadTrackEvent(groupId, "医生挂断了视频,视频通话已结束")
      }
      CallStateEnum.VIDEO_CALLING_HANGUPOTHER_END -> {
        JkysLog.d("AVChatCallStateListener", "VIDEO_CALLING_HANGUPOTHER_END$groupId")
        SpUtil.putLong(mContext, "CurrentAVChatGroupId", -1)
        uploadTrackEvent(groupId, "患者挂断了视频,视频通话已结束")
      }
      else -> {
        // A null state.state or any unlisted state only tracks an abnormal-state message with the
        // id appended, leaving the stored group unchanged.
        uploadTrackEvent(groupId, "VIDEO_CALLING_异常状态$groupId")
      }
    }
  }

  /**
   * Event name and keys match the listener's uploadTrackEvent, so events from both paths arrive
   * under one name.
   */
  private fun uploadTrackEvent(groupId: Long, msg: String) {
    val trackMap = HashMap<String, String>()
    trackMap["groupId"] = groupId.toString()
    trackMap["msg"] = msg
    TrackerController.pushCustomEvent("zyys_yx_app_av_doctor_av_chat_call_state", trackMap)
  }
}
