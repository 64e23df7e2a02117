/*
 * Tracks whether the observed lifecycle owner is stopped. ON_STOP logs an enter-background event
 * and sets the flag, ON_START logs enter-foreground and clears it, and isAppBackGrounded reads the
 * flag.
 */
package com.peldebex.avchat.manager

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent

import com.peldebex.avchat.manager.log.LogManager

/**
 *
 * 应用生命周期监听
 *
 */
class ApplicationObserver : LifecycleObserver {

    /**
     * 是否为应用退到后台，非activity
     */
    private var isBackground = false

    /**
     * Returns false until the first ON_STOP arrives, since the flag starts false.
     */
    fun isAppBackGrounded(): Boolean = isBackground

    @OnLifecycleEvent(Lifecycle.Event.ON_STOP)
    fun onStop() {
        LogManager.onEvent("videoService.enterBackground", desc = "从前台进入后台")
        isBackground = true
    }

    @OnLifecycleEvent(Lifecycle.Event.ON_START)
    fun onStart() {
        LogManager.onEvent("videoService.enterForeground", desc = "从后台进入前台")
        isBackground = false
    }
}
