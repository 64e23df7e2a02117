/*
 * Opens the prescription template screen in a mode given by an Int type and reports a page name to
 * the tracker each time the screen resumes. Callers go through the companion launchers, which put
 * the type under KEY_TYPE along with either a template id or a template bean. onResume picks the
 * page name from the view model's template detail type.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.template

import android.app.Activity
import android.content.Intent
import android.os.Bundle

import cn.daltevik.wentangdoctor.mvvm.bean.PrescriptionTemplateBean

import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

/**
 * @description 模板入口（详情）
 */
class PrescriptionTemplateDetailActivity : BaseMVVMActivity<PrescriptionTemplateDetailPage, PrescriptionTemplateDetailViewModel>() {

    override fun onResume() {
        super.onResume()
        // Types 3 and 0 get their own page names. Any other value, or a null view model or value,
        // is tracked as template details.
        if (viewModel?.getTemplateDetailType()?.value == 3 ) {
            TrackerController.trackPage("zyys-page-index-im-prescription-edit-details")
        } else if (viewModel?.getTemplateDetailType()?.value == 0) {
            TrackerController.trackPage("zyys-page-index-im-prescription-new")
        } else {
            TrackerController.trackPage("zyys-page-index-im-prescription-template-details")
        }
    }


    companion object {
        const val KEY_TEMPLATE_INFO = "key_template_info"
        const val RESULT_KEY_TEMPLATE_INFO = "result_key_template_info"
        const val RESULT_KEY_SELECT_ID = "result_key_select_id"
        const val KEY_TEMPLATE_ID = "templateId"
        const val KEY_TYPE = "key_type"

        /**
         * The id is added only when non-null. With the default requestCode of -1, no result comes
         * back to the caller.
         */
        fun startActivityForResultToDetail(activity: Activity, type: Int, templateId: Long?, requestCode: Int = -1) {
            val intent = Intent(activity, PrescriptionTemplateDetailActivity::class.java)
            val bundle = Bundle()
            bundle.putInt(KEY_TYPE, type)
            templateId?.let { bundle.putLong(KEY_TEMPLATE_ID, it) }
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }

        /**
         * Logs the edit click before launching and passes the bean directly as an extra rather
         * than through a Bundle.
         */
        fun startActivityForResultToEdit(activity: Activity, type: Int, bean: PrescriptionTemplateBean?, requestCode: Int = -1) {
            TrackerController.pushEvent("zyys-click-index-im-prescription-edit")
            val intent = Intent(activity, PrescriptionTemplateDetailActivity::class.java)
            intent.putExtra(KEY_TYPE, type)
            intent.putExtra(KEY_TEMPLATE_INFO, bean)
            activity.startActivityForResult(intent, requestCode)
        }
    }
}
