/*
 * Shows one line of text in a popup whose layout is inflated at construction. onViewCreated finds
 * the TextView and gives it the default background. setContent and backgroundResource write to
 * that view and return the popup, so calls can be chained.
 */
package com.welvedex.doctor.uiframework.widget

import android.content.Context
import android.view.View
import android.widget.TextView

import com.welvedex.doctor.uiframework.R

import razerdp.basepopup.BasePopupWindow

class CommonSingleTextPopup(context: Context): BasePopupWindow(context) {
    var content = ""
    var tv_common_pop: TextView? = null
    init {
        setContentView(createPopupById(R.layout.uiframework_popup_right))
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        tv_common_pop = contentView.findViewById<TextView>(R.id.tv_common_popup)
        tv_common_pop?.setBackgroundResource(R.drawable.uiframework_popup_right_bg)//背景色
    }
    fun setContent(content: String):CommonSingleTextPopup {
        this.content = content
        // The text reaches the screen only if onViewCreated has already found the view; otherwise
        // the value is kept only in content.
        tv_common_pop?.text = content
        return this
    }
    fun backgroundResource(resource: Int):CommonSingleTextPopup {

        tv_common_pop?.setBackgroundResource(resource)
        return this
    }
}
