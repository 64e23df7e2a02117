/*
 * Drives the historical drug list. It supplies the load-more path given by the factory, turns each
 * response entry into a HistoricalDrugModel, and opens drug details on tap. While attached, it
 * listens for common drug added and deleted events and updates addStatus on the matching row in
 * place. Rows have no operation.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.historical

import android.view.View

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.Observer

import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.page.drugdetails.DrugDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugModelPresenter

class HistoricalDrugPresenter(private val requestUrl: String) : IDrugModelPresenter<HistoricalDrugModel> {

    override fun onAttachAdapterLifecycle(adapter: DrugListAdapter<HistoricalDrugModel>, lifecycle: Lifecycle) {
        super.onAttachAdapterLifecycle(adapter, lifecycle)
        // Keep the add status of listed drugs in sync with common drug changes
        LiveEventSubjects.onCommonDrugAdded().observe(adapter, Observer {
            // The event value is matched against itemId, and only the first matching row is
            // changed. Only the data is updated here; no redraw is requested.
            adapter.data.find { item -> item.drugInfo.itemId == it }?.drugInfo?.addStatus = true
        })
        LiveEventSubjects.onCommonDrugDelete().observe(adapter, Observer {
            adapter.data.find { item -> item.drugInfo.itemId == it }?.drugInfo?.addStatus = false
        })
    }

    override fun getLoadMoreRequestUrl(): String = requestUrl

    override fun formatModelList(response: DrugListResponse): List<HistoricalDrugModel>? {
        // A response with null data yields null rather than an empty list.
        return response.data?.map { HistoricalDrugModel(it) }
    }

    override fun onItemClick(adapter: DrugListAdapter<HistoricalDrugModel>, view: View, model: HistoricalDrugModel) {
        // Passes addStatus as last set by the observers above, so the details page sees changes
        // made since loading.
        DrugDetailsActivity.show(view.context, model.drugInfo.itemId, model.drugInfo.addStatus)
    }

    override fun doModelOperation(adapter: DrugListAdapter<HistoricalDrugModel>, view: View, model: HistoricalDrugModel) = Unit

}
