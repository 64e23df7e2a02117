/*
 * Holds the state of the drug-use history screen: the filter-tab and order adapters, plus two
 * LiveData flags that the page observes. handleArguments fills the tabs and hands the order
 * adapter an auto-dispose scope. requestDrugOrderList then raises the loading flag, asks the
 * adapter to load, and afterwards sets the empty-state flag from the adapter's item count.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main

import cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderListResponse
import android.app.Application
import android.content.Context
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.DrugOrderFilterTabAdapter
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.main.adapter.model.FilterTabModel
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.searchpage.DrugUsedHistorySearchActivity

import com.welvedex.doctor.uiframework.base.BaseViewModel

import io.reactivex.functions.Consumer

class DrugUsedHistoryViewModel(app: Application,stateHandle:SavedStateHandle):BaseViewModel(app,stateHandle) {

    val filterTabAdapter:DrugOrderFilterTabAdapter = DrugOrderFilterTabAdapter()
    val drugOrderAdapter: DrugOrderAdapter = DrugOrderAdapter()
    /**
     * Starts false, is set true at each request, and is passed to the adapter along with that
     * request.
     */
    private val loadingStatus:MutableLiveData<Boolean> = MutableLiveData(false)
    private val needShowDefaultPage:MutableLiveData<Boolean> = MutableLiveData(false)

    fun getLoadingStatus():MutableLiveData<Boolean> = loadingStatus
    fun getNeedShowDefaultPage():MutableLiveData<Boolean> = needShowDefaultPage

    fun gotoOrderSearch(context:Context){
            DrugUsedHistorySearchActivity.show(context)
    }

    override fun handleArguments(bundle: Bundle?) {
        // There are seven tabs: the first has a null filter id and the rest have ids 1 to 6, and
        // the page applies the chosen id as the adapter's filterOrderStatus.
        filterTabAdapter.setData(listOf(
                FilterTabModel("全部", null),
                FilterTabModel("待支付", 1),
                FilterTabModel("待发货", 2),
                FilterTabModel("已发货", 3),
                FilterTabModel("已完成", 4),
                FilterTabModel("已失效", 5),
                FilterTabModel("审核中", 6))
        )
        drugOrderAdapter.setAutoDisposeScopeProvider(getAutoDisposeProvider())
    }

    override fun requestInitData() {

    }

    fun requestDrugOrderList(){
        loadingStatus.postValue(true)
        drugOrderAdapter.requestInitData(loadingStatus, buildInAfter = Consumer<NullableData<DrugOrderListResponse>> {
             // This runs after the load; for example, zero orders for a status posts true, and the
             // page then swaps the list for the empty panel.
             needShowDefaultPage.postValue(drugOrderAdapter.data.size==0)
        })
    }

}
