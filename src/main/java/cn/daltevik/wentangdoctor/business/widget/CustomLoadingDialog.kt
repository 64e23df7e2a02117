/*
 * Builds the content in onCreate: a transparent window so only the spinner shows, a bare
 * ProgressBar as the view, and no dismissal on an outside touch.
 */
package cn.daltevik.wentangdoctor.business.widget

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.widget.ProgressBar

/**
 * The loading dialog: a spinner on a clear background.
 */
class CustomLoadingDialog(context: Context) : Dialog(context) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        setContentView(ProgressBar(context))
        setCanceledOnTouchOutside(false)
    }
}
