/*
 * Binds a blood pressure row. It colors the diastolic and systolic values by range, adds the unit
 * to each, and shows only the hour and minute of the reading.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.BloodPressureRecord

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Locale

class BloodPressureRecordAdapter(layoutResId: Int) : BaseQuickAdapter<BloodPressureRecord, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, record: BloodPressureRecord) {
        val dbp = record.dbp
        // dbp below 60 uses text_BA59FF and above 90 uses text_F94242. Values from 60 through 90
        // inclusive, such as 90, stay text_333333. Every branch sets a color, so a recycled row
        // never keeps an old one.
        if (dbp < 60) holder.setTextColorRes(R.id.tv_DBP, R.color.text_BA59FF)
        else if (dbp > 90) holder.setTextColorRes(R.id.tv_DBP, R.color.text_F94242)
        else holder.setTextColorRes(R.id.tv_DBP, R.color.text_333333)
        holder.setText(R.id.tv_DBP, "$dbp ${record.unit}")

        val sbp = record.sbp
        // sbp uses the same three bands with bounds 90 and 140.
        if (sbp < 90) holder.setTextColorRes(R.id.tv_SBP, R.color.text_BA59FF)
        else if (sbp > 140) holder.setTextColorRes(R.id.tv_SBP, R.color.text_F94242)
        else holder.setTextColorRes(R.id.tv_SBP, R.color.text_333333)
        holder.setText(R.id.tv_SBP, "$sbp ${record.unit}")

        val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(record.recordAt)
        holder.setText(R.id.tv_time, time)

    }
}
