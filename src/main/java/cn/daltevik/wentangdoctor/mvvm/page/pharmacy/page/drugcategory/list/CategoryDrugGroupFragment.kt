/*
 * Builds the fragment that pairs CategoryDrugGroupListView with CategoryDrugGroupViewModel,
 * packing its launch parameters into an arguments Bundle as router params.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list

import android.os.Bundle

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.DrugCategoryGroup
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant.Pharmacy

import com.welvedex.doctor.uiframework.base.BaseMVVMFragment
import com.welvedex.router.addRouterParam

class CategoryDrugGroupFragment : BaseMVVMFragment<CategoryDrugGroupListView, CategoryDrugGroupViewModel>() {

    companion object {
        /**
         * Plain entry: only the first-level type id is stored, so the view model falls back to its
         * -1 channel default.
         */
        fun newInstance(oneLevelTypeId: Long): CategoryDrugGroupFragment {
            val fragment = CategoryDrugGroupFragment()
            fragment.arguments = Bundle().addRouterParam(DrugCategoryGroup.oneLevelTypeId, oneLevelTypeId)
            return fragment
        }

        /**
         * Prescription entry: adds a prescription flag plus the channel and illness text, which
         * may be null and are stored as given.
         */
        fun newInstanceForPrescription(oneLevelTypeId: Long, currentPrescriptionChannel:Int?, illnessStr:String?):CategoryDrugGroupFragment{
            val fragment = CategoryDrugGroupFragment()
            fragment.arguments = Bundle()
                    .addRouterParam(DrugCategoryGroup.oneLevelTypeId, oneLevelTypeId)
                    .addRouterParam(DrugCategoryGroup.isFromPrescription,true)
                    .addRouterParam(Pharmacy.keyCurrentPrescriptionChannel, currentPrescriptionChannel)
                    .addRouterParam(Pharmacy.keyIllnessStr, illnessStr)
            return fragment

        }
    }
}
