/*
 * Declares the toolbar operations a screen can call: image or text menus in a left, middle-right
 * and right slot, a title, a dark or light mode and showing the right cell, plus a Config that
 * sets the back icon, overlap and status bar padding.
 */
package com.welvedex.doctor.uiframework.base.toolbar

import android.graphics.drawable.Drawable
import android.view.View

interface ICommToolbar {

    companion object {
        /**
         * Default color meaning "leave the text color as it is"; ToolbarHandler applies a color
         * only when it differs from this value.
         */
        const val EMPTY_COLOR = -1
        /**
         * Default listener is null; ToolbarHandler skips setting a listener for it, so an earlier
         * listener stays attached.
         */
        val EMPTY_CLICK_LISTENER: View.OnClickListener? = null
    }

    /**
     * ToolbarHandler.init reads these three answers when it builds the toolbar.
     */
    interface Config {
        /**
         * 是否有回退图标
         */
        fun hasBackIcon(): Boolean

        /**
         * toolbar是否与视图重合 如果返回true 视图在toolbar下边 如果返回false则会出现工具栏在视图上方的假象
         */
        fun isOverlap(): Boolean

        /**
         * 是否需要填充statusBar的高度
         */
        fun hasStatusBarPadding(): Boolean
    }

    fun switchMode(isDark: Boolean)

    fun setLeftMenu(
        drawable: Drawable?,
        listener: View.OnClickListener? = EMPTY_CLICK_LISTENER
    )

    fun setRightMenu(
        drawable: Drawable?,
        listener: View.OnClickListener? = EMPTY_CLICK_LISTENER
    )

    fun setMiddleRightMenu(
        drawable: Drawable?,
        listener: View.OnClickListener? = EMPTY_CLICK_LISTENER
    )

    fun setLeftMenu(
        text: String,
        listener: View.OnClickListener? = EMPTY_CLICK_LISTENER,
        color: Int = EMPTY_COLOR
    )

    fun setRightMenu(
        text: String,
        listener: View.OnClickListener? = EMPTY_CLICK_LISTENER,
        color: Int = EMPTY_COLOR
    )

    fun setMiddleRightMenu(
        text: String,
        listener: View.OnClickListener? = EMPTY_CLICK_LISTENER,
        color: Int = EMPTY_COLOR
    )

    fun setToolbarTitle(title: String)

    fun showRightSecondCell(
        show: Boolean
    )

}
