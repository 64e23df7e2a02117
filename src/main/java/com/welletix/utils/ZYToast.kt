/*
 * Shows short toasts, either through static helpers on the system default toast or through a
 * shared instance that inflates a custom layout and centres it. The static helpers take any
 * Context and can set gravity, offsets and text size; the instance methods use the application
 * context held by the singleton. Every toast here uses LENGTH_SHORT.
 */
package com.welletix.utils

import android.content.Context
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.IdRes
import com.welletix.jkysbase.R

/**
 * Holds the context that every instance method inflates views and builds toasts with; getInstance
 * stores an application context here.
 */
class ZYToast(val context: Context) {

    companion object {
        @JvmStatic
        fun toast(context: Context, msg: String) {
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.show()
        }

        @JvmStatic
        fun toast(context: Context, msg: String, gravity: Int, xOffset: Int, yOffset: Int) {
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.setGravity(gravity, xOffset, yOffset)
            toast.show()
        }

        @JvmStatic
        fun toast(context: Context, msg: String, gravity: Int, xOffset: Int, yOffset: Int, textSize: Int) {
            val toast = Toast.makeText(context, msg, Toast.LENGTH_SHORT)
            toast.setGravity(gravity, xOffset, yOffset)
            // Assumes the default toast view is a LinearLayout whose first child is the message
            // TextView. Without such a view the text keeps its default size.
            val toastView = toast.view as? LinearLayout
            val toastText = toastView?.getChildAt(0) as? TextView
            toastText?.setTextSize(TypedValue.COMPLEX_UNIT_DIP, textSize.toFloat())
            toast.show()
        }

        /**
         * 单例对象
         */

        @Volatile
        private var instance: ZYToast? = null

        /**
         * Double-checked locking: the volatile field is read once outside the lock and again
         * inside it, so concurrent first calls create only one instance. Only the first caller's
         * context is kept; contexts passed later are ignored.
         */
        @JvmStatic
        fun getInstance(context: Context): ZYToast {
            var ins = instance
            if (ins == null) {
                synchronized(this) {
                    ins = instance
                    if (ins == null) {
                        ins = ZYToast(context.applicationContext)
                        instance = ins!!
                    }

                }
            }
            return ins!!
        }

    }

    fun toast(msg: String) {
        val toast = Toast(context)
        // Inflated with a null parent, so the root's layout_* attributes are not applied.
        val view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
        view.findViewById<TextView>(R.id.toast_tv).setText(msg)
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    fun toast(msgRes: Int) {
        val toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(R.layout.toast_layout, null)
        view.findViewById<TextView>(R.id.toast_tv).setText(msgRes)
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    /**
     * test_id must name a TextView inside layoutId, otherwise findViewById gives null and the
     * setText call fails.
     */
    fun toast(msgRes: Int, layoutId: Int, @IdRes test_id: Int) {
        val toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        view.findViewById<TextView>(test_id).setText(msgRes)
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    fun toast(msg: String, layoutId: Int, @IdRes test_id: Int) {
        val toast = Toast(context)
        val view = LayoutInflater.from(context).inflate(layoutId, null)
        view.findViewById<TextView>(test_id).setText(msg)
        toast.view = view
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }

    /**
     * The caller's view is shown as given, centred with no offset.
     */
    fun toast(toastView: View) {
        val toast = Toast(context)
        toast.view = toastView
        toast.setGravity(Gravity.CENTER, 0, 0)
        toast.duration = Toast.LENGTH_SHORT
        toast.show()
    }
}
