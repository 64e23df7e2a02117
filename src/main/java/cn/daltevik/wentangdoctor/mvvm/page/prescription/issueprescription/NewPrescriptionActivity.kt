/*
 * Starts the prescription screen in one of three modes, each marked by different Intent extras, or
 * opens a Flutter page through PageRouter for settlements. onResume picks the tracking page name
 * from the view model's flags, switches flutterUrl when hasChinesePermission is set, and posts a
 * status bar style change to the main thread.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription

import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View

import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import cn.daltevik.wentangdoctor.flutter.PageRouter

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

import java.util.HashMap

class NewPrescriptionActivity : BaseMVVMActivity<NewPrescriptionPage, NewPrescriptionViewModel>() {
  companion object {

    /**
     * 常规开方
     */
    @JvmStatic
    fun showOriginalType(
      context: Context,
      patientId: Long,
      imGroupId: Long,
      currentPrescriptionChannel: Int = -1
    ) {
      // currentPrescriptionChannel is always put into the bundle, so a caller that omits it sends
      // -1 and not a missing key.
      val intent = Intent(context, NewPrescriptionActivity::class.java)
      val bundle = Bundle()
      bundle.putLong("patientId", patientId)
      bundle.putLong("imGroupId", imGroupId)
      bundle.putInt("currentPrescriptionChannel", currentPrescriptionChannel)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }

    /**
     * 快速开方
     */
    @JvmStatic
    fun showQuickType(context: Context) {
      // When the shared MultiClickHandler's handle() returns true, the method returns without
      // starting anything. showOriginalType and showSettlementType have no such check.
      if (MultiClickHandler.globalInstance.handle()) {
        return
      }
      val intent = Intent(context, NewPrescriptionActivity::class.java)
      val bundle = Bundle()
      bundle.putBoolean("isQuickPrescription", true)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }

    /**
     * 按 replaceId 开方
     */
    @JvmStatic
    fun showReplaceType(context: Context, replaceId: String) {
      if (MultiClickHandler.globalInstance.handle()) {
        return
      }
      val intent = Intent(context, NewPrescriptionActivity::class.java)
      val bundle = Bundle()
      bundle.putString("replaceId", replaceId)
      intent.putExtras(bundle)
      context.startActivity(intent)
    }

    /**
     * 按 settlementId 打开 Flutter 开方主页
     */
    @JvmStatic
    fun showSettlementType(
      context: Context,
      settlementId: String,
      patientId: Long,
      imGroupId: Long
    ) {
      val params = HashMap<String, Any>()
      params.put("patientId", patientId)
      params.put("imGroupId", imGroupId)
      params.put("settlementId", settlementId)
      // type is fixed at 1 for this route, and the map passes both ids and settlementId to the
      // Flutter page.
      params.put("type", 1)
      PageRouter.openPageByUrl(
        context,
        "flutter://zyPrescriptionMainPage",
        params
      )
    }
  }

  override fun onResume() {
    super.onResume()
    // viewModel is nullable, so tracking and the flutterUrl switch are skipped when it is null.
    viewModel?.apply {
      if (isQuickPrescription) {
        TrackerController.trackPage("zyys-page-quickRp")
      } else {
        TrackerController.trackPage("zyys-page-index-im-prescription")
      }
      if (hasChinesePermission) {
        flutterUrl = "flutter://zyChineseHerbPrescriptionPage"
      }
    }
    val handler = Handler(Looper.getMainLooper())
    // The block is posted to the main looper, so it runs after onResume returns. It applies only
    // with hasChinesePermission and on API 23 (M) or newer, where SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
    // exists.
    handler.post {
      viewModel?.apply {
        if (hasChinesePermission) {
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
            StatusBarUtils.setImmerseStatusBarSystemUiVisibility(this@NewPrescriptionActivity)
          }
        }
      }
    }
  }
}
