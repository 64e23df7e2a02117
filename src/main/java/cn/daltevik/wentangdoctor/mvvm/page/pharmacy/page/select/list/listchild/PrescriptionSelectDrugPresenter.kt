/*
 * Drives the drug rows of the prescription selection list. formatModelList turns a response into
 * models and reads each added flag from PrescriptionDrugListTempPool at that moment.
 * onAttachAdapterLifecycle keeps each row's addStatus in line with common-drug add and delete
 * events. A tap opens either the dosage screen or the drug details screen. Both screens are
 * started through the view model with the same request code.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild

import android.content.Intent
import android.os.Bundle
import android.view.View

import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.mvvm.base.LiveEventSubjects
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.page.drugdetails.DrugDetailsActivity
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugModelPresenter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.PrescriptionDrugListTempPool
import cn.daltevik.wentangdoctor.mvvm.page.prescription.drugusage.DrugUsageActivity

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseViewModel
import com.welvedex.router.addRouterParam

class PrescriptionSelectDrugPresenter(
    private val viewModel: BaseViewModel,
    private val requestCode: Int,
    private val requestUrl: String,
    private val currentPrescriptionChannel: Int?
) : IDrugModelPresenter<PrescriptionSelectDrugModel> {
    override fun formatModelList(response: DrugListResponse): MutableList<PrescriptionSelectDrugModel>? {
        // A response with no data gives null rather than an empty list.
        return response.data?.map {
            PrescriptionSelectDrugModel(it).apply {
                this.isAddedToPrescription =
                    PrescriptionDrugListTempPool.checkIsAddedToPrescription(it.itemId)
            }
        }?.toMutableList()
    }

    override fun getLoadMoreRequestUrl(): String = requestUrl

    override fun onAttachAdapterLifecycle(
        adapter: DrugListAdapter<PrescriptionSelectDrugModel>, lifecycle: Lifecycle
    ) {
        super.onAttachAdapterLifecycle(adapter, lifecycle)

        // Sets addStatus to true on the first row whose itemId matches the added id and redraws
        // only that row. The scan also stops, with no change, at the first row whose addStatus is
        // null.
        LiveEventSubjects.onCommonDrugAdded().observe(adapter) { addedItemId ->
            adapter.data.forEach {
                if (it.drugInfo.addStatus == null) {
                    return@observe
                }
                val itemId = it.drugInfo.itemId
                if (itemId == addedItemId) {
                    it.drugInfo.addStatus = true
                    adapter.notifyItemChanged(adapter.getItemPosition(it))
                    return@observe
                }
            }
        }
        // Mirrors the add observer: the matching row's addStatus becomes false.
        LiveEventSubjects.onCommonDrugDelete().observe(adapter) { deletedItemId ->
            adapter.data.forEach {
                if (it.drugInfo.addStatus == null) {
                    return@observe
                }
                val itemId = it.drugInfo.itemId
                if (itemId == deletedItemId) {
                    it.drugInfo.addStatus = false
                    adapter.notifyItemChanged(adapter.getItemPosition(it))
                    return@observe
                }
            }
        }
    }

    override fun doModelOperation(
        adapter: DrugListAdapter<PrescriptionSelectDrugModel>, view: View,
        model: PrescriptionSelectDrugModel
    ) {
        // Unavailable drugs take no action, which matches their disabled button style.
        if (model.drugInfo.status == DrugInfo.STATUS_WIPED_OFF_MARKET ||
            model.drugInfo.status == DrugInfo.STATUS_STOCK_OUT
        ) {
            return
        }

        TrackerController.trackEvent("zyys-click-index-im-prescription-AddToPrescription")
        // A drug already in the prescription opens nothing, though the tap is still tracked above.
        if (!model.isAddedToPrescription) {
            //1.跳转添加处方用药配置页
            val bundle = Bundle().apply {
                addRouterParam(RouterConstant.DrugUsageModify.drugId, model.drugInfo.itemId)
                addRouterParam(
                    RouterConstant.Pharmacy.keyCurrentPrescriptionChannel,
                    currentPrescriptionChannel
                )
            }
            val intent = Intent(view.context, DrugUsageActivity::class.java).putExtras(bundle)
            // Started through the view model, so the result reaches it under requestCode.
            viewModel.startActivityForResult(intent, requestCode)
        }
    }

    override fun onItemClick(
        adapter: DrugListAdapter<PrescriptionSelectDrugModel>, view: View,
        model: PrescriptionSelectDrugModel
    ) {
        // Opens for any drug, even withdrawn or out-of-stock ones, and passes the added flag and
        // the same request code.
        DrugDetailsActivity.showFromPrescription(
            view.context, viewModel,
            requestCode, model.drugInfo, model.isAddedToPrescription,
            currentPrescriptionChannel
        )
    }
}
