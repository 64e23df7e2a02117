// Stand-in for florent37 RuntimePermission (not served by any registry): asks for runtime permissions from a
// coroutine through a headless fragment; returns the result when all are granted, else throws PermissionException.
package com.github.florent37.runtimepermission.kotlin.coroutines.experimental

import android.content.pm.PackageManager
import android.os.Bundle
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import com.github.florent37.runtimepermission.PermissionResult
import com.github.florent37.runtimepermission.kotlin.PermissionException
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun FragmentActivity.askPermission(vararg permissions: String): PermissionResult {
    val activity = this
    val missing = permissions.filter {
        ContextCompat.checkSelfPermission(activity, it) != PackageManager.PERMISSION_GRANTED
    }
    if (missing.isEmpty()) return PermissionResult(activity, permissions.toList(), emptyList(), emptyList())
    val result = suspendCancellableCoroutine<PermissionResult> { cont ->
        val fragment = PermissionFragment()
        fragment.permissions = missing.toTypedArray()
        fragment.onResult = { cont.resume(it) }
        supportFragmentManager.beginTransaction().add(fragment, PermissionFragment.TAG).commitNowAllowingStateLoss()
    }
    val all = PermissionResult(
        activity, permissions.filter { it !in result.denied && it !in result.foreverDenied },
        result.foreverDenied, result.denied
    )
    if (!all.isAccepted) throw PermissionException(all)
    return all
}

suspend fun Fragment.askPermission(vararg permissions: String): PermissionResult =
    requireActivity().askPermission(*permissions)

internal class PermissionFragment : Fragment() {
    var permissions: Array<String> = emptyArray()
    var onResult: ((PermissionResult) -> Unit)? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        @Suppress("DEPRECATION")
        requestPermissions(permissions, REQUEST_CODE)
    }

    @Deprecated("framework callback")
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        if (requestCode != REQUEST_CODE) return
        val accepted = ArrayList<String>()
        val denied = ArrayList<String>()
        val foreverDenied = ArrayList<String>()
        permissions.forEachIndexed { i, p ->
            when {
                grantResults.getOrNull(i) == PackageManager.PERMISSION_GRANTED -> accepted.add(p)
                @Suppress("DEPRECATION") shouldShowRequestPermissionRationale(p) -> denied.add(p)
                else -> foreverDenied.add(p)
            }
        }
        val activity = requireActivity()
        parentFragmentManager.beginTransaction().remove(this).commitAllowingStateLoss()
        onResult?.invoke(PermissionResult(activity, accepted, foreverDenied, denied))
        onResult = null
    }

    companion object {
        const val TAG = "RuntimePermissionFragment"
        const val REQUEST_CODE = 23000
    }
}
