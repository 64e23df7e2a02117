/*
 * Builds the diet record tree from three providers: full-width parent rows, child rows and a
 * footer.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.DietRecordSecondNodeBean
import cn.daltevik.wentangdoctor.patient.bean.DietRecrodFirstNodeBean
import cn.daltevik.wentangdoctor.patient.bean.RootFooterNodeBean

import com.chad.library.adapter.base.BaseNodeAdapter
import com.chad.library.adapter.base.entity.node.BaseNode

class DietRecordAdapter : BaseNodeAdapter() {
    init {
        addFullSpanNodeProvider(DietFirstNodeProvider(0, R.layout.item_diet_record_first_node))
        addNodeProvider(DietSecondNodeProvider(1, R.layout.item_diet_record_second_node))
        addFooterNodeProvider(RootFooterNodeProvider(2, R.layout.item_footview_diet_record))
    }

    /**
     * The returned type must equal the itemViewType given to each provider in init (0, 1, 2). Any
     * other node class gets -1, and no provider is registered for that type.
     */
    override fun getItemType(data: List<BaseNode>, position: Int): Int {
        return when(data[position]) {
            is DietRecrodFirstNodeBean -> 0
            is DietRecordSecondNodeBean -> 1
            is RootFooterNodeBean-> 2
            else -> -1
        }
    }
}
