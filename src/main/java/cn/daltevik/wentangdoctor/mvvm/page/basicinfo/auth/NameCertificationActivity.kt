/*
 * Entry point for the real-name certification screen. Both static show helpers build an intent for
 * this activity with an empty extras bundle. One starts it from any Context; the other starts it
 * for a result from an Activity, using the given request code.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class NameCertificationActivity : BaseMVVMActivity<NameCertificationPage, NameCertificationViewModel>() {

    companion object {
        @JvmStatic
        fun show(context: Context) {
            val intent = Intent(context, NameCertificationActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            context.startActivity(intent)
        }

        @JvmStatic
        fun show(activity: Activity, requestCode: Int) {
            val intent = Intent(activity, NameCertificationActivity::class.java)
            val bundle = Bundle()
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, requestCode)
        }
    }
    
}
