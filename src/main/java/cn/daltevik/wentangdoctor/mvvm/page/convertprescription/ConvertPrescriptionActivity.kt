/*
 * Hosts the prescription-conversion screen. Its single launcher opens the screen for a result and
 * passes the prescription id.
 */
package cn.daltevik.wentangdoctor.mvvm.page.convertprescription

import android.app.Activity
import android.content.Intent
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatViewModel
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class ConvertPrescriptionActivity :
    BaseMVVMActivity<ConvertPrescriptionPage, ConvertPrescriptionViewModel>() {

    companion object {
        /**
         * The id extra is stored under this string, and the receiving page must read the same key.
         */
        const val KEY_PRESCRIPTION_ID = "PrescriptionId"
        @JvmStatic
        fun startPageForResult(context: Activity, prescriptionId: Long){
            Intent(context, ConvertPrescriptionActivity::class.java)
                .putExtra(KEY_PRESCRIPTION_ID, prescriptionId)
                .run { context.startActivityForResult(this, NormalChatViewModel.REQUEST_CODE_CONVERT_PRESCRIPTION) }
        }
    }

}
