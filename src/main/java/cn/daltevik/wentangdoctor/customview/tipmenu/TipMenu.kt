/*
 * Builds a horizontal row with one text view per action, wraps it in a PopupWindow and shows it
 * centred above the anchor view. Tapping an action first dismisses the popup and then tells the
 * listener. popupWindow holds the popup from the latest bind, so the click handlers can dismiss
 * it.
 */
package cn.daltevik.wentangdoctor.customview.tipmenu

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.PopupWindow
import android.widget.TextView
import cn.daltevik.wentangdoctor.mvvm.bean.IMLongClickActions

/**
 * The long-press menu of a chat message: a dark row of actions above the message.
 */
class TipMenu(private val context: Context) {

    private var popupWindow: PopupWindow? = null

    fun bind(anchor: View, actions: List<IMLongClickActions>, listener: PopupMenuListener) {
        val density = context.resources.displayMetrics.density
        val row = LinearLayout(context).apply {
            orientation = LinearLayout.HORIZONTAL
            setBackgroundColor(Color.parseColor("#E6262626"))
        }
        for (action in actions) {
            row.addView(TextView(context).apply {
                text = action.desc
                setTextColor(Color.WHITE)
                gravity = Gravity.CENTER
                // Each action gets 12dp of padding at the sides and 6dp above and below.
                val padding = (12 * density).toInt()
                setPadding(padding, padding / 2, padding, padding / 2)
                setOnClickListener {
                    popupWindow?.dismiss()
                    listener.onPopupMenuClick(action)
                }
            })
        }
        // The last argument makes the popup focusable; together with the transparent background
        // and outside touches being enabled, a touch outside dismisses it.
        popupWindow = PopupWindow(row, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true).apply {
            setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
            isOutsideTouchable = true
            // The row is measured before it is shown, because its size is needed to place it.
            row.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED)
            // A drop-down normally sits under the anchor; these offsets centre it and lift it
            // above. Example: a 600×200 anchor and a 400×100 row give x 100 and y -300.
            showAsDropDown(anchor, (anchor.width - row.measuredWidth) / 2, -(anchor.height + row.measuredHeight))
        }
    }
}
