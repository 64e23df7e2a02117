/*
 * Hosts the withdraw screen by pairing WithdrawPage with WithdrawViewmodel on the MVVM base
 * activity.
 */
package cn.daltevik.wentangdoctor.credit.page.withdraw

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class WithdrawActivity : BaseMVVMActivity<WithdrawPage, WithdrawViewmodel>() {
    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            // A null context makes the launch do nothing.
            context?.let { it.startActivity(Intent(it, WithdrawActivity::class.java)) }
        }
    }
}
