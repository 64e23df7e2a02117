/*
 * Extension helpers that show a long toast using a custom inflated layout placed near the bottom
 * of the screen. Both variants evaluate the lambda, inflate avchat_kit_custom_toast, fill its text
 * view and show it. A String is used as literal text and an Int as a string resource id. A null
 * result shows nothing. Any RuntimeException thrown while inflating or looking up text is printed
 * and ignored.
 */
package com.peldebex.avchat.manager.ext

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import android.widget.Toast
import androidx.fragment.app.Fragment
import com.peldebex.avchat.manager.R

/**
 * Returns null without showing anything when the fragment has no context. The lambda is called
 * again at every check, so it should be cheap and return the same value each time.
 */
fun Fragment.toast(value: () -> String?) = context?.let {
    try {
        if (value() != null) {
            val inflater = it.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
            val textView = view.findViewById<View>(R.id.text) as TextView
            if (value() is String) {
                textView.text = value() as String
            }
            if ((value() as Any?) is Int) {
                textView.text = it.resources.getString(value() as Int)
            }

            val toast = Toast(it)
            // The 320 y-offset is in pixels, so how far the toast sits above the bottom edge
            // depends on screen density.
            toast.setGravity(Gravity.BOTTOM, 0, 320)
            toast.duration = Toast.LENGTH_LONG
            toast.view = view
            toast.show()
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
}

/**
 * The annotations silence the lint warnings for inflating without a parent and for the deprecated
 * custom Toast view. For example, toast { R.string.x } shows that resource's text and toast { "Hi"
 * } shows Hi; any other type leaves the text view unset.
 */
@SuppressLint("InflateParams")
@Suppress("DEPRECATION")
fun Context.toast(value: () -> Any?) {
    try {
        if (value() != null) {
            val inflater = getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
            val view = inflater.inflate(R.layout.avchat_kit_custom_toast, null)
            val textView = view.findViewById<View>(R.id.text) as TextView
            if (value() is String) {
                textView.text = value() as String
            }
            if (value() is Int) {
                // An unknown id throws Resources.NotFoundException, which the RuntimeException
                // catch absorbs, so no toast appears.
                textView.text = resources.getString(value() as Int)
            }
            val toast = Toast(this)
            toast.setGravity(Gravity.BOTTOM, 0, 320)
            toast.duration = Toast.LENGTH_LONG
            toast.view = view
            toast.show()
        }
    } catch (e: RuntimeException) {
        e.printStackTrace()
    }
}
