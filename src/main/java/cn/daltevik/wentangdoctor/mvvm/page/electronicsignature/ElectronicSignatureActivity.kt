/*
 * Hosts the electronic-signature page in fullscreen, pairing ElectronicSignaturePage with
 * ElectronicSignatureViewModel through the base MVVM activity and opting out of AutoSize scaling
 * via CancelAdapt. Callers open it through the companion helpers, from an Activity or a Fragment,
 * and pass a request code when they want a result back.
 */
package cn.daltevik.wentangdoctor.mvvm.page.electronicsignature

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.WindowManager
import androidx.fragment.app.Fragment
import com.welvedex.doctor.uiframework.base.BaseMVVMActivity
import me.jessyan.autosize.internal.CancelAdapt

class ElectronicSignatureActivity : BaseMVVMActivity<ElectronicSignaturePage,
        ElectronicSignatureViewModel>(), CancelAdapt {


    /**
     * The fullscreen flag is set before super.onCreate, so it is already on the window before the
     * base class's onCreate work runs.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        //全屏显示
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN)
        super.onCreate(savedInstanceState)
    }

    companion object {

        const val KEY_SIGN_URL = "key_sign_url"

        /**
         * Activity跳转
         */
        fun startActivityForResult(activity: Activity?, requestCode: Int = -1) {
            // With the default request code of -1, Android starts the screen without delivering a
            // result, and a null activity makes the call do nothing.
            activity?.startActivityForResult(Intent(activity, ElectronicSignatureActivity::class.java), requestCode)
        }

        /**
         * Fragment 跳转
         */
        fun startActivityForResult(fragment: Fragment?, requestCode: Int = -1) {
            fragment?.startActivityForResult(Intent(fragment.activity, ElectronicSignatureActivity::class.java), requestCode)
        }


    }


}
