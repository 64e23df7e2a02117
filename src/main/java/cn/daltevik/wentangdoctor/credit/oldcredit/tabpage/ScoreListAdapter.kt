/*
 * Binds each score record into a row showing remark, full timestamp, unsigned score, a sign prefix
 * and a status label.
 */
package cn.daltevik.wentangdoctor.credit.oldcredit.tabpage

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.oldcredit.bean.ScoreDetialItem
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Date
import kotlin.math.abs

class ScoreListAdapter(val resId: Int, val datas: MutableList<ScoreDetialItem>)
    : BaseQuickAdapter<ScoreDetialItem, BaseViewHolder>(resId, datas), LoadMoreModule {

    private val sdf: SimpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

    override fun convert(holder: BaseViewHolder, item: ScoreDetialItem) {
        holder.setText(R.id.credit_score_item_name, item.remark)
        holder.setText(R.id.credit_score_item_time, sdf.format(Date(item.recordTime)))
        // The score is shown without its sign. The next line shows the sign instead, so -5 becomes
        // "- " followed by 5.
        holder.setText(R.id.credit_score_item_score, abs(item.scores).toString())
        holder.setText(R.id.credit_score_item_score_unit, if (item.scores >= 0) "+ " else "- ")
        holder.setText(R.id.credit_score_item_status, getScoreStatus(item.status))
    }

    /**
     * Maps the server status codes 1–4 to their labels. Any other code shows empty text, not an
     * error.
     */
    private fun getScoreStatus(status: Int): String {
        return when (status) {
            1 -> "待入账"
            2 -> "已入账"
            3 -> "已结算"
            4 -> "已失效"
            else -> ""
        }
    }
}
