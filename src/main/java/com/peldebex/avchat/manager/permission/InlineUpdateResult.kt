/*
 * Wraps a permission request in a chainable builder. Callers register success and fail callbacks,
 * then call requestPermission, which gives one shared listener to a PermissionDialogFragment that
 * is either found under TAG or newly added. The dialog reports through that listener, which passes
 * the result on to the registered callbacks.
 */
package com.peldebex.avchat.manager.permission

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import java.lang.ref.Reference
import java.lang.ref.WeakReference

/**
 * 权限申请结果
 */
class InlineUpdateResult(
    val activity: FragmentActivity,
    val title: String,
    val message: String,
    private val permissions: ArrayList<String>
) {
    companion object {
        const val TAG = "PermissionDialogFragment"
    }

    /**
     * requestPermission reads the activity only through this reference, and requests nothing if
     * get returns null.
     */
    private val activityReference: Reference<FragmentActivity?> = WeakReference(activity) // 弱引用，防止内存泄漏

    private val successCallbacks: ArrayList<SuccessCallback> = arrayListOf()
    private val failCallbacks: ArrayList<FailCallback> = arrayListOf()
    private val listener: RequestPermissionListener = object : RequestPermissionListener {
        // Any non-null value, true or false, goes to every success callback in the order they were
        // added. Only null reaches the fail callbacks.
        override fun onRequest(granted: Boolean?) {
            if (granted != null) {
                successCallbacks.forEach {
                    it.onSuccess(granted)
                }
            } else {
                failCallbacks.forEach {
                    it.onFailed()
                }
            }
        }
    }


    fun onSuccess(callback: SuccessCallback?): InlineUpdateResult {
        if (callback != null) {
            this.successCallbacks.add(callback)
        }
        return this
    }

    fun onFail(callback: FailCallback?): InlineUpdateResult {
        if (callback != null) {
            this.failCallbacks.add(callback)
        }
        return this
    }

    fun requestPermission() {
        // If the activity is gone or finishing, no dialog is shown and no callback ever runs.
        activityReference.get()?.let {
            if (!it.isFinishing) {
                val manager = it.supportFragmentManager
                val fragment = manager.findFragmentByTag(TAG) as PermissionDialogFragment?
                if (fragment != null) {
                    fragment.setListener(listener)
                } else {
                    val newFragment = PermissionDialogFragment.newInstance(title, message, permissions)
                    newFragment.setListener(listener)
                    it.lifecycleScope.launch {
                        manager.beginTransaction().add(newFragment, TAG).commitNowAllowingStateLoss()
                    }
                }
            }
        }
    }
}
