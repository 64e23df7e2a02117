/*
 * Base dialog fragment whose window is placed at the bottom of the screen at full width.
 * Subclasses supply only a layout resource. onCreate applies the dialog style, onCreateView
 * inflates the layout, and onViewCreated hands the view to AnimationUtils.slideToUp. onStart then
 * sizes and positions the window, which exists by that point.
 */
package com.welvedex.doctor.uiframework.dialogmanager.avoidleakdialog

import android.os.Bundle
import android.util.DisplayMetrics
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.appcompat.app.AppCompatDialogFragment
import androidx.fragment.app.DialogFragment

import com.welletix.jkysbase.JkysLog
import com.welvedex.doctor.uiframework.R
import com.welvedex.doctor.uiframework.dialogmanager.util.AnimationUtils

/**
 * @description 底部弹框 , 基于 DialogFragment, 避免内存泄露
 */

abstract class BottomDialogFragment : AppCompatDialogFragment() {
    protected abstract fun getLayoutViewRes(): Int

    companion object {
        val TAG = BottomDialogFragment::class.java.getSimpleName()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NORMAL, R.style.dialog) //设置对话框样式
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?,
                              savedInstanceState: Bundle?): View? {
        // A resource id of zero or below makes this return null, so the dialog gets no inflated
        // content.
        return if (getLayoutViewRes() > 0) {
            inflater.inflate(getLayoutViewRes(), container, false)
        } else {
            null
        }
    }

    /**
     * 底部显示, 宽度铺满
     */
    override fun onStart() {
        super.onStart()
        val metrics = DisplayMetrics()
        activity!!.windowManager.defaultDisplay.getRealMetrics(metrics)
        // This runs on every start, so the layout is applied again after the fragment is
        // restarted.
        dialog!!.window!!.setLayout(WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT)//设置弹框大小
        val window = dialog!!.window!!
        val params = window.attributes
        params.gravity = Gravity.BOTTOM
        // This MATCH_PARENT width replaces the WRAP_CONTENT width set above, so only the height
        // stays wrapped.
        params.width = WindowManager.LayoutParams.MATCH_PARENT
        window.attributes = params
        window.setBackgroundDrawableResource(R.drawable.zy_bottom_dialog_bg) //设置背景
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        JkysLog.i(TAG, "onViewCreated()")
        AnimationUtils.slideToUp(view)
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
