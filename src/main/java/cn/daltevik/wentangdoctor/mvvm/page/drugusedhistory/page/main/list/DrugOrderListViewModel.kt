/*
 * Owns the drug order adapter for one list page, configures it from the fragment arguments and
 * delegates the initial load to it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.list

import android.app.Application
import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter
import com.welvedex.doctor.uiframework.base.BaseViewModel

class DrugOrderListViewModel(app: Application, stateHandle: SavedStateHandle) : BaseViewModel(app, stateHandle) {
    private var filterStatusId: Int? = null
    val drugOrderAdapter = DrugOrderAdapter()

    override fun handleArguments(bundle: Bundle?) {
        filterStatusId = RouterConstant.DrugOrderSearch.filterStatusId[bundle]
        // The filter and this view model's auto-dispose provider are handed to the adapter, which
        // performs the load in requestInitData.
        drugOrderAdapter.filterOrderStatus = filterStatusId
        drugOrderAdapter.setAutoDisposeScopeProvider(getAutoDisposeProvider())
    }

    override fun requestInitData() {
        drugOrderAdapter.requestInitData()
    }
}
