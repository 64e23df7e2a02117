/*
 * Detects a hide-session instruction among IM messages and, separately, shows a blocking dialog
 * that sends the user back to the home screen. checkMsgsRepeat filters a batch by group id and
 * hands each message to checkMsgRepeat. goToHome finds the top activity, moves to its UI thread
 * and builds the dialog, whose only button calls onAccountChangedConfirmed.
 */
package cn.daltevik.wentangdoctor.utils

import android.app.Activity
import android.text.TextUtils
import android.view.View
import cn.daltevik.wentangdoctor.MainActivityNew
import com.google.gson.reflect.TypeToken
import com.welletix.common.ActivityController
import com.welletix.doctor.im.sdk.client.MessageData
import com.welletix.doctor.im.sdk.client.MessageType
import com.welletix.jkysbase.GsonUtil
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialog
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper

internal object ImBusinessUtil {
  
  /**
   * goToHome passes the same activity as host, which owns the dialog window, and as activity,
   * which runs the confirm handler. Back and outside-touch cancel are both off, so the button is
   * the only way to close it.
   */
  private fun showAccountChangedDialog(host : Activity, activity : Activity) {
    val simpleDialogBuilder : IDialog = ZyDialogHelper.createSimpleDialogBuilder()
      .content("由于患者帐号更新,当前聊天将被移除,聊天记录会同步至新的聊天")
      .addButton("知道了", TextStyle.TEXT_OK) { btnView, dialog ->
        activity.onAccountChangedConfirmed(btnView, dialog)
      }.build(host)
    simpleDialogBuilder.setCanceledOnTouchOutside(false)
    simpleDialogBuilder.setCancelable(false)
    simpleDialogBuilder.show()
  }

  /**
   * 切回首页并关闭对话框
   */
  private fun Activity.onAccountChangedConfirmed(view : View, dialog : IDialog) {
    MainActivityNew.show(this, 0)
    dialog.dismiss()
  }
  
  /**
   * True only for a SetupGroup message whose body parses as a string map with "type" equal to
   * "HideSession". A null message, an empty body, another message type or any exception while
   * parsing or reading the map gives false.
   */
  fun checkMsgRepeat(data: MessageData?): Boolean {
    //data是消息体
    if (data == null) return false
    if (data.messageType != null && data.messageType == MessageType.SetupGroup) {
      if (!TextUtils.isEmpty(data.body)) {
        try {
          val type = object : TypeToken<Map<String, String>>() {
          }.type
          val map = GsonUtil.getCommonGson().fromJson<Map<String, String>>(data.body, type)
          var typeValue = map.get("type")
          if (!TextUtils.isEmpty(typeValue) && "HideSession".equals(typeValue)) {
            return true
          }
        } catch (e: Exception) {
        }
      }
    }
    return false
  }
  
  fun checkMsgsRepeat(messages : List<MessageData>, usrGroupId : Long?) : Boolean {
    if (messages.isNotEmpty())
      for (data in messages) {
        // A null usrGroupId fails every message here, so the result is false.
        if (usrGroupId != null && data.groupId == usrGroupId && checkMsgRepeat(data)) {
          return true
        }
      }
    return false
  }

  fun goToHome() {
    // If there is no top activity, nothing is shown. runOnUiThread lets this be called from any
    // thread.
    ActivityController.instance.getTopActivity()?.let { topActivity ->
      topActivity.runOnUiThread {
        showAccountChangedDialog(topActivity, topActivity)
      }
    }
  }
}
