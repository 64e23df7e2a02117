/*
 * Hosts the mass-message sender screen, binding MassMessageSenderPage to its view model;
 * startActivity opens it.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masssender

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class MassMessageSenderActivity :
    BaseMVVMActivity<MassMessageSenderPage, MassMessageSenderViewmodel>() {


    companion object {
        @JvmStatic
        fun startActivity(context: Context?) {
            if (context != null) {
                val intent = Intent(context, MassMessageSenderActivity::class.java)
                // A context that is not an Activity needs NEW_TASK to start it, and a null context
                // opens nothing.
                if (context !is Activity) {
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }
}
