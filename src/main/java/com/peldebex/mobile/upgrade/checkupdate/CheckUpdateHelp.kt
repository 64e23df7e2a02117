/*
 * Turns InlineUpdateResult's callbacks into one suspending call that returns its Boolean.
 */
package com.peldebex.mobile.upgrade.checkupdate

import androidx.fragment.app.FragmentActivity
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine

suspend fun requestAppUpdateForResult(
    activity: FragmentActivity, updateInfo: AppUpdateInfo
): Boolean {
    return suspendCoroutine { continuation ->

        InlineUpdateResult(activity, updateInfo)
                    .onSuccess {
                        continuation.resume(it)
                    }
                    .onFail {
                        // A null result from the dialog listener becomes an
                        // InlineRequestUpdateException, which the caller must catch.
                        continuation.resumeWithException(InlineRequestUpdateException())
                    }
                    .requestLocation()


    }
}
