/*
 * Creates one tab of the template list. The int type is passed through the arguments bundle under
 * KEY_TYPE, and Android keeps that bundle when it rebuilds the fragment. The page and view model
 * named in the type arguments supply the content.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list.child

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.welvedex.doctor.uiframework.base.BaseMVVMFragment

class OpinionTemplateFragment : BaseMVVMFragment<OpinionTemplatePage, OpinionTemplateViewModel>() {

    companion object {
        const val KEY_TYPE = "key_type"

        @JvmStatic
        fun newInstance(type: Int): Fragment {
            val fragment = OpinionTemplateFragment()
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            fragment.arguments = bundle
            return fragment
        }
    }

}
