/*
 * Binds each DrugInfo to one row of a drug list: the name followed by the spec, the quantity
 * prefixed with "x", and one usage line built from usage, frequency and per-dose amount and unit,
 * with every null field printed as an empty string.
 */
package cn.daltevik.wentangdoctor.mvvm.page.chat.base.adapter

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class IMChatListItemDrugDetailAdapter(val layoutResId: Int = R.layout.im_recycler_item_prescription_list_drug) :
    BaseQuickAdapter<DrugInfo, BaseViewHolder>(
        layoutResId
    ) {

    override fun convert(holder: BaseViewHolder, item: DrugInfo) {
        holder.setText(R.id.tv_drug_name_info,
            item.drugName.orEmpty() + " " + item.spec.orEmpty() + " ")
        holder.setText(R.id.tv_drug_count, "x${item.num.orEmpty()}")
        val drugUsage = item.drugUsage.orEmpty()
        val usageFrequency = item.usageFrequencyName.orEmpty()
        val perNum = item.perNum.orEmpty()
        val perUnit = item.perUnit.orEmpty()
        // For example, usage "口服", frequency "每日3次", perNum "2" and perUnit "片" give "用法：口服 每日3次
        // 2片/次".
        holder.setText(R.id.tv_drug_usage_info,
            "用法：$drugUsage $usageFrequency $perNum$perUnit/次")
    }
}
