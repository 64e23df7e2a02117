/*
 * Hosts the mass-message list screen by pairing MassListPage with MassListViewModel through the
 * base MVVM activity. It reports a page-tracking event every time the screen resumes, not only
 * when it is first created.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masslist

import android.app.Activity
import android.content.Context
import android.content.Intent

import com.welletix.doctor.im.sdk.client.GroupData
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class MassListActivity : BaseMVVMActivity<MassListPage, MassListViewModel>() {

    companion object {
        @JvmStatic
        fun startActivity(context : Context?, data :GroupData? = null){
            context?.let {context ->
                val intent = Intent(context, MassListActivity::class.java)
                // Starting an activity from a context that is not an Activity, such as the
                // application, needs the new-task flag; a null context starts nothing.
                if(context !is Activity){
                    intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                }
                context.startActivity(intent)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-index-SendAssistant")
    }
}
