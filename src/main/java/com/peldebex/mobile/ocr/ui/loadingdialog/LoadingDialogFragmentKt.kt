/*
 * Shows a LoadingDialogFragment under the tag "loading_dialog". Settings run before showing, so
 * message is set before the view exists, and any fragment already under that tag is removed in the
 * same transaction.
 */
package com.peldebex.mobile.ocr.ui.loadingdialog

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity

fun FragmentActivity.showLoadingDialog(settings: (LoadingDialogFragment.() -> Unit)): LoadingDialogFragment {
    val dialog = LoadingDialogFragment.newInstance()
    settings.invoke(dialog)
    val tag = "loading_dialog"
    supportFragmentManager.beginTransaction().apply {
        val prev: Fragment? = supportFragmentManager.findFragmentByTag(tag)
        prev?.let {
            remove(it)
        }
        addToBackStack(null)
        dialog.show(this, tag)
    }
    return dialog
}
