/*
 * Binds a child food row of the diet tree. It shows a rounded icon, the name, the amount with its
 * servings, and the calories.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import android.view.View
import android.widget.ImageView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.DietRecordSecondNodeBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DietSecondNodeProvider(
    override val itemViewType: Int = 1,
    override val layoutId: Int = R.layout.item_diet_record_second_node
) : BaseNodeProvider() {

    override fun convert(helper: BaseViewHolder, item: BaseNode) {
        val offVid = item as DietRecordSecondNodeBean
        val imageView = helper.getView<ImageView>(R.id.iv_item_icon)
        // The corner size of 4 and the grey logo placeholder match the parent rows.
        GlideUtils.loadRoundRectangleImage(context, offVid.iconImgUrl, imageView, 4, R.drawable.common_app_logo_grey)
        helper.setText(R.id.tv_name, offVid.name?:"")
        // Each value is joined to its unit with no space. For example, count 150 and foodCount 2
        // give "150", then countUnit, two spaces and "2份".
        helper.setText(R.id.tv_description, "${offVid.count}${offVid.countUnit}  ${offVid.foodCount}份")
        helper.setText(R.id.tv_calorie, "${offVid.heatCount}${offVid.heatCountUnit}")
    }

    override fun onClick(helper: BaseViewHolder, view: View, data: BaseNode, position: Int) {

    }


}
