/*
 * Turns a callback-based permission request into a suspend call. It builds an InlineUpdateResult
 * from the activity, title, message and permission list, registers a success and a failure
 * callback, and starts the request. The caller is then resumed with the Boolean from onSuccess, or
 * with InlineRequestUpdateException on failure.
 */
package com.peldebex.mobile.ocr.ui.loadingdialog

import androidx.fragment.app.FragmentActivity
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

/**
 * PermissionHelp 动态请求权限.
 */


suspend fun requestPermissionsCoroutine(
    activity: FragmentActivity,
    title: String,
    message: String,
    permission: ArrayList<String>,
): Boolean = suspendCoroutine { continuation ->
    with(InlineUpdateResult(activity, title, message, permission)) {
        onSuccess(object : SuccessCallback {
            override fun onSuccess(areAllPermissionsGranted: Boolean) {
                // A continuation from suspendCoroutine can resume only once, and a second callback
                // call would throw IllegalStateException.
                continuation.resume(areAllPermissionsGranted)
            }
        }).onFail(object : FailCallback {
            override fun onFailed() {
                // A failure reaches the caller as a thrown exception, not as false, so callers
                // need a try/catch.
                continuation.resumeWithException(InlineRequestUpdateException())
            }
        }).requestPermission()
    }
}
