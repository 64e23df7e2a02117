/*
 * Hosts the retreat page and its view model through the base MVVM activity. Its launcher passes
 * the prescription id as an extra and starts the screen for a result with the chat view model's
 * request code, so the caller can match that code in onActivityResult.
 */
package cn.daltevik.wentangdoctor.mvvm.page.retreatprescription

import android.app.Activity
import android.content.Intent
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatViewModel
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class RetreatPrescriptionActivity :
    BaseMVVMActivity<RetreatPrescriptionPage, RetreatPrescriptionViewModel>() {

    companion object {
        const val KEY_PRESCRIPTION_ID = "PrescriptionId"

        /**
         * Lets Java callers invoke the launcher as a plain static method.
         */
        @JvmStatic
        fun startPageForResult(context: Activity, prescriptionId: Long) {
            val intent = Intent(context, RetreatPrescriptionActivity::class.java)
            intent.putExtra(KEY_PRESCRIPTION_ID, prescriptionId)
            context.startActivityForResult(intent, NormalChatViewModel.REQUEST_CODE_RETREAT_PRESCRIPTION)
        }
    }
}
