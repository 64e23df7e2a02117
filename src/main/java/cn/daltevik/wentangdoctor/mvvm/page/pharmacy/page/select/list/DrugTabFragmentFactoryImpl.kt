/*
 * Chooses the tab page for a drug type by its id. The common-drug and history-used-drug list types
 * get a PharmacyDrugListFragment, and every other id gets a CategoryDrugGroupFragment. All pages
 * are built in prescription mode with the same type id, patient category type and patient name.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select.list

import androidx.fragment.app.Fragment

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.bean.DrugType
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.drugcategory.list.CategoryDrugGroupFragment
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list.PharmacyDrugListFragment

class DrugTabFragmentFactoryImpl : DrugTabFragmentFactory {
    override fun createFragmentByType(
        drugType: DrugType, currentPatientCategoryType: Int?, patientName: String?
    ): Fragment {
        val fragment = when (drugType.id) {
            RouterConstant.Pharmacy.REGULAR_LIST_TYPE_COMMON_DRUG -> {
                PharmacyDrugListFragment.newInstanceForPrescription(
                    drugType.id,
                    currentPatientCategoryType,
                    patientName
                )
            }
            RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG -> {
                PharmacyDrugListFragment.newInstanceForPrescription(
                    drugType.id,
                    currentPatientCategoryType,
                    patientName
                )
            }
            else -> {
                // Any id besides the two regular list types is treated as a drug category.
                CategoryDrugGroupFragment.newInstanceForPrescription(
                    drugType.id,
                    currentPatientCategoryType,
                    patientName
                )
            }
        }
        return fragment
    }
}
