package cn.daltevik.wentangdoctor.mvvm.page.drugstoreprescription

import android.app.Activity
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

/**
 * 药店处方: 未处理/已处理两个列表, 医生休息状态
 */
class PrescriptionMainActivity : BaseMVVMActivity<PrescriptionMainPage, PrescriptionMainViewModel>() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            activity?.startActivity(Intent(activity, PrescriptionMainActivity::class.java))
        }
    }
}
