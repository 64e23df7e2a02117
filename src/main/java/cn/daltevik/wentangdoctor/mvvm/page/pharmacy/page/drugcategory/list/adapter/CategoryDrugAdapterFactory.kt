/*
 * Builds the drug list adapter for a category page and picks one of two item setups from a single
 * constructor flag. Each adapter gets its own new item view and presenter. Both presenters share
 * the view model and the drug list URL. The repository goes only to the common-drug setup, while
 * the request code and the prescription channel go only to the prescription-select setup.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.adapter

import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist.IDrugListAdapterFactory
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupViewModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild.AddCommonDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild.AddCommonDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.listchild.AddCommonDrugPresenter
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugItemView
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugModel
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list.listchild.PrescriptionSelectDrugPresenter
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository

/**
 * 药品列表Adapter的工厂
 * 根据不同的展示、逻辑需求，装配不同的Item和操作逻辑
 */
class CategoryDrugAdapterFactory(
    /**
     * 是否是处方单调用
     */
    private val isFromPrescription: Boolean,
    private val viewModel: CategoryDrugGroupViewModel,
    private val requestCode: Int,
    private val apiRepo: IDrugListOperationRepository,
    /**
     * 处方渠道
     */
    private val currentPrescriptionChannel: Int?
) : IDrugListAdapterFactory<CategoryDrugAdapter<*>> {

    /**
     * Passed to whichever presenter gets built; AddCommonDrugPresenter returns it as its load-more
     * URL.
     */
    private val requestUrl = "api/pharmacy/2.0/drug_list"

    /**
     * Every call builds a new adapter, so two calls give two independent adapters. When
     * isFromPrescription is true, rows come from the PrescriptionSelect item classes; when it is
     * false, rows come from the add/remove common-drug classes.
     */
    override fun createAdapter(): CategoryDrugAdapter<*> {
        return if (isFromPrescription) {
            getDrugListAdapterForPrescriptionSelect()
        } else {
            getDrugListAdapterForAddCommonDrug()
        }
    }

    /**
     * 常用药添加的Adapter
     */
    private fun getDrugListAdapterForAddCommonDrug(): CategoryDrugAdapter<AddCommonDrugModel> {
        return CategoryDrugAdapter<AddCommonDrugModel>().apply {
            setMVPView(AddCommonDrugItemView())
            // The repository lets this presenter add or delete a common drug when a row's button
            // is tapped.
            setMVPPresenter(AddCommonDrugPresenter(viewModel, apiRepo, requestUrl))
        }
    }

    /**
     * 处方选药的Adapter
     */
    private fun getDrugListAdapterForPrescriptionSelect(): CategoryDrugAdapter<PrescriptionSelectDrugModel> {
        return CategoryDrugAdapter<PrescriptionSelectDrugModel>().apply {
            // currentPrescriptionChannel may be null and is passed on unchanged.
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
    }
}
