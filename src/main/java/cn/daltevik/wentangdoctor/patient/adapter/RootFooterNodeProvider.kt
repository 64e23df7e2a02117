/*
 * Supplies a footer node row of view type 2 that shows a fixed layout.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import cn.daltevik.wentangdoctor.R
import com.chad.library.adapter.base.entity.node.BaseNode
import com.chad.library.adapter.base.provider.BaseNodeProvider
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class RootFooterNodeProvider(
    override val itemViewType: Int = 2,
    override val layoutId: Int = R.layout.item_footview_diet_record
) : BaseNodeProvider() {
    /**
     * Nothing is bound, so the layout appears exactly as inflated.
     */
    override fun convert(helper: BaseViewHolder, item: BaseNode) {}
}
