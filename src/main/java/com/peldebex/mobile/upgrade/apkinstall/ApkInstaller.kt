/*
 * Hands an apk file to the system installer. with(activity) builds an installer, and
 * onInstallPermissionReject optionally sets what to do on a refusal. install(file) then either
 * starts the install at once or first waits for the answer of a headless fragment, which is found
 * by its tag and reused on the same activity.
 */
package com.peldebex.mobile.upgrade.apkinstall

import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentActivity
import java.io.File

/**
 * Installs a downloaded apk; asks for the "install unknown apps" permission first where the system needs it
 * (through InstallPermissionFragment).
 */
class ApkInstaller private constructor(private val activity: FragmentActivity) {

    /**
     * Read only when the permission answer arrives; null makes a refusal do nothing.
     */
    private var onReject: (() -> Unit)? = null

    companion object {
        private const val FRAGMENT_TAG = "InstallPermissionFragment"

        fun with(activity: FragmentActivity) = ApkInstaller(activity)
    }

    fun onInstallPermissionReject(block: () -> Unit): ApkInstaller {
        onReject = block
        return this
    }

    fun install(file: File) {
        // canRequestPackageInstalls exists from API 26, so older systems skip the permission step.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O &&
            !activity.packageManager.canRequestPackageInstalls()
        ) {
            val fm = activity.supportFragmentManager
            val fragment = fm.findFragmentByTag(FRAGMENT_TAG) as? InstallPermissionFragment
                ?: InstallPermissionFragment.newInstance().also {
                    // Committed now so the fragment is attached before startActivityForResult runs
                    // on it below.
                    fm.beginTransaction().add(it, FRAGMENT_TAG).commitNowAllowingStateLoss()
                }
            fragment.startActivityForResult(object : InstallPermissionCallback {
                override fun onPermission(granted: Boolean) {
                    if (granted) startInstall(file) else onReject?.invoke()
                }
            })
        } else {
            startInstall(file)
        }
    }

    private fun startInstall(file: File) {
        val intent = Intent(Intent.ACTION_VIEW).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        // From API 24 a file URI passed to another app throws, so a FileProvider content URI with
        // a read grant is used instead.
        val uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
            FileProvider.getUriForFile(activity, activity.packageName + ".upgrade.fileprovider", file)
        } else {
            Uri.fromFile(file)
        }
        intent.setDataAndType(uri, "application/vnd.android.package-archive")
        activity.startActivity(intent)
    }
}
