/*
 * Shows a historical medical record in the shared web detail page and, when the caller asks for
 * it, shows a bottom button that lets the doctor pick this record and return it to the caller.
 * onCreate reads the record bean and a visibility flag from the intent extras before the base
 * setup runs. Tapping the button opens a confirm dialog, and its OK button packs the bean into a
 * result intent and finishes. The companion getIntentBundle builds extras that carry the base page
 * URL, the bean and the flag together.
 */
package cn.daltevik.wentangdoctor.mvvm.page.medicalrecord.page.details

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.view.isVisible
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.OnSafelyClickListener
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterConstant
import cn.daltevik.wentangdoctor.mvvm.base.router.RouterParamKey
import cn.daltevik.wentangdoctor.mvvm.bean.MedicalRecordDataBean
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.dialogmanager.api.TextStyle
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import com.welvedex.router.addRouterParam

/**
 * 查看历史病历界面
 * 可以自定义参数[RouterConstant.HistoryMedicalRecordDetails.isOperationButtonVisible]来控制是否显示底部按钮的 选择该病历 按钮
 * （用于处方单历史病历选择的界面）
 */
class HistoricalMedicalRecordDetailsActivity : MedicalRecordDetailsActivity() {
    /**
     * Read in onCreate under the same key that getIntentBundle writes, and returned unchanged as
     * the selection result.
     */
    var selectItemBean: MedicalRecordDataBean? = null
    private fun finishWithResult() {
        // Local copy, so the value placed in the bundle is a fixed snapshot of the mutable
        // property.
        val selectItemBean = selectItemBean
        val bundle = Bundle().apply {
            addRouterParam(RouterConstant.HistoryMedicalRecordDetails.selectResultDataBean,
                selectItemBean
            )
        }

        val data = Intent()
        data.putExtras(bundle)
        // A caller that launched this page for a result receives SELECT_OK with the bean, and the
        // result is delivered once finish runs.
        setResult(HistoricalMedicalRecordDetailsResultCode.SELECT_OK, data)
        finish()
    }

    private fun showConfirmDialog() {
        ZyDialogHelper.createSimpleDialogBuilder()
            .title("选择历史病历")
            .content("选择历史病历后，已填写的信息将被清除，确定更换？")
            .addButton("取消", TextStyle.TEXT_CANCEL)
            .addButton("确定", TextStyle.TEXT_OK) { _, dialog ->
                TrackerController.pushEvent("zyys-click-index-im-case-read-choose")
                // The result is set and the activity is finishing before the dialog is dismissed.
                finishWithResult()
                dialog.dismiss()
            }
            .showIn(ZyDialogHelper.getCommonDialogQueue(this))

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val resultParamRouter =
            RouterConstant.HistoryMedicalRecordDetails.selectResultDataBean
        // The extras are read before super.onCreate, so both values are ready when the base class
        // builds the page.
        selectItemBean = resultParamRouter.get(intent?.extras)

        val param: RouterParamKey<Boolean> =
            RouterConstant.HistoryMedicalRecordDetails.isOperationButtonVisible
        // A missing flag counts as false, so the button stays hidden unless the caller opts in.
        val operationVisible = param.get(intent?.extras) ?: false
        // Views are looked up only after this call, because the layout from getContentLayoutId is
        // in place only after the base setup.
        super.onCreate(savedInstanceState)
        if (operationVisible) {
            findViewById<LinearLayout>(R.id.ll_bottom_container).isVisible = true
            findViewById<TextView>(R.id.tv_select_btn).setOnClickListener(object :
                OnSafelyClickListener() {
                override fun onSafelyClick(v: View) {
                    showConfirmDialog()
                }

            })
        } else {
            // Hidden explicitly, so the default case does not depend on the layout's initial
            // visibility.
            findViewById<LinearLayout>(R.id.ll_bottom_container).isVisible = false
        }
    }

    companion object {

        /**
         * 获取历史病历Activity的Intent参数的Bundle封装
         * @param operationButtonVisible 表示底部操作按钮是否可见的标志
         */
        fun getIntentBundle(callBackData: MedicalRecordDataBean, operationButtonVisible: Boolean) =
            MedicalRecordDetailsActivity.getIntentBundle(null, callBackData.recordsId).apply {
                // The base bundle is built with a null bean, so its URL carries only the id (for
                // example "?&id=42", without preview), and the bean travels separately under the
                // selection key.
                addRouterParam(RouterConstant.HistoryMedicalRecordDetails.selectResultDataBean,
                    callBackData
                )
                addRouterParam(RouterConstant.HistoryMedicalRecordDetails.isOperationButtonVisible,
                    operationButtonVisible
                )
            }

    }

    override fun getContentLayoutId(): Int {
        // This wrapper layout holds ll_bottom_container and tv_select_btn, which onCreate uses.
        return R.layout.medical_record_page_history_details_web_wrapper
    }

}
