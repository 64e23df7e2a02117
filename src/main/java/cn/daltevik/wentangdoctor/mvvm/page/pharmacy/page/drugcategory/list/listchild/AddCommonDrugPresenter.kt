/*
 * Handles the add/remove-common-drug behaviour of a drug list. A button tap sends an add or delete
 * request, and a success is broadcast as a LiveEventSubjects event. Each adapter attached through
 * onAttachAdapterLifecycle observes the add and delete events and flips addStatus on its matching
 * row, so the tapped list is updated the same way as any other open list. Row taps open drug
 * details, and responses from the load-more URL become AddCommonDrugModel rows.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild

import android.view.View

import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.page.drugdetails.DrugDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugModelPresenter
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository

import com.welletix.jkysbase.JkysLog
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseViewModel

/**
 * 添加常用药 Presenter
 */
class AddCommonDrugPresenter(
    private val viewModel: BaseViewModel,
    private val repo: IDrugListOperationRepository,
    private val requestUrl: String
) : IDrugModelPresenter<AddCommonDrugModel> {

    override fun onAttachAdapterLifecycle(
        adapter: DrugListAdapter<AddCommonDrugModel>,
        lifecycle: Lifecycle
    ) {
        //监听常用药的添加和删除
        LiveEventSubjects.run {
            // The adapter is the observer's lifecycle owner. Rows with null addStatus are skipped.
            // return@observe leaves after the first row whose itemId equals drugId, so only that
            // row is updated, and a null drugId matches nothing.
            onCommonDrugAdded().observe(adapter) { drugId ->
                adapter.data.forEach { model ->
                    if (model.drugInfo.addStatus == null) {
                        //addStatus为空时不处理
                        return@forEach
                    }
                    val id = model.drugInfo.itemId
                    if (drugId != null && id == drugId) {
                        model.drugInfo.addStatus = true
                        adapter.notifyItemChanged(adapter.getItemPosition(model))
                        return@observe
                    }
                }
            }
            // Matches rows the same way as the add event, but sets addStatus to false.
            onCommonDrugDelete().observe(adapter) { drugId ->
                adapter.data.forEach { model ->
                    if (model.drugInfo.addStatus == null) {
                        //addStatus为空时不处理
                        return@forEach
                    }
                    val id = model.drugInfo.itemId
                    if (drugId != null && id == drugId) {
                        model.drugInfo.addStatus = false
                        adapter.notifyItemChanged(adapter.getItemPosition(model))
                        return@observe
                    }
                }
            }
        }
    }

    /**
     * 发送请求
     */
    private fun sendOperationRequest(info: DrugInfo) {
        // This event is tracked on every tap, whether the tap adds or deletes.
        TrackerController.trackEvent("zyys-click-mypharmacy-add-medicant-add")
        // Both branches turn loading off again in their success callback and in their error
        // callback.
        viewModel.setShowLoading(true)
        // Only true leads to a delete; false and null both lead to an add.
        if (info.addStatus == true) { // 删除常用药
            repo.deleteCommonDrug(info.itemId).subscribe({
                viewModel.setShowLoading(false)
                // addStatus is not changed here; the row flips when the observer in
                // onAttachAdapterLifecycle receives this event.
                LiveEventSubjects.onCommonDrugDelete().post(info.itemId)
                viewModel.showToast("取消添加成功")
            }, { t ->
                JkysLog.e(
                    "AddOrDeleteCommonDrugAdapter.deleteCommonDrug",
                    t.message, t
                )
                viewModel.setShowLoading(false)
                // Falls back to a fixed message when the error has none.
                viewModel.showToast(t.message ?: "网络请求失败")
            })
        } else { // 添加常用药
            repo.addCommonDrug(info.itemId).subscribe({
                viewModel.setShowLoading(false)
                LiveEventSubjects.onCommonDrugAdded().post(info.itemId)
                viewModel.showToast("添加成功")
            }, { t ->
                JkysLog.e(
                    "AddOrDeleteCommonDrugAdapter.addCommonDrug",
                    t.message, t
                )
                viewModel.setShowLoading(false)
                viewModel.showToast(t.message ?: "网络请求失败")
            })
        }
    }

    /**
     * Returns the URL passed in by CategoryDrugAdapterFactory.
     */
    override fun getLoadMoreRequestUrl(): String {
       return requestUrl
    }

    /**
     * 点击常用药添加/删除按钮
     */
    override fun doModelOperation(
        adapter: DrugListAdapter<AddCommonDrugModel>,
        view: View,
        model: AddCommonDrugModel
    ) {
        // Whether this adds or deletes depends on the model's addStatus at the moment of the tap.
        sendOperationRequest(model.drugInfo)
    }

    /**
     * 点击常用药列表Item
     */
    override fun onItemClick(
        adapter: DrugListAdapter<AddCommonDrugModel>,
        view: View,
        model: AddCommonDrugModel
    ) {
        //进入药品详情
        DrugDetailsActivity.show(view.context, model.drugInfo.itemId, model.drugInfo.addStatus)
    }

    override fun formatModelList(response: DrugListResponse): List<AddCommonDrugModel>? {
        // Null data gives null, not an empty list. Each DrugInfo becomes one row, in response
        // order.
        return response.data?.mapTo(ArrayList(10)){
            data -> AddCommonDrugModel(data)
        }
    }
}
