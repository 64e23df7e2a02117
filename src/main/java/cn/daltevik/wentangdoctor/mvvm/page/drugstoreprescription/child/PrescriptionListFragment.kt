/*
 * Builds list fragments that carry their tab type in their arguments.
 */
package cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription.child

import android.os.Bundle

import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class PrescriptionListFragment : BaseMVVMFragment<PrescriptionListPage, PrescriptionListViewModel>() {

    companion object {
        const val KEY_TYPE = "key_type"
        /**
         * Stores type under KEY_TYPE in a fresh arguments bundle; the main screen passes 0 and 1.
         */
        fun newInstance(type: Int): PrescriptionListFragment {
            val args = Bundle()
            args.putInt(KEY_TYPE, type)
            val fragment = PrescriptionListFragment()
            fragment.arguments = args
            return fragment
        }
    }

}
