/*
 * Shows the screen for picking an opinion template, which other screens open only for a result.
 * Both companion overloads build the same explicit Intent and do nothing when the activity is
 * null. The fragment overload launches through the fragment, so the result goes to that fragment's
 * onActivityResult. The page and view model named in the type arguments supply the UI.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.list

import android.app.Activity
import android.content.Intent
import androidx.fragment.app.Fragment
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class OpinionTemplatePatientActivity : BaseMVVMActivity<OpinionTemplatePatientPage, OpinionTemplatePatientViewModel>() {

    companion object {
        const val KEY_SELECT_INFO = "key_select_info"

        @JvmStatic
        fun startActivityForResult(activity: Activity?, requestCode: Int = -1) {
            activity?.let {
                val intent = Intent(activity, OpinionTemplatePatientActivity::class.java)
                activity.startActivityForResult(intent, requestCode)
            }
        }

        @JvmStatic
        fun startActivityForResult(activity: Activity?, fragment: Fragment, requestCode: Int = -1) {
            activity?.let {
                val intent = Intent(activity, OpinionTemplatePatientActivity::class.java)
                fragment.startActivityForResult(intent, requestCode)
            }
        }


    }

    override fun onResume() {
        super.onResume()
        // This runs on every resume, including each return from a child screen, so one visit can
        // log this page view more than once.
        TrackerController.trackPage("zyys-page-index-im-case-template")
    }


}
