/*
 * Builds the adapter for a pharmacy drug list screen by pairing an item view with a presenter,
 * chosen from the constructor flags. Prescription-selection mode wins over listType; otherwise the
 * common drug list type gets the common pairing and every other listType gets the historical one.
 * Each branch creates the adapter, sets its view, then its presenter. getRequestUrl maps listType
 * to the load-more path handed to each presenter.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.adapter

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugListAdapterFactory
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.PharmacyDrugListViewModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.historical.HistoricalDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.historical.HistoricalDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.historical.HistoricalDrugPresenter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.mycommon.CommonDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.mycommon.CommonDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.listchild.mycommon.CommonDrugPresenter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugPresenter

class PharmacyDrugListAdapterFactory(private val viewModel: PharmacyDrugListViewModel,
                                     private val isFromPrescription: Boolean,
                                     private val requestCode: Int,
                                     private val listType: Long,
                                     private val currentPrescriptionChannel: Int?) : IDrugListAdapterFactory<PharmacyDrugListAdapter<*>> {

    override fun createAdapter(): PharmacyDrugListAdapter<*> {
        // Checked first, so in prescription mode listType only picks the request path and never
        // the row type.
        if (isFromPrescription) {
            val prescriptionSelectDrugAdapter = PharmacyDrugListAdapter<PrescriptionSelectDrugModel>()
            prescriptionSelectDrugAdapter.setMVPView(PrescriptionSelectDrugItemView())
            // The presenter also gets the view model, the caller's request code and the current
            // prescription channel, which may be null.
            prescriptionSelectDrugAdapter.setMVPPresenter(PrescriptionSelectDrugPresenter(viewModel, requestCode, getRequestUrl(), currentPrescriptionChannel))
            return prescriptionSelectDrugAdapter
        }

        // Only this exact listType gets the common pairing; any other value drops through to the
        // historical adapter below.
        if (listType == RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG) {
            val myCommonDrugAdapter = PharmacyDrugListAdapter<CommonDrugModel>()
            myCommonDrugAdapter.setMVPView(CommonDrugItemView())
            myCommonDrugAdapter.setMVPPresenter(CommonDrugPresenter(viewModel, getRequestUrl()))
            return myCommonDrugAdapter
        }

        val historicalDrugAdapter = PharmacyDrugListAdapter<HistoricalDrugModel>()
        historicalDrugAdapter.setMVPView(HistoricalDrugItemView())
        historicalDrugAdapter.setMVPPresenter(HistoricalDrugPresenter(getRequestUrl()))
        return historicalDrugAdapter
    }

    /**
     * Maps listType to a relative API path, for example REGULAR_LIST_TYPE_HISTORY_USED_DRUG gives
     * the history prescription list path. Any other listType returns an empty string.
     */
    private fun getRequestUrl(): String {
        return when(listType) {
            RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG -> "api/pharmacy/2.0/common_drug_list"
            RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG -> "api/pharmacy/2.0/history_prescription_list"
            else -> ""
        }
    }
}
