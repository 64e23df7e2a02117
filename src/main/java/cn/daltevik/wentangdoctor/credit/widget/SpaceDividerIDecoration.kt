/*
 * Item decoration that gives every RecyclerView item a 10dp gap above it and 16dp insets on the
 * left and right. The dp values are converted to pixels through DeviceUtil.dp2px on every call.
 */
package cn.daltevik.wentangdoctor.credit.widget

import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.welletix.jkysbase.DeviceUtil

class SpaceDividerIDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // The base implementation sets the rect to all zeros, so the bottom stays 0 and only the
        // three sides assigned below take up space.
        super.getItemOffsets(outRect, view, parent, state)
        outRect.top = DeviceUtil.dp2px(10f)
        outRect.left = DeviceUtil.dp2px(16f)
        outRect.right = DeviceUtil.dp2px(16f)
    }
}
