/*
 * Binds each DepartmentBean to an item_department_secondary row, showing only its name in tvName.
 * BaseQuickAdapter supplies the list storage and view holder creation.
 */
package cn.daltevik.wentangdoctor.mvvm.page.dept

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class SecondaryAdapter : BaseQuickAdapter<DepartmentBean, BaseViewHolder>(R.layout.item_department_secondary) {
    override fun convert(holder: BaseViewHolder, item: DepartmentBean) {
        holder.setText(R.id.tvName, item.name)
    }
}
