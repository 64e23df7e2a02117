/*
 * Dialog that is also a LifecycleOwner, so that observers such as AutoDispose can tie work to it.
 * It sends ON_CREATE when constructed, START and RESUME when shown, and PAUSE and STOP when
 * hidden. It sends ON_DESTROY only on dismiss(true), which also blocks any later show() call.
 */
package cn.daltevik.wentangdoctor.patient.share

import android.app.Dialog
import android.content.Context
import androidx.annotation.CallSuper
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

open class LiveDialog : Dialog, LifecycleOwner {

    private val lifecycleRegistry = LifecycleRegistry(this)
    /**
     * Set once by dismiss(true); it stops ON_DESTROY from being dispatched twice and turns show()
     * into a no-op.
     */
    private var isDisposed = false

    constructor(context: Context) : super(context) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    constructor(context: Context, themeResId: Int) : super(context, themeResId) {
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_CREATE)
    }

    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    @CallSuper
    open fun dismiss(realDismiss: Boolean) {
        super.dismiss()

        // A plain hide leaves the lifecycle at CREATED, so the lifecycle can start again on the
        // next show.
        if (realDismiss && !isDisposed) {
            isDisposed = true
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }

    override fun onStart() {
        super.onStart()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_START)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_RESUME)
    }

    override fun onStop() {
        super.onStop()
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
    }

    /**
     * 调用dismiss(true)之后，将不能再调用show()
     */
    override fun show() {
        if (isDisposed) return
        super.show()
    }
}
