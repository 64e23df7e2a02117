/*
 * Adds a 12dp top gap above every rich-link item in a RecyclerView except the first.
 */
package cn.daltevik.wentangdoctor.customview.im

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.welletix.jkysbase.DeviceUtil

class IMRichLinkContinuousPrescriptionItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        /**
         * 除了第一栏外其他的富文本消息添加相应的marginTop Buffer
         **/
        val position = parent.getChildAdapterPosition(view)
        // A view with no adapter position yields -1 and so also gets the gap.
        if (position != 0) {
            outRect.top = DeviceUtil.dp2px(12f)
        }
    }
}
