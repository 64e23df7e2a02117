/*
 * Binds each settlement record into a row showing the channel, the service and consultation fees,
 * and the total. Each amount is divided by 100 before being formatted with the page's shared
 * number format.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.tabpage

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.SettleDetialItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import kotlin.math.abs

class SettleListAdapter(val resId: Int, val datas: MutableList<SettleDetialItem>)
    : BaseQuickAdapter<SettleDetialItem, BaseViewHolder>(resId, datas), LoadMoreModule {


    override fun convert(holder: BaseViewHolder, item: SettleDetialItem) {
        holder.setText(R.id.credit_settle_item_bank, item.settleChannel)
        // The two fees keep their sign here, unlike the total below.
        holder.setText(R.id.credit_settle_item_content, "服务费 ¥ ${CreditRecordPage.NUBER_FORMAT.format(item.score / 100.0)}｜" +
                "问诊费 ¥ ${CreditRecordPage.NUBER_FORMAT.format(item.advisory / 100.0)}")
        // The total is shown as an absolute value with no sign marker, so -3000 shows the same as
        // 3000.
        holder.setText(R.id.credit_settle_item_score, CreditRecordPage.NUBER_FORMAT.format(abs(item.total / 100.0)))
    }

}
