/*
 * Opens the health-manager team list screen, pairing HealthManagerTeamListPage with
 * InquiryCenterViewModel through the base MVVM activity.
 */
package cn.daltevik.wentangdoctor.mvvm.page.home.healthmanagerteam

import android.app.Activity
import android.content.Intent
import cn.daltevik.wentangdoctor.mvvm.page.home.inquirycenter.InquiryCenterViewModel
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

/**
 * 健管师团队: 健管师医生聊天组列表, 点进健管师聊天
 */
class HealthManagerTeamListActivity : BaseMVVMActivity<HealthManagerTeamListPage, InquiryCenterViewModel>() {

    companion object {
        @JvmStatic
        fun startActivity(activity: Activity?) {
            // A null activity makes this a no-op, and the intent carries no extras.
            activity?.startActivity(Intent(activity, HealthManagerTeamListActivity::class.java))
        }
    }
}
