/*
 * Both calls go through the context's InputMethodManager. If the cast fails, the call is skipped
 * and nothing happens.
 */
package cn.daltevik.wentangdoctor.utils

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows the soft keyboard for a view or hides it.
 */
object SystemKeyboardHelper {

    @JvmStatic
    fun show(view: View) {
        // The view takes focus first, because the soft keyboard is shown for the focused view.
        view.requestFocus()
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
    }

    @JvmStatic
    fun hide(view: View) {
        (view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager)
            ?.hideSoftInputFromWindow(view.windowToken, 0)
    }
}
