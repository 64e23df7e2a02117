/*
 * Screen built on the MVVM base activity from its page and view model. It logs a page view on
 * every resume and is opened for a result through startActivity.
 */
package cn.daltevik.wentangdoctor.credit.page.account.add

import android.app.Activity
import android.content.Intent

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

/**
 *  添加体现账号
 */
class AddWithdrawAccountActivity : BaseMVVMActivity<AddWithdrawAccountPage, AddWithdrawAccountViewModel>() {
    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-mycenter-myintegral-cash-add")
    }
    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?,requestCode:Int = -1){
            // A null activity is ignored silently.
            if (activity == null){
                return
            }
            val intent = Intent(activity,AddWithdrawAccountActivity::class.java)
            // With the default requestCode of -1, Android treats the launch as needing no result,
            // so onActivityResult is not called.
            activity.startActivityForResult(intent,requestCode)
        }
    }
}
