/*
 * Runs a permission request through a PermissionDialogFragment and passes its answer to the
 * callbacks registered here. Callers chain onSuccess and onFail, then call requestPermission,
 * which either reuses a fragment already attached under the tag or adds a new one; either way it
 * gets the same listener. A non-null answer goes to every success callback and a null answer to
 * every fail callback.
 */
package com.peldebex.mobile.ocr.ui.loadingdialog

import androidx.fragment.app.FragmentActivity
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Requests permissions through a [PermissionDialogFragment] and notifies the registered callbacks.
 */
class InlineUpdateResult(
    val activity: FragmentActivity,
    val title: String,
    val message: String,
    private val permissions: ArrayList<String>
) {
    /**
     * requestPermission reads the activity only through this reference and does nothing once it
     * has been cleared or the activity is finishing.
     */
    private var activityReference: Reference<FragmentActivity> =
        WeakReference(activity)
    private val successCallbacks = ArrayList<SuccessCallback>()
    private val failCallbacks = ArrayList<FailCallback>()
    private var listener: RequestPermissionListener = object : RequestPermissionListener {
        override fun onRequest(allow: Boolean?) {
            if (allow != null) {
                successCallbacks.forEach { it.onSuccess(allow) }
            } else {
                failCallbacks.forEach { it.onFailed() }
            }
        }
    }

    /**
     * A null callback is skipped; the method returns this so registrations can be chained.
     */
    fun onSuccess(successCallback: SuccessCallback?): InlineUpdateResult {
        successCallback?.let { successCallbacks.add(it) }
        return this
    }

    fun onFail(failCallback: FailCallback?): InlineUpdateResult {
        failCallback?.let { failCallbacks.add(it) }
        return this
    }

    companion object {
        const val TAG = "PermissionDialogFragment"
    }

    fun requestPermission() {
        activityReference.get()?.let { activity ->
            if (!activity.isFinishing) {
                // This literal matches TAG, so a fragment added below is found again here.
                val dialog = activity.supportFragmentManager
                    .findFragmentByTag("PermissionDialogFragment") as PermissionDialogFragment?
                if (dialog != null) {
                    // Reattaching the listener to an existing fragment routes its answer here
                    // instead of adding a second dialog.
                    dialog.setListener(listener)
                } else {
                    val newFragment = PermissionDialogFragment.newInstance(title, message, permissions)
                    newFragment.setListener(listener)
                    // The add transaction is committed from a coroutine on the main dispatcher.
                    CoroutineScope(Dispatchers.Main).launch {
                        activity.supportFragmentManager.beginTransaction()
                            .add(newFragment, TAG)
                            .commit()
                    }
                }
            }
        }
    }
}
