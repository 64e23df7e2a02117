/*
 * Hosts the drug-use history screen by pairing DrugUsedHistoryPage with DrugUsedHistoryViewModel
 * through BaseMVVMActivity; show() starts it from any Context, and each resume reports a page view
 * to TrackerController.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main

import android.content.Context
import android.content.Intent

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class DrugUsedHistoryActivity:BaseMVVMActivity<DrugUsedHistoryPage,DrugUsedHistoryViewModel>() {

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-mypharmacy-record")
    }

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, DrugUsedHistoryActivity::class.java)
            context.startActivity(intent)
        }
    }
}
