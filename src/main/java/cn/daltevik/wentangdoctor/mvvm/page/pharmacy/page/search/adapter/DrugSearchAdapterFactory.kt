/*
 * Builds the result-list adapter for drug search and picks one of two item flavours by
 * isFromPrescription. Each adapter pairs an item view with a presenter. Both presenters get the
 * search view model and the same request path. Only the prescription flavour also gets requestCode
 * and currentPrescriptionChannel, and only the common-drug flavour gets repo. The return type is
 * DrugSearchAdapter<*> because the model type differs between the two branches.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter

import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugListAdapterFactory
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild.AddCommonDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild.AddCommonDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild.AddCommonDrugPresenter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.DrugSearchViewModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugPresenter
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository

import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DrugSearchAdapterFactory(
    private val isFromPrescription: Boolean,
    private val viewModel: DrugSearchViewModel,
    private val requestCode: Int,
    private val repo: IDrugListOperationRepository,
    private val currentPrescriptionChannel: Int?,
) : IDrugListAdapterFactory<DrugSearchAdapter<*>> {


    /**
     * Relative request path handed to whichever presenter is built, so both flavours are given the
     * same endpoint path.
     */
    private val requestUrl = "api/pharmacy/2.0/drug_list"
    /**
     * Builds a new adapter on every call and caches nothing, so calling it twice yields two
     * independent adapters, each with its own view and presenter.
     */
    override fun createAdapter(): DrugSearchAdapter<*> {
        return if (isFromPrescription) {
            // Prescription flavour: currentPrescriptionChannel may be null and is passed to the
            // presenter unchanged.
            DrugSearchAdapter<PrescriptionSelectDrugModel>().apply {
                setMVPView(PrescriptionSelectDrugItemView())
                setMVPPresenter(
                    PrescriptionSelectDrugPresenter(
                        viewModel,
                        requestCode,
                        requestUrl,
                        currentPrescriptionChannel
                    )
                )
            }
        } else {
            // Used when the search was not opened from a prescription: requestCode and
            // currentPrescriptionChannel are ignored here, and repo goes to the presenter instead.
            DrugSearchAdapter<AddCommonDrugModel>().apply {
                setMVPView(AddCommonDrugItemView())
                setMVPPresenter(
                    AddCommonDrugPresenter(
                        viewModel,
                        repo,
                        requestUrl
                    )
                )
            }

        }
    }
}
