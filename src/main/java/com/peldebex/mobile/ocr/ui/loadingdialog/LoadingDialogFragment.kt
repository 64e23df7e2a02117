/*
 * Shows a dialog built from ocr_loading_dialog_fragment whose message_tv displays message. The
 * caller must set message before the view is created, because onViewCreated copies it only once.
 */
package com.peldebex.mobile.ocr.ui.loadingdialog

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import com.peldebex.mobile.ocr.ui.R

class LoadingDialogFragment : DialogFragment() {

    var message: String? = null
    var cancelOutside: Boolean = true

    companion object {
        fun newInstance(): LoadingDialogFragment = LoadingDialogFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Dialog);


    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ocr_loading_dialog_fragment, container, false)
    }

    override fun onStart() {
        super.onStart()
        // Set on every start, so the back key and outside touches never dismiss this dialog.
        isCancelable = false

        val dialog = dialog
        // A transparent window background leaves only the inflated layout visible.
        dialog?.window?.setBackgroundDrawableResource(android.R.color.transparent)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.message_tv).apply {
            text = message
        }
    }
}
