/*
 * Binds Apply records as rows: the name and time as text, the score with a sign and a colour, and
 * the status description coloured by status code. Every text field is set on each bind, with null
 * shown as empty.
 */
package cn.daltevik.wentangdoctor.credit.page.withdraw.adapter

import androidx.core.content.ContextCompat

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.Apply

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WithdrawAdapter(id: Int) : BaseQuickAdapter<Apply, BaseViewHolder>(id), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: Apply) {
        val withdrawStatus = item.withdrawStatus
        val scores = item.scores
        holder.setText(R.id.tv_record_des, item.withdrawName ?: "")
        holder.setText(R.id.tv_record_time, item.withdrawTime ?: "")
        holder.setText(R.id.tv_record_count, "${scores ?: ""}")
        if (scores != null) {
            // Positive scores get a plus sign and the title colour, so 50 shows "+50". Zero and
            // negatives keep their own text in the error colour, so 0 shows "0" and -30 shows
            // "-30".
            if (scores > 0) {
                holder.setTextColor(R.id.tv_record_count, ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626))
                holder.setText(R.id.tv_record_count, "+${scores}")
            } else {
                holder.setTextColor(R.id.tv_record_count, ContextCompat.getColor(context, R.color.zy_function_error_color_FF4E47))
                holder.setText(R.id.tv_record_count, "${scores}")
            }
        } else {
            holder.setText(R.id.tv_record_count, "")
        }
        holder.setText(R.id.tv_record_status, item.withdrawStatusDesc)
        // Status 2 is grey and 3 uses the error colour, while 1 and any other code use the title
        // colour. Every branch sets a colour, so a reused row never keeps the previous row's
        // colour.
        when (withdrawStatus) {
            1 -> {
                holder.setTextColor(R.id.tv_record_status, ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626))

            }
            2 -> {
                holder.setTextColor(R.id.tv_record_status, ContextCompat.getColor(context, R.color.zy_neutrals_assist_color_8C8C8C))

            }
            3 -> {
                holder.setTextColor(R.id.tv_record_status, ContextCompat.getColor(context, R.color.zy_function_error_color_FF4E47))

            }
            else -> {
                holder.setTextColor(R.id.tv_record_status, ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626))


            }
        }
    }
}
