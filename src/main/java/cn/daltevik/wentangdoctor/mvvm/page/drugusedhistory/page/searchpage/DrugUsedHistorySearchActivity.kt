/*
 * Opens the drug-used-history search screen, either plainly or with an order-status filter packed
 * into the launch extras through the router helper. The page and view model named as type
 * parameters do the actual work.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.searchpage

import android.content.Context
import android.content.Intent
import android.os.Bundle

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import com.welvedex.router.addRouterParam

class DrugUsedHistorySearchActivity : BaseMVVMActivity<DrugUsedHistorySearchPage, DrugUsedHistorySearchViewModel>() {

    companion object {
        fun show(context: Context) {
            val intent = Intent(context, DrugUsedHistorySearchActivity::class.java);
            context.startActivity(intent);
        }

        /**
         * The status stored here under filterStatusId is what the view model's handleArguments
         * reads back and hands to its adapter.
         */
        fun showWithFilterType(context: Context, orderStatus: Int) {
            val bundle = Bundle()
            bundle.addRouterParam(RouterConstant.DrugOrderSearch.filterStatusId, orderStatus);
            val intent = Intent(context, DrugUsedHistorySearchActivity::class.java).apply {
                putExtras(bundle)
            }
            context.startActivity(intent);
        }
    }
}
