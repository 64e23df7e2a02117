/*
 * Defines the two ordered viewModel lifecycle states and the default mapping AutoDispose uses to
 * find the event that ends a scope started in each state.
 */
package com.welvedex.doctor.uiframework.rx

import com.uber.autodispose.lifecycle.CorrespondingEventsFunction
import com.uber.autodispose.lifecycle.LifecycleEndedException

/**
 * @description ：viewModel 生命周期事件
 * viewModel 的生命周期分为两个状态：ON_CREATE 和 ON_CLEARED
 */
class ViewModelLifecycleEvent private constructor(private val value: Int) : Comparable<ViewModelLifecycleEvent> {
    companion object {
        val ON_CREATE = ViewModelLifecycleEvent(1)
        val ON_CLEARED = ViewModelLifecycleEvent(2)

        val defaultCorrespondingEventsFunction = CorrespondingEventsFunction<ViewModelLifecycleEvent> { event ->
            when {
                // A subscription made after creation is disposed when ON_CLEARED is pushed; one
                // made after clearing fails with LifecycleEndedException.
                event == ON_CREATE -> return@CorrespondingEventsFunction ON_CLEARED
                event == ON_CLEARED -> throw LifecycleEndedException("viewModel is cleared.")
                else -> throw IllegalStateException("unknown ViewModelLifecycleEvent")
            }
        }
    }

    override fun compareTo(other: ViewModelLifecycleEvent): Int {
        // Subtracting the values orders ON_CREATE (1) before ON_CLEARED (2), since 1 - 2 = -1.
        return this.value - other.value
    }
}
