// Stand-in for florent37 RuntimePermission (not served by any registry): thrown when a permission was refused.
package com.github.florent37.runtimepermission.kotlin

import com.github.florent37.runtimepermission.PermissionResult

class PermissionException(val permissionResult: PermissionResult) : Exception() {
    val accepted get() = permissionResult.accepted
    val denied get() = permissionResult.denied
    val foreverDenied get() = permissionResult.foreverDenied

    fun hasDenied() = permissionResult.hasDenied()

    fun hasForeverDenied() = permissionResult.hasForeverDenied()

    fun goToSettings() = permissionResult.goToSettings()
}
