/*
 * Screen that lists prescription templates. It is opened for a result, with a type and an optional
 * status-bar flag in the Intent extras. On each resume it records a page-tracking event. It then
 * posts a check to the main looper that switches to a light, immersive status bar when the view
 * model reports both the permission and the show flag.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescriptiontemplate

import android.app.Activity
import android.content.Intent
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.View
import com.welletix.utils.TrackerController
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

/**
 * 处方模板
 */
class PrescriptionTemplateListActivity :BaseMVVMActivity<PrescriptionTemplateListPage,PrescriptionTemplateListViewModel>(){

    companion object{
        const val KEY_TYPE         = "key_type"              //作用，不通type动态显示

        const val KEY_SHOW_CHINESE = "key_show_chinese"      //是否展示中文状态栏
        const val RESULT_KEY_SELECT_ID    = "result_key_select_id"      //选中的处方模板id

        @JvmStatic
        fun startActivityForResult(activity: Activity?, type:Int, requestCode: Int = -1, showChinese: Boolean?=false) {
            activity?.run {
                val intent = Intent(this, PrescriptionTemplateListActivity::class.java)
                intent.putExtra(KEY_TYPE, type)
                // showChinese defaults to false; only an explicit null leaves the extra out.
                showChinese?.run {
                    intent.putExtra(KEY_SHOW_CHINESE, this)
                }
                startActivityForResult(intent,requestCode)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        TrackerController.trackPage("zyys-page-index-im-prescription-template")
        // Posting defers the view-model check until the current main-thread task has finished.
        Handler(Looper.getMainLooper()).post(Runnable {
            if (viewModel?.hasChinesePermission == true) {
                // SYSTEM_UI_FLAG_LIGHT_STATUS_BAR needs API 23 (M). The assignment below replaces
                // all other system UI flags before StatusBarUtils applies its own.
                if (viewModel?.showChinese == true && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR
                    StatusBarUtils.setImmerseStatusBarSystemUiVisibility(this)
                }
            }
        })
    }

}
