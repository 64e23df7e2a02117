/*
 * Renders the left-pane department groups with one highlighted row, tracked by index and starting
 * at row 0.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import android.graphics.Color

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PrimaryAdapter : BaseQuickAdapter<DepartmentEntity, BaseViewHolder>(R.layout.item_department_primary) {

    private var mSelectIndex: Int = 0

    fun setSelect(position: Int) {
        mSelectIndex = position
        // Rebinding every row redraws both the old and the new selection, because the previous
        // index is not kept.
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: DepartmentEntity) {
        // Selection is matched by adapter position, so the highlight stays with the index, not the
        // item, when the data changes.
        val isSelect = (mSelectIndex == holder.adapterPosition)
        val colorBg = if (isSelect) 0xffffffff.toInt() else Color.parseColor("#F7F8FA")
        val colorText = Color.parseColor(if (isSelect) "#4991FD" else "#8C8C8C")

        holder.itemView.setBackgroundColor(colorBg)
        holder.setText(R.id.tvName, item.name)
        holder.setTextColor(R.id.tvName, colorText)
        holder.setVisible(R.id.viewSelect, isSelect)
    }
}
