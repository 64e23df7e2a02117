/*
 * Hosts the withdraw-account list screen. The MVVM base pairs WithdrawAccountListPage with its
 * view model, the static starter opens the screen from any non-null Context, and every resume
 * records a page-view event.
 */
package cn.daltevik.wentangdoctor.credit.page.account.list

import android.content.Context
import android.content.Intent

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class WithdrawAccountListActivity :
    BaseMVVMActivity<WithdrawAccountListPage, WithdrawAccountListViewmodel>() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            context?.apply {
                val intent = Intent(context, WithdrawAccountListActivity::class.java)
                startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-mycenter-myintegral-cash")
    }

}
