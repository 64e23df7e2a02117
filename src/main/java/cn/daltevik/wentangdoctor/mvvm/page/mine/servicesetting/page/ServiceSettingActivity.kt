/*
 * Hosts the service settings screen by pairing ServiceSettingPage with ServiceSettingViewmodel,
 * and offers a static launcher that starts it from any Activity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.mine.servicesetting.page

import android.app.Activity
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class ServiceSettingActivity : BaseMVVMActivity<ServiceSettingPage, ServiceSettingViewmodel>() {


    companion object{
        fun startPage(activity: Activity) {
               activity.startActivity(Intent(activity,ServiceSettingActivity::class.java))
        }
    }
}
