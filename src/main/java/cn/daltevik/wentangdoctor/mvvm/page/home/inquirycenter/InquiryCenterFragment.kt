/*
 * Fragment that pairs the inquiry center page with its view model and reports a view-start
 * tracking event on every resume.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class InquiryCenterFragment : BaseMVVMFragment<InquiryCenterPage, InquiryCenterViewModel>() {
    companion object {
        @JvmField
        val TAG = InquiryCenterFragment::class.java.simpleName
        @JvmStatic
        fun newInstance() = InquiryCenterFragment()
    }
    var count = 0
    override fun onResume() {
        super.onResume()
        // The counter is read before it is incremented, so the first resume sends "0", the next
        // "1", and so on.
        TrackerController.trackViewStart("zyys-view-index-im", (count++).toString())
    }
}
