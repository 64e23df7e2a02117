/*
 * Binds weight records into rows that show the time of day, the BMI in a colour chosen by its
 * range, and the weight with its unit.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import android.annotation.SuppressLint
import androidx.annotation.LayoutRes
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.WeightRecord
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import java.text.SimpleDateFormat
import java.util.Locale

class WeightRecordAdapter(@LayoutRes layoutResId: Int) : BaseQuickAdapter<WeightRecord, BaseViewHolder>(layoutResId), LoadMoreModule {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: WeightRecord) {
        // Only hour and minute are shown, using a new formatter in the default locale on each
        // bind.
        holder.setText(
            R.id.tv_time,
            SimpleDateFormat(
                "HH:mm",
                Locale.getDefault()
            ).format(item.recordAt)
        )
        val result = item.BMI.toFloat()
        // The bands are below 18.5, 18.5 up to 24, 24 up to 28, and everything else. For example,
        // 23.9 gets the second colour and 24.0 the third; NaN fails every test and gets the last
        // colour.
        if (result < 18.5) {
            holder.setTextColorRes(
                R.id.tv_BMI_value,
                R.color.text_ffba59ff
            )
        } else if (18.5 <= result && result < 24) {
            holder.setTextColorRes(
                R.id.tv_BMI_value,
                R.color.text_ff84c01a
            )
        } else if (24 <= result && result < 28) {
            holder.setTextColorRes(
                R.id.tv_BMI_value,
                R.color.text_fffa9928
            )
        } else {
            holder.setTextColorRes(
                R.id.tv_BMI_value,
                R.color.text_fff94242
            )
        }
        // The BMI is printed as Float's default text, so a BMI of 22 shows as "22.0".
        holder.setText(
            R.id.tv_BMI_value,
            "${result}"
        )
        // The value and the unit are joined by a single space.
        holder.setText(
            R.id.tv_weight_value,
            "${item.value} ${item.unit}"
        )
    }
}
