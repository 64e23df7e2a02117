/*
 * Clicks the given image view when run, as if it were tapped.
 */
package com.peldebex.avchat.yxavchat.ui

import android.widget.ImageView

internal class AcceptStartCallingRunnable(private val imageView: ImageView) : Runnable {
    override fun run() {
        imageView.performClick()
    }
}
