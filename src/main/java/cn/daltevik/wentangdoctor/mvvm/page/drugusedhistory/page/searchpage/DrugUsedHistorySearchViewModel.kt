/*
 * Holds the search screen's state. It reads an optional order-status filter from the launch
 * arguments into the adapter and runs patient-name searches on demand. Nothing loads at start.
 * Each requestSearch sets the adapter's name key, shows loading and lets the adapter fetch, then
 * reports whether the resulting list is empty.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.page.searchpage

import cn.daltevik.wentangdoctor.mvvm.bean.DrugOrderListResponse
import android.app.Application
import android.os.Bundle

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.drugusedhistory.adapter.DrugOrderAdapter

import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.getRouterParam

import io.reactivex.functions.Consumer

class DrugUsedHistorySearchViewModel(app: Application, stateHandle: SavedStateHandle) :
    BaseViewModel(app, stateHandle) {

    private var filterStatus: Int? = null;

    val adapter = DrugOrderAdapter()
    /**
     * Starts as null so the page shows neither state before a search. It is updated with
     * postValue, which may be called off the main thread.
     */
    val needShowDefaultLiveData = MutableLiveData<Boolean>(null)

    override fun handleArguments(bundle: Bundle?) {
        // filterStatus is nullable and is passed unchanged to the adapter.
        filterStatus = getRouterParam(bundle, RouterConstant.DrugOrderSearch.filterStatusId)
        adapter.filterOrderStatus = filterStatus

        // Ties the adapter's requests to this view model's auto-dispose scope.
        adapter.setAutoDisposeScopeProvider(getAutoDisposeProvider())
    }

    override fun requestInitData() {
        // 外部触发，不做默认加载
    }

    fun requestSearch(searchKey: String) {
        adapter.searchKeyPatientName = searchKey

        setShowLoading(true)
        // Loading is cleared in the success and error callbacks. An empty result switches the page
        // to the empty state.
        adapter.requestInitData(null, null, Consumer<NullableData<DrugOrderListResponse>> { data ->
            needShowDefaultLiveData.postValue(adapter.data.size == 0)
            setShowLoading(false);
        }, Consumer<Throwable> {
            // The error path only clears loading and leaves needShowDefaultLiveData as it was, so
            // the previous list or empty state stays on screen.
            setShowLoading(false)
        })
    }
}
