/*
 * Handles the call library's request to open IM by parsing the extra JSON into CallingInfoData and
 * routing to the Flutter prescription-audit page with the group and prescription ids. If
 * isContainUrl reports that page, it is sent an interrupt event and the stack is taken back to it;
 * otherwise it is opened anew.
 */
package cn.daltevik.wentangdoctor.thirdparty.zyavchat

import android.content.Context
import android.content.Intent
import android.util.Log

import cn.daltevik.wentangdoctor.business.ext.fromJson
import cn.daltevik.wentangdoctor.flutter.FlutterActivityStackManager
import cn.daltevik.wentangdoctor.flutter.PageRouter
import cn.daltevik.wentangdoctor.flutter.ZyFlutterChannel
import cn.daltevik.wentangdoctor.thirdparty.yunxin.CallingInfoData

import com.peldebex.avchat.manager.interfaces.AVChatBackLite
import com.welletix.utils.TrackerController

class AVChatBackliteImpl : AVChatBackLite {
  companion object {
    private const val TAG = "AVChatBackliteImpl"
  }

  override fun startIM(context: Context?, extra: String?): Intent? {
    Log.d("fyx", "extraData = $extra")
    // A null extra or a result with no data leaves the bean null, so nothing is routed or tracked.
    val callingInfoData = extra?.let { fromJson<CallingInfoData>(it) }
    val callingInfoDataBean = callingInfoData?.data
    if (callingInfoDataBean != null) {
      val groupId = callingInfoDataBean.groupId
      val prescriptionId = callingInfoDataBean.prescriptionId
      if (groupId == null) {
        TrackerController.pushCustomEvent("zydoctor_startIM", "msg", "groupId is null")
      } else {
        val arguments = mutableMapOf<String, Any>("videoGroupId" to groupId)
        if (prescriptionId != null) {
          // prescriptionId is added only when present, and toLong throws NumberFormatException for
          // non-numeric text such as "12a".
          arguments["videoPrescriptionId"] = prescriptionId.toLong()
        }
        val modules = "zyDrugStorePrescriptionAudit"
        when (FlutterActivityStackManager.isContainUrl("flutter://$modules")) {
          true -> {
            ZyFlutterChannel.zyInvokeMethod("ZYVideoPrescriptionInterruptEvent", arguments)
            FlutterActivityStackManager.backPage("flutter://$modules", LinkedHashMap())
          }
          else -> {
            PageRouter.openPageByUrl(context, "flutter://$modules", arguments)
          }
        }
        TrackerController.pushCustomEvent("zydoctor_startIM", "msg", "groupId is $groupId")
      }
    }
    // Every path returns null; navigation happens only as a side effect.
    return null
  }
}
