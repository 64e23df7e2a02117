// Stand-in for florent37 RuntimePermission (not served by any registry): the result of a runtime permission request.
package com.github.florent37.runtimepermission

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.provider.Settings

class PermissionResult(
    val activity: Activity,
    val accepted: List<String>,
    val foreverDenied: List<String>,
    val denied: List<String>
) {
    val isAccepted: Boolean get() = denied.isEmpty() && foreverDenied.isEmpty()

    fun hasDenied() = denied.isNotEmpty()

    fun hasForeverDenied() = foreverDenied.isNotEmpty()

    /** Opens this app's page in the system settings, where a permission denied for ever can still be granted. */
    fun goToSettings() {
        activity.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
    }
}
