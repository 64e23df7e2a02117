/*
 * Builds a CustomToolbar inside a container and forwards the ICommToolbar calls to its cells. init
 * must run first: it creates the toolbar, stores it in customToolbar, applies the Config and may
 * add a back button whose click finds the hosting Activity through getActivity. Later setters call
 * checkInit, which only logs when the toolbar is missing, and then use safe calls, so they do
 * nothing. switchMode instead dereferences the toolbar with !! and throws.
 */
package com.welvedex.doctor.uiframework.base.toolbar

import android.app.Activity
import android.content.ContextWrapper
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.Drawable
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RelativeLayout

import androidx.core.content.ContextCompat

import com.welletix.jkysbase.JkysLog
import com.welletix.jkyswidget.CustomToolbar
import com.welvedex.doctor.uiframework.R
import com.welvedex.doctor.uiframework.utils.StatusBarUtils

import java.lang.ref.WeakReference

class ToolbarHandler : ICommToolbar {

    /**
     * Set by init; while it is null every setter logs and does nothing.
     */
    var customToolbar: CustomToolbar? = null
    /**
     * Lazily filled cache of the hosting Activity, held weakly so the handler does not keep it
     * alive.
     */
    var activityRef: WeakReference<Activity>? = null

    /**
     * Returns the cached Activity if it is still alive. Otherwise it unwraps the toolbar's context
     * through ContextWrapper.baseContext until it finds an Activity, then caches and returns it.
     * It returns null when the chain ends in another kind of context or there is no toolbar.
     */
    private fun getActivity(): Activity? {
        var result = activityRef?.get()
        if (result != null) {
            return result
        }
        var context = customToolbar?.context
        while (true) {
            when (context) {
                is Activity -> {
                    result = context
                    activityRef = WeakReference(context)
                    break
                }
                is ContextWrapper -> context = context.baseContext
                else -> break
            }
        }

        return result
    }


