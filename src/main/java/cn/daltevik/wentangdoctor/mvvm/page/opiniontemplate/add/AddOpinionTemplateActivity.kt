/*
 * Hosts the screen for adding, adopting or editing an opinion template, pairing
 * AddOpinionTemplatePage with its view model. A companion helper puts the mode and an optional
 * template into the intent and starts the screen for a result through the caller's view model.
 * onResume records a page-view event only in adopt mode.
 */
package cn.daltevik.wentangdoctor.mvvm.page.opiniontemplate.add

import android.app.Activity
import android.content.Intent

import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import com.welvedex.doctor.uiframework.base.BaseViewModel

class AddOpinionTemplateActivity : BaseMVVMActivity<AddOpinionTemplatePage, AddOpinionTemplateViewModel>() {

    override fun onResume() {
        super.onResume()
        // Missing extras give null and a missing key gives 0, so the page is tracked only when
        // type 1 is passed explicitly.
        if (intent.extras?.getInt(KEY_TYPE, 0) == 1) {
            TrackerController.trackPage("zyys-page-index-im-case-template-new")
        }
    }

    companion object {
        const val KEY_TYPE = "key_type"//默认是添加，1是采纳，2是编辑
        const val KEY_INFO = "key_info"

        /**
         * Does nothing when activity is null, and requestCode defaults to -1. The bean is attached
         * only when it is non-null, so a plain add carries no KEY_INFO.
         */
        @JvmStatic
        fun startActivityForResult(viewModel: BaseViewModel, activity: Activity?, type: Int, bean: OpinionTemplateBean?, requestCode:Int = -1) {
            if (activity != null) {
                val intent = Intent(activity, AddOpinionTemplateActivity::class.java)
                intent.putExtra(KEY_TYPE, type)
                if (bean != null) {
                    intent.putExtra(KEY_INFO, bean)
                }
                viewModel.startActivityForResult(intent, requestCode)
            }
        }
    }
}
