/*
 * Declares a fragment bound to its page and view model types, exposing a tag, an argument key
 * constant and a no-argument factory.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.improveinfo

import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class ImproveInfoFragment : BaseMVVMFragment<ImproveInfoPage, ImproveInfoViewModel>() {

    companion object {

        val TAG: String = ImproveInfoFragment::class.java.simpleName
        const val KEY_TYPE = "key_type"

        fun newInstance() = ImproveInfoFragment()
    }
}
