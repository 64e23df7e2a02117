/*
 * Binds each inquiry record into a list row showing its title, its date ("MM-dd") with a
 * description, its status and its signed amount. LoadMoreModule gives the list paging, driven by
 * the view model's has-more flag.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.tabpage

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.InquiryDetialItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

class InquiryListAdapter(val resId: Int, val datas: MutableList<InquiryDetialItem>)
    : BaseQuickAdapter<InquiryDetialItem, BaseViewHolder>(resId, datas), LoadMoreModule {


    private val sdf: SimpleDateFormat = SimpleDateFormat("MM-dd")

    override fun convert(holder: BaseViewHolder, item: InquiryDetialItem) {
        holder.setText(R.id.credit_inquiry_item_name, item.title)
        holder.setText(R.id.credit_inquiry_item_desc, "${sdf.format(Date(item.time))} ${item.desc}")
        holder.setText(R.id.credit_inquiry_item_status, item.statusDesc)
        // The shown amount is the absolute price divided by 100. The sign goes into the unit text,
        // so -1250 shows as 12.5 after formatting, with "- ¥ ".
        holder.setText(R.id.credit_inquiry_item_score, CreditRecordPage.NUBER_FORMAT.format(abs(item.price / 100.0)))
        // Zero counts as positive.
        holder.setText(R.id.credit_inquiry_item_unit, if (item.price >= 0) "+ ¥ " else "- ¥ ")
    }

}
