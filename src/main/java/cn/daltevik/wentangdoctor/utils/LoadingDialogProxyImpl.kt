/*
 * Adapts LoadingDialogProxy's controller to a DialogManager. Each instance owns one manager, and
 * show and hide forward to it for the activity given at construction.
 */
package cn.daltevik.wentangdoctor.utils

import android.app.Activity
import cn.daltevik.wentangdoctor.business.utils.DialogManager
import com.welvedex.doctor.uiframework.utils.LoadingDialogProxy

class LoadingDialogProxyImpl(val activity : Activity) : LoadingDialogProxy.ILoadingDialogController {
  
  private val dialogManager : DialogManager = DialogManager()
  
  override fun show(hasTouchIgnore : Boolean) {
    dialogManager.showLoadDialog(activity, hasTouchIgnore)
  }
  
  override fun hide() {
    dialogManager.hideLoadDialog(activity)
  }
  
}
