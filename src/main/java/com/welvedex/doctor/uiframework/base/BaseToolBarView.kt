/*
 * A view base that builds its screen from subclass content, either wrapped in a shared container
 * layout with a toolbar or returned bare. Toolbar menu, title and mode calls all go to the
 * injected ToolbarHandler. The Config hooks give defaults that subclasses can override: toolbar
 * shown, back icon on, no status bar padding and no overlap.
 */
package com.welvedex.doctor.uiframework.base

import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.welvedex.doctor.uiframework.R
import com.welvedex.doctor.uiframework.base.toolbar.ICommToolbar
import com.welvedex.doctor.uiframework.base.toolbar.ToolbarHandler

/**
 * A new ToolbarHandler is made per view unless one is passed in.
 */
abstract class BaseToolBarView<T : BaseViewModel>(
    val toolbarHandler: ToolbarHandler = ToolbarHandler()
) : BaseView<T>(), ICommToolbar.Config, ICommToolbar {

    protected open fun needToolbar(): Boolean {
        return true
    }

    override fun hasStatusBarPadding(): Boolean {
        return false
    }

    override fun hasBackIcon(): Boolean {
        return true
    }

    override fun isOverlap(): Boolean {
        return false
    }

    /**
     * Final so that subclasses supply only onCreateContentView and cannot skip the container
     * logic.
     */
    final override fun onCreateView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View {
        return if (needToolbar()) {
            layoutInflater.inflate(R.layout.zy_style_common_container, container, attachToRoot)
                .apply {
                    // Content is attached into the inflated container first. The handler then
                    // receives that container and this view, which serves as its Config.
                    onCreateContentView(layoutInflater, this as ViewGroup, true)
                    toolbarHandler.init(this, this@BaseToolBarView)
                }
        } else {
            // Without a toolbar, the caller's container and attach flag pass straight to the
            // content.
            onCreateContentView(layoutInflater, container, attachToRoot)
        }
    }

    abstract fun onCreateContentView(
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ): View

    /**
     * Each setter below passes straight through to toolbarHandler. Each setter has two overloads,
     * one taking an icon and one taking text with a color.
     */
    override fun setLeftMenu(drawable: Drawable?, listener: View.OnClickListener?) {
        toolbarHandler.setLeftMenu(drawable, listener)
    }

    override fun setLeftMenu(text: String, listener: View.OnClickListener?, color: Int) {
        toolbarHandler.setLeftMenu(text, listener, color)
    }

    override fun setMiddleRightMenu(drawable: Drawable?, listener: View.OnClickListener?) {
        toolbarHandler.setMiddleRightMenu(drawable, listener)
    }

    override fun setMiddleRightMenu(text: String, listener: View.OnClickListener?, color: Int) {
        toolbarHandler.setMiddleRightMenu(text, listener, color)
    }

    override fun setRightMenu(drawable: Drawable?, listener: View.OnClickListener?) {
        toolbarHandler.setRightMenu(drawable, listener)
    }

    override fun setRightMenu(text: String, listener: View.OnClickListener?, color: Int) {
        toolbarHandler.setRightMenu(text, listener, color)
    }

    override fun setToolbarTitle(title: String) {
        toolbarHandler.setToolbarTitle(title)
    }

    override fun showRightSecondCell(show: Boolean) {
        toolbarHandler.showRightSecondCell(show)
    }

    override fun switchMode(enabled: Boolean) {
        toolbarHandler.switchMode(enabled)
    }
}
