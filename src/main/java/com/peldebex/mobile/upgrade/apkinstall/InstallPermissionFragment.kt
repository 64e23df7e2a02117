/*
 * Opens the system screen where the user may allow this app to install packages from unknown
 * sources, and reports the outcome to a callback. A caller adds the fragment and then calls
 * startActivityForResult with a callback. The callback is stored, the settings intent for this
 * app's package is launched with REQUEST_CODE, and onActivityResult passes true only when the
 * result is RESULT_OK.
 */
package com.peldebex.mobile.upgrade.apkinstall

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment

/**创建空的Fragment进行安装apk权限申请
 *
 * @description: 应用安装权限申请
 */
class InstallPermissionFragment : Fragment() {
    private var mInstallPermissionCallback // 授权回调接口
            : InstallPermissionCallback? = null

    companion object {
        const val REQUEST_CODE = 100
        fun newInstance(): InstallPermissionFragment {
            return InstallPermissionFragment()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Keeps the instance, and with it the stored callback, across configuration changes while
        // settings is open.
        retainInstance = true
    }

    fun startActivityForResult(callback: InstallPermissionCallback) {
        mInstallPermissionCallback = callback
        val activity = activity
        startActivityForResult(
            Intent(
                Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES,
                Uri.parse("package:" + activity?.packageName)
            ), REQUEST_CODE
        )
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (REQUEST_CODE == requestCode) {
           mInstallPermissionCallback?.onPermission(resultCode == Activity.RESULT_OK)
        }
    }

}
