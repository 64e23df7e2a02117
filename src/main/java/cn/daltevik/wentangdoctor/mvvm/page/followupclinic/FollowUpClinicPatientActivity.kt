/*
 * Patients-awaiting-follow-up screen that can be opened through the ARouter path or through
 * startActivity. startActivity passes the count as a Long extra under KEY_COUNT. The base MVVM
 * activity wires the page and the view model together.
 */
package cn.daltevik.wentangdoctor.mvvm.page.followupclinic

import android.content.Context
import android.content.Intent
import com.alibaba.android.arouter.facade.annotation.Route
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

/**
 * Description: 待复诊患者
 */
@Route(path = "/app/patient/follow_up_clinic")
class FollowUpClinicPatientActivity : BaseMVVMActivity<FollowUpClinicPatientPage, FollowUpClinicPatientViewModel>() {

    companion object {

        const val KEY_COUNT = "key_count"

        @JvmStatic
        fun startActivity(context: Context, count: Long) {
            context.startActivity(Intent(context, FollowUpClinicPatientActivity::class.java).apply {
                this.putExtra(KEY_COUNT, count)
            })
        }

    }

}
