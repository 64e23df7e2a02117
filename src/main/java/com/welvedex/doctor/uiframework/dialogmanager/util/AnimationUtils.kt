/*
 * Slides a view up into its place from one own-height below, using a short translate animation
 * that keeps its end position.
 */
package com.welvedex.doctor.uiframework.dialogmanager.util

import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation

/**
 * @description ：动画相关
 */
class AnimationUtils {

    companion object {

        // 从自身下方滑入到原位置
        fun slideToUp(view: View) {
            // The Y offsets are fractions of the view's own height, from 1f (one full height
            // below) to 0f; X stays at 0f.
            val slide = TranslateAnimation(
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                0f,
                Animation.RELATIVE_TO_SELF,
                1f,
                Animation.RELATIVE_TO_SELF,
                0f
            )
            slide.duration = 100L
            // With fill enabled, the view keeps the final transform after the 100 ms run ends.
            slide.fillAfter = true
            slide.isFillEnabled = true
            view.startAnimation(slide)

            slide.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {}

                override fun onAnimationRepeat(animation: Animation) {}
            })
        }
    }
}
