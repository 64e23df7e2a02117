/*
 * Binds a heart rate row. The reading time (hours and minutes only) goes on the left, and the
 * beats-per-minute value on the right, colored by range through the adapter's context.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import androidx.core.content.ContextCompat
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.HeartRateRecord

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Locale

class HeartRateRecordAdapter(layoutResId: Int) : BaseQuickAdapter<HeartRateRecord, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, record: HeartRateRecord) {
        val stv_heart_rate: SuperTextView = holder.getView(R.id.stv_heart_rate)
        val simpleDateFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
        stv_heart_rate.setLeftString(simpleDateFormat.format(record.recordAt)?:"")
        // Below 60 uses text_BA59FF, above 120 uses text_F94242, and 60 to 120 inclusive uses
        // text_333333, so a value of 120 stays in the normal color. Every branch sets a color, so
        // a recycled view drops the previous one.
        when {
            record.value < 60 -> stv_heart_rate.setRightTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_BA59FF
                )
            )
            record.value > 120 -> stv_heart_rate.setRightTextColor(
                ContextCompat.getColor(
                    context,
                    R.color.text_F94242
                )
            )
            else -> stv_heart_rate.setRightTextColor(ContextCompat.getColor(context, R.color.text_333333))
        }
        stv_heart_rate.setRightString("${record.value} 次/分钟")
    }
}
