/*
 * Hosts the pharmacy page on the framework's MVVM fragment base, typed with PharmacyHostPage and
 * PharmacyHostViewModel, and reports a page view on every resume.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.main

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class PharmacyHostFragment : BaseMVVMFragment<PharmacyHostPage, PharmacyHostViewModel>() {

    companion object{
        fun newInstance(): PharmacyHostFragment {
            return PharmacyHostFragment()
        }
    }

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-index-mypharmacy")
    }

}
