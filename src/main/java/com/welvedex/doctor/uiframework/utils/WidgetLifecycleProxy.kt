/*
 * Gives a widget its own LifecycleOwner whose LifecycleRegistry follows the parent Lifecycle's
 * events until recycle is called. The proxy observes the parent from construction, forwards each
 * event whose source state differs from its own, and on recycle detaches and steps the registry
 * down to destroyed.
 */
package com.welvedex.doctor.uiframework.utils

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LifecycleRegistry

/**
 * 创建一个 widget 的 LifecycleOwner，跟随父 Lifecycle 的事件推进状态
 */
class WidgetLifecycleProxy(lifecycleOwner: LifecycleOwner, private val parentLifecycle: Lifecycle) : LifecycleOwner,
                                                                                                     LifecycleEventObserver {
    private val lifecycleRegistry: LifecycleRegistry = LifecycleRegistry(lifecycleOwner)

    init {
        // 设置一个默认的状态
        lifecycleRegistry.currentState = this.lifecycle.currentState
        // Adding the observer replays the parent's events up to its current state, so the registry
        // catches up at once.
        parentLifecycle.addObserver(this)
    }


    override val lifecycle: Lifecycle
        get() = lifecycleRegistry

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        // Events arriving when the parent's state already equals the registry's are skipped.
        if (source.lifecycle.currentState != lifecycleRegistry.currentState) {
            lifecycleRegistry.handleLifecycleEvent(event)
        }
    }

    fun recycle() {
        parentLifecycle.removeObserver(this)
        // From RESUMED, pause, stop and destroy run in turn; from CREATED, only ON_DESTROY runs.
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.RESUMED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_PAUSE)
        }
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_STOP)
        }
        if (lifecycleRegistry.currentState.isAtLeast(Lifecycle.State.INITIALIZED)) {
            lifecycleRegistry.handleLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        }
    }
}
