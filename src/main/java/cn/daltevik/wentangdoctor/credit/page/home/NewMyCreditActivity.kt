/*
 * Hosts the credit page and its view model through the base MVVM activity. startActivity launches
 * it, and does nothing when the context is null.
 */
package cn.daltevik.wentangdoctor.credit.page.home

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class NewMyCreditActivity : BaseMVVMActivity<NewMyCreditPage, NewMyCreditViewmodel>() {

    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            context?.let {
                it.startActivity(Intent(it, NewMyCreditActivity::class.java))
            }
        }
    }
}
