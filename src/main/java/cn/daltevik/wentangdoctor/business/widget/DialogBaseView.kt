package cn.daltevik.wentangdoctor.business.widget

import android.app.Activity
import cn.daltevik.wentangdoctor.business.utils.DialogManager
import com.welvedex.doctor.uiframework.base.BaseView
import com.welvedex.doctor.uiframework.base.BaseViewModel

/**
 * A page view that can cover itself with the loading dialog while its view model works.
 */
abstract class DialogBaseView<T : BaseViewModel> : BaseView<T>() {

    private val dialogManager = DialogManager()

    fun showLoadDialog(activity: Activity? = this.activity, cancelable: Boolean = true) {
        activity?.let { dialogManager.showLoadDialog(it, cancelable) }
    }

    fun hideLoadDialog(activity: Activity? = this.activity) {
        activity?.let { dialogManager.hideLoadDialog(it) }
    }
}
