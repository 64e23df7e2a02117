// Stand-in for EasyFloat (com.lzf.easyfloat, not served by any registry): the overlay ("draw over other apps")
// permission; asks through the system settings page and reports the state when the user comes back.
package com.lzf.easyfloat.permission

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.lzf.easyfloat.interfaces.OnPermissionResult

object PermissionUtils {

    @JvmStatic
    fun checkPermission(context: Context): Boolean =
        Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context)

    @JvmStatic
    fun requestPermission(activity: Activity, onPermissionResult: OnPermissionResult) {
        if (checkPermission(activity)) {
            onPermissionResult.permissionResult(true)
            return
        }
        val fa = activity as? FragmentActivity
        // Unlike EasyFloat, which waits for the user to come back from the settings page, this
        // stub reports at once for an activity that is not a FragmentActivity, before the user can
        // change anything.
        if (fa == null) {
            activity.startActivity(settingsIntent(activity))
            onPermissionResult.permissionResult(checkPermission(activity))
            return
        }
        val fragment = OverlayPermissionFragment()
        fragment.onResult = onPermissionResult
        fa.supportFragmentManager.beginTransaction().add(fragment, "EasyFloatPermission").commitNowAllowingStateLoss()
    }

    internal fun settingsIntent(context: Context) =
        Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, Uri.parse("package:" + context.packageName))

    internal class OverlayPermissionFragment : Fragment() {
        var onResult: OnPermissionResult? = null

        override fun onCreate(savedInstanceState: Bundle?) {
            super.onCreate(savedInstanceState)
            @Suppress("DEPRECATION")
            startActivityForResult(settingsIntent(requireContext()), REQUEST_CODE)
        }

        @Deprecated("framework callback")
        override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
            if (requestCode != REQUEST_CODE) return
            val granted = checkPermission(requireContext())
            parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
            onResult?.permissionResult(granted)
            onResult = null
        }
    }

    private const val REQUEST_CODE = 199
}
