/*
 * Shows an update dialog fragment and passes its answer to the callbacks that were registered on
 * this object. The update info is held through a WeakReference. requestLocation either reuses a
 * fragment already added under TAG or adds a new one, and wires this object's listener into it.
 * The callback lists are read when the result arrives, so callbacks still run if they are added
 * after requestLocation but before the answer.
 */
package com.peldebex.mobile.upgrade.checkupdate

import androidx.fragment.app.FragmentActivity
import com.peldebex.mobile.upgrade.bean.AppUpdateInfo
import java.lang.ref.Reference
import java.lang.ref.WeakReference
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class InlineUpdateResult(val activity: FragmentActivity, appUpdateInfo: AppUpdateInfo) {

    private val TAG = "AppUpdateDialogFragment"
    private var activityReference: Reference<FragmentActivity> = WeakReference(activity)
    private val successCallbacks = ArrayList<SuccessCallback>()
    private val failCallbacks = ArrayList<FailCallback>()


    private var appUpdateInfoReference: Reference<AppUpdateInfo> = WeakReference(appUpdateInfo)

    /**
     * Any non-null Boolean, true or false, goes to every success callback, while null goes to
     * every fail callback.
     */
    private var listener = object : RequestUpdateListener {
        override fun onRequest(isUpdate: Boolean?) {
            if (isUpdate != null) {
                successCallbacks.forEach {
                    it.onSuccess(isUpdate)
                }
            } else {
                failCallbacks.forEach {
                    it.onFailed()
                }
            }
        }
    }

    /**
     * A null callback is ignored. The method returns this so calls can be chained.
     */
    fun onSuccess(callback: SuccessCallback?): InlineUpdateResult {
        callback?.let { successCallbacks.add(it) }
        return this
    }

    fun onFail(callback: FailCallback?): InlineUpdateResult {
        callback?.let { failCallbacks.add(it) }
        return this
    }

    fun requestLocation() {
        // In these early returns no callback is ever invoked.
        val activity = activityReference.get() ?: return
        if (activity.isFinishing) return
        val appUpdateInfo = appUpdateInfoReference.get() ?: return

        // Reuse a dialog that is already attached instead of adding a second one
        val prevFrag = activity.supportFragmentManager.findFragmentByTag(TAG) as AppUpdateDialogFragment?

        if (prevFrag != null) {
            // The existing fragment gets this listener and the new info, so no second dialog is
            // stacked.
            prevFrag.setListener(listener)
            prevFrag.resetAppUpdateInfo(appUpdateInfo)
        } else {
            val fragment = AppUpdateDialogFragment.newInstance(appUpdateInfo)
            fragment.setListener(listener)
            CoroutineScope(Dispatchers.Main).launch {
                // The transaction is committed immediately on the main thread, and it goes through
                // even when state is already saved.
                activity.supportFragmentManager.beginTransaction().add(fragment, TAG).commitNowAllowingStateLoss()
            }
        }
    }
}
