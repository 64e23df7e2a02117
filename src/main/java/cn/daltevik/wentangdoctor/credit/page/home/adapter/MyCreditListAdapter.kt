/*
 * Binds each ScoreDetail to one list row: description, record time, a signed and colour-coded
 * score, and a status label. LoadMoreModule gives the adapter the paging footer that the
 * uncredited screen drives. setOnItemClick only forwards to the base class.
 */
package cn.daltevik.wentangdoctor.credit.page.home.adapter

import android.view.View

import androidx.core.content.ContextCompat

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.ScoreDetail

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class MyCreditListAdapter(layoutResId: Int) :
    BaseQuickAdapter<ScoreDetail, BaseViewHolder>(layoutResId), LoadMoreModule {
    override fun setOnItemClick(v: View, position: Int) {
        super.setOnItemClick(v, position)
    }

    override fun convert(holder: BaseViewHolder, item: ScoreDetail) {
        val status = item.status
        val score = item.score
        holder.setText(R.id.tv_record_des, item.scoreDesc ?: "")
        holder.setText(R.id.tv_record_time, item.recordTime ?: "")
        // A positive score gets a plus sign, so 5 shows "+5". Zero and negative scores show as
        // they are, so -3 shows "-3", and a null score shows an empty text.
        if (score != null && score > 0) holder.setText(R.id.tv_record_count, "+${score}") else {
            holder.setText(R.id.tv_record_count, score?.toString() ?: "")
        }
        // Only negative scores use the error colour. Zero and null scores fall back to the title
        // colour.
        holder.setTextColor(
            R.id.tv_record_count,
            if (score != null && score < 0) {
                ContextCompat.getColor(context, R.color.zy_function_error_color_FF4E47)
            } else ContextCompat.getColor(context, R.color.zy_neutrals_main_title_color_262626)
        )
        // Status codes 1, 2 and 3 get fixed labels. Any other code, including null, clears the
        // text so that a reused row does not keep its old label.
        when(status) {
            1 -> holder.setText(R.id.tv_record_status, "待入账")
            2 -> holder.setText(R.id.tv_record_status, "已失效")
            3 -> holder.setText(R.id.tv_record_status, "已入账")
            else ->  holder.setText(R.id.tv_record_status, "")
        }
    }
}
