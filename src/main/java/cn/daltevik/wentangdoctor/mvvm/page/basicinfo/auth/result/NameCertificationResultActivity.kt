/*
 * Launches the name-certification result screen, carrying whether verification succeeded as a
 * boolean extra that the view model later looks up under the same key.
 */
package cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth.result

import android.content.Context
import android.content.Intent

import com.welvedex.doctor.uiframework.base.BaseMVVMActivity

class NameCertificationResultActivity : BaseMVVMActivity<NameCertificationResultPage, NameCertificationResultViewModel>() {

    companion object {
        const val EXTRA_IDENTITY_SUCCESS = "EXTRA_IDENTITY_SUCCESS"

        /**
         * When this key is absent, the view model reads false and the page shows the failure
         * state.
         */
        fun intent(context: Context, success: Boolean): Intent {
            return Intent(context, NameCertificationResultActivity::class.java)
                    .putExtra(EXTRA_IDENTITY_SUCCESS, success)
        }

        fun show(context: Context, success: Boolean) {
            context.startActivity(intent(context, success))
        }
    }
}
