/*
 * Creates the drug list page for one list type, either on its own or with the prescription context
 * packed into its arguments. It also reports a page-view event on each resume of the history list.
 * The argument keys are the same RouterConstant.Pharmacy keys that
 * PharmacyDrugListViewModel.handleArguments reads back.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main.list

import android.os.Bundle

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment
import com.welvedex.router.addRouterParam

/**
 * 药品列表
 *
 * 1.常用药列表
 * 2.历史开过药列表
 */
class PharmacyDrugListFragment : BaseMVVMFragment<PharmacyDrugListView, PharmacyDrugListViewModel>() {
    companion object {
        /**
         * Only the list type is added here, so the view model keeps its own defaults for the
         * prescription flag, channel and illness text.
         */
        fun newInstance(listType: Long): PharmacyDrugListFragment {
            val fragment = PharmacyDrugListFragment()
            val args = Bundle().addRouterParam(RouterConstant.Pharmacy.regularListType, listType)
            fragment.arguments = args
            return fragment
        }

        /**
         * isFromPrescription is always true on this path. A null channel or illnessStr is handed
         * to addRouterParam as it is.
         */
        fun newInstanceForPrescription(
            listType: Long,
            channel: Int?,
            illnessStr: String?
        ): PharmacyDrugListFragment {
            val fragment = PharmacyDrugListFragment()
            val args = Bundle()
                .addRouterParam(RouterConstant.Pharmacy.regularListType, listType)
                .addRouterParam(RouterConstant.Pharmacy.isFromPrescription, true)
                .addRouterParam(RouterConstant.Pharmacy.keyCurrentPrescriptionChannel, channel)
                .addRouterParam(RouterConstant.Pharmacy.keyIllnessStr, illnessStr)
            fragment.arguments = args
            return fragment
        }
    }

    override fun onResume() {
        super.onResume()
        // If viewModel is null, the safe calls give null, the comparison is false and nothing is
        // reported.
        val shouldReport =
            viewModel?.listType?.value == RouterConstant.Pharmacy.REGULAR_LIST_TYPE_HISTORY_USED_DRUG
        if (shouldReport) {
            TrackerController.trackPage("zyys-page-mypharmacy-history")
        }
    }
}
