/*
 * Hosts the photo preview page: startActivity puts the image URL or path under KEY_PARAM and the
 * save-button flag under KEY_SHOW_SAVE, and does nothing when the activity is null.
 */
package cn.daltevik.wentangdoctor.mvvm.page.previewphoto

import android.app.Activity
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class PreviewPhotoActivity : BaseMVVMActivity<PreviewPhotoPage, PreviewPhotoViewModel>() {



    companion object {

        const val KEY_PARAM = "key_param"
        const val KEY_SHOW_SAVE = "key_show_save"

        fun startActivity(activity: Activity?, url: String, showSave: Boolean = true) {
            activity?.run {
                val intent = Intent(this, PreviewPhotoActivity::class.java)
                intent.putExtra(KEY_PARAM, url)
                intent.putExtra(KEY_SHOW_SAVE, showSave)
                startActivity(intent)
            }
        }

    }
}