    /**
     * Creates the toolbar, adds it as the last child of containerView at 44dp high and applies
     * config; it must run before any setter.
     */
    fun init(
        containerView: ViewGroup, config: ICommToolbar.Config
    ) {
        val context = containerView.context
        val customToolbar = CustomToolbar(context).apply {
            id = R.id.custom_toolbar
        }
        containerView.addView(
            customToolbar,
            LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                TypedValue
                    .applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        44f,
                        context.resources.displayMetrics
                    ).toInt()
            )
        )

        this.customToolbar = customToolbar

        if (config.hasStatusBarPadding()) {
            StatusBarUtils.setPaddingTop(customToolbar)
        }
        if (!config.isOverlap()) {
            // addView appended the toolbar, so index 0 is the child that was first before. Only
            // when that child has RelativeLayout params is it placed below the toolbar by id;
            // otherwise nothing changes.
            containerView.getChildAt(0)?.layoutParams?.let {
                if (it is RelativeLayout.LayoutParams) {
                    it.addRule(RelativeLayout.BELOW, R.id.custom_toolbar)
                }
            }
        }

        if (config.hasBackIcon()) {
            // The lambda becomes the click listener; if no Activity can be found, the click does
            // nothing.
            setLeftMenu(ContextCompat.getDrawable(context, R.drawable.back_icon)) {
                getActivity()?.onBackPressed()
            }
        }

    }

    /**
     * Only logs and never throws, so the caller goes on and its safe calls on customToolbar do
     * nothing.
     */
    private fun checkInit() {
        if (customToolbar == null) {
            JkysLog.e(
                TAG,
                "customToolbar is not initialized. if the view extends BaseToolBarView, the error maybe because the needToolbar() method return false"
            )
        }
    }

    /**
     * EMPTY_CLICK_LISTENER is null, so any non-null listener is set and null keeps the cell's
     * current listener.
     */
    private fun needSetOnClickListener(listener: View.OnClickListener?): Boolean {
        return listener != ICommToolbar.EMPTY_CLICK_LISTENER
    }

    /**
     * Each text setter shows its cell, sets the text, recolors only when color is not EMPTY_COLOR
     * and attaches only a non-null listener; this one uses the left first cell.
     */
    override fun setLeftMenu(text: String, listener: View.OnClickListener?, color: Int) {
        checkInit()
        customToolbar?.showLeftFirstCell(true)
        customToolbar?.setLeftFirstText(text)
        if (color != ICommToolbar.EMPTY_COLOR) {
            customToolbar?.tvLeftFirst?.setTextColor(color)
        }
        if (needSetOnClickListener(listener)) {
            customToolbar?.setLeftFirstAreaClickListener(listener)
        }
    }

    /**
     * Middle-right maps to the right first cell.
     */
    override fun setMiddleRightMenu(text: String, listener: View.OnClickListener?, color: Int) {
        checkInit()
        customToolbar?.showRightFirstCell(true)
        customToolbar?.setRightFirstText(text)

        if (color != ICommToolbar.EMPTY_COLOR) {
            customToolbar?.tvRightFirst?.setTextColor(color)
        }

        if (needSetOnClickListener(listener)) {
            customToolbar?.setRightFirstAreaClickListener(listener)
        }
    }

    /**
     * Right maps to the right second cell, the same cell that showRightSecondCell toggles.
     */
    override fun setRightMenu(text: String, listener: View.OnClickListener?, color: Int) {
        checkInit()
        customToolbar?.showRightSecondCell(true)
        customToolbar?.setRightSecText(text)
        if (color != ICommToolbar.EMPTY_COLOR) {
            customToolbar?.tvRightSecond?.setTextColor(color)
        }
        if (needSetOnClickListener(listener)) {
            customToolbar?.setRightSecondAreaClickListener(listener)
        }
    }


    override fun setToolbarTitle(title: String) {
        checkInit()
        customToolbar?.setTitle(title)
    }

    override fun showRightSecondCell(show: Boolean) {
        checkInit()
        customToolbar?.showRightSecondCell(show)
    }

    /**
     * Dark mode gives white text, transparent backgrounds and the white back arrow. Light mode
     * gives #333333 text, the round ripple background and the default back icon.
     */
    override fun switchMode(isDark: Boolean) {
        checkInit()
        // Throws NullPointerException if init has not run, because checkInit only logs.
        val context = customToolbar!!.context
        val textColor = if (isDark) {
            Color.WHITE
        } else {
            Color.parseColor("#333333")
        }

        // A fresh drawable instance is assigned to every text cell and to the left icon.
        fun textBg(): Drawable? = if (isDark) {
            ColorDrawable(Color.TRANSPARENT)
        } else {
            ContextCompat.getDrawable(context, R.drawable.common_text_round_ripple_bg)
        }

        // The title and the three text cells; a null entry is skipped by the safe calls.
        arrayOf(
            customToolbar?.getTvCenterTitle(),
            customToolbar?.tvLeftFirst,
            customToolbar?.tvRightFirst,
            customToolbar?.tvRightSecond
        ).forEach {
            it?.setTextColor(textColor)
            it?.background = textBg()
        }

        customToolbar?.ivLeftFirst?.background = textBg()

        // Replaces the left image on every call, so a custom icon set through setLeftMenu is
        // overwritten.
        customToolbar?.setLeftFirstImage(
            ContextCompat.getDrawable(
                context,
                if (isDark) R.drawable.comm_back_arrow_white else R.drawable.back_icon
            )
        )

    }

    /**
     * Image version of the middle-right cell, following the same listener rule as the text
     * setters.
     */
    override fun setMiddleRightMenu(drawable: Drawable?, listener: View.OnClickListener?) {
        checkInit()
        customToolbar?.showRightFirstCell(true)
        customToolbar?.setRightFirstImage(drawable)
        if (needSetOnClickListener(listener)) {
            customToolbar?.setRightFirstAreaClickListener(listener)
        }
    }

    override fun setRightMenu(drawable: Drawable?, listener: View.OnClickListener?) {
        checkInit()
        customToolbar?.showRightSecondCell(true)
        customToolbar?.setRightSecImage(drawable)
        if (needSetOnClickListener(listener)) {
            customToolbar?.setRightSecondAreaClickListener(listener)
        }
    }

    override fun setLeftMenu(drawable: Drawable?, listener: View.OnClickListener?) {
        checkInit()
        customToolbar?.showLeftFirstCell(true)
        customToolbar?.setLeftFirstImage(drawable)
        if (needSetOnClickListener(listener)) {
            customToolbar?.setLeftFirstAreaClickListener(listener)
        }
    }

    companion object {
        private const val TAG = "ToolbarHandler"
    }
}
