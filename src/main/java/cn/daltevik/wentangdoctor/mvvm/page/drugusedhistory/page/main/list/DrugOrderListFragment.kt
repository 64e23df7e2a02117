/*
 * Creates the fragment that lists drug orders, optionally carrying a status filter id in its
 * arguments for the view model to read.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list

import android.os.Bundle
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment
import com.welvedex.router.addRouterParam

class DrugOrderListFragment : BaseMVVMFragment<DrugOrderListView, DrugOrderListViewModel>() {
    companion object {
        fun newInstance(): DrugOrderListFragment {
            return DrugOrderListFragment()
        }

        fun newInstance(filterStatusId: Int?): DrugOrderListFragment {
            val fragment = DrugOrderListFragment()
            val args = Bundle()
            // Stored under the router key that DrugOrderListViewModel.handleArguments reads back
            // and copies into the adapter's filterOrderStatus.
            args.addRouterParam(RouterConstant.DrugOrderSearch.filterStatusId, filterStatusId)
            fragment.arguments = args
            return fragment
        }
    }
}
