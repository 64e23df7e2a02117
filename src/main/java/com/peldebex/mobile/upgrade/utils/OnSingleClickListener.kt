/*
 * Wraps a click listener and forwards a click only if at least 200 ms have passed since the last
 * forwarded click.
 */
package com.peldebex.mobile.upgrade.utils

import android.view.View

class OnSingleClickListener(listener: View.OnClickListener) : View.OnClickListener {
    companion object {
        private const val DELAY_MILLIS = 200L
        /**
         * This lives in the companion object, so every instance shares one window. For example, a
         * click forwarded at 1000 ms blocks a click on any view at 1150 ms, and one at 1200 ms
         * passes.
         */
        private var previousClickTimeMillis = 0L
    }

    constructor(listener: (View) -> Unit) : this(View.OnClickListener { listener(it) })

    private val onClickListener = listener

    override fun onClick(v: View) {
        val elapseTime = System.currentTimeMillis()
        if (elapseTime >= previousClickTimeMillis + DELAY_MILLIS) {
            previousClickTimeMillis = elapseTime
            onClickListener.onClick(v)
        }
    }
}
