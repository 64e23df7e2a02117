/*
 * Opens the uncredited screen, pairing UncreditedPage with UncreditedViewmodel through
 * BaseMVVMActivity.
 */
package cn.daltevik.wentangdoctor.credit.page.uncredited

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class UncreditedActivity : BaseMVVMActivity<UncreditedPage, UncreditedViewmodel>() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context makes this a no-op.
            context?.startActivity(Intent(context, UncreditedActivity::class.java))
        }
    }
}
