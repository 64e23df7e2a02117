/*
 * Hosts SelectDrugForPrescriptionPage and its view model through the base MVVM activity; show
 * starts it with a plain explicit intent carrying no extras.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.select

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class SelectDrugForPrescriptionActivity :
    BaseMVVMActivity<SelectDrugForPrescriptionPage, SelectDrugForPrescriptionViewModel>() {
    companion object {
        fun show(context: Context) {
            context.startActivity(Intent(context, SelectDrugForPrescriptionActivity::class.java))
        }
    }
}
