package com.peldebex.avchat.manager.utils

/** Screen size and dp conversion for the call views. */
object ScreenUtil {
    val screenWidth: Int get() = ContextUtils.context.resources.displayMetrics.widthPixels

    val screenHeight: Int get() = ContextUtils.context.resources.displayMetrics.heightPixels

    @JvmStatic
    fun dip2px(dp: Float): Int = (dp * ContextUtils.context.resources.displayMetrics.density + 0.5f).toInt()
}
