/*
 * Base for view helpers that get their lifecycle, ViewModel providers and fragment manager from a
 * host through inject and the onAttach callbacks, and hold each host object only weakly. inject
 * must run before the lifecycle or provider getters are read, and it registers this object as an
 * observer of that lifecycle. Attaching a non-null activity also takes a DEFAULT-priority dialog
 * queue from that activity's dialog manager. context and activity both read the same weak
 * reference.
 */
package com.welvedex.doctor.uiframework.base

import android.view.KeyEvent
import android.view.View
import androidx.fragment.app.FragmentActivity
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ViewModelProvider
import com.welvedex.doctor.uiframework.dialogmanager.api.IDialogQueue
import com.welvedex.doctor.uiframework.dialogmanager.api.QueuePriority
import com.welvedex.doctor.uiframework.dialogmanager.util.ZyDialogHelper
import java.lang.ref.WeakReference

abstract class BaseView<T : BaseViewModel> : IView<T>, LifecycleObserver {
    /**
     * lateinit, so calling getFragmentManager before onAttachFragmentManager throws; after that,
     * get returns null once the manager is collected.
     */
    private lateinit var fragmentManagerRef: WeakReference<FragmentManager>

    // fragment持有的activity
    private var fragmentActivity: WeakReference<FragmentActivity>? = null

    // activity 层面的 ViewModelProvider
    private lateinit var viewModelProviderRef: WeakReference<ViewModelProvider>

    // 自身的 ViewModelProvider
    private lateinit var selfViewModelProviderRef: WeakReference<ViewModelProvider>

    private var isViewModelShared: Boolean = false

    // 弹窗管理器队列
    var dialogQueue: IDialogQueue? = null
        /**
         * Stays null until onAttachFragmentActivity receives a non-null activity; a later null
         * activity leaves the earlier queue in place.
         */
        private set

    /**
     * Assigned only by inject; as a lateinit property, reading it before inject throws.
     */
    final override lateinit var lifecycle: Lifecycle
        private set

    val context: FragmentActivity?
        get() = fragmentActivity?.get()

    val activity: FragmentActivity?
        get() = fragmentActivity?.get()

    override fun isViewModelShared(): Boolean {
        return isViewModelShared
    }


    /**
     * Throws if inject has not run yet, and returns null once the activity-level provider has been
     * garbage collected.
     */
    override fun getActivityViewModelProvider(): ViewModelProvider? {
        return viewModelProviderRef.get()
    }

    override fun getSelfViewModelProvider(): ViewModelProvider? {
        return selfViewModelProviderRef.get()
    }

    override fun getFragmentManager(): FragmentManager? {
        return fragmentManagerRef.get()
    }

    override fun inject(
        lifecycle: Lifecycle,
        viewModelProvider: WeakReference<ViewModelProvider>,
        selfViewModelProvider: WeakReference<ViewModelProvider>,
    ) {
        this.lifecycle = lifecycle
        this.viewModelProviderRef = viewModelProvider
        this.selfViewModelProviderRef = selfViewModelProvider
        // Uses the field just assigned, so the observer is added to the same lifecycle that the
        // lifecycle getter returns.
        this.lifecycle.addObserver(this)
    }

    override fun onViewCreated(view: View) {}

    override fun onKeyDown(keyCode: Int, event: KeyEvent): Boolean {
        return false
    }

    override fun onAttachFragmentActivity(activity: FragmentActivity?) {
        // Even a null activity gets wrapped, so context and activity return null until a real
        // activity is attached.
        this.fragmentActivity = WeakReference(activity)
        activity?.let {
            // The queue is keyed by this view and owned by the activity's dialog manager.
            dialogQueue = ZyDialogHelper.getActivityDialogManager(it)
                .getDialogQueue(this, QueuePriority.DEFAULT)
        }
    }

    override fun onAttachFragmentManager(fragmentManager: WeakReference<FragmentManager>) {
        this.fragmentManagerRef = fragmentManager
    }

}
