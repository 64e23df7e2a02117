/*
 * Binds one blood lipid record per row of a list that supports load-more paging. convert formats
 * the record's date and time, then handles four values (tc, tg, hdlc, ldlc) the same way. Each
 * value is parsed from text, colored against its own low and high bounds, and shown with the
 * record's single unit.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import androidx.core.content.ContextCompat
import cn.daltevik.wentangdoctor.App
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.BloodLipidRecord

import com.allen.library.SuperTextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

import java.text.SimpleDateFormat
import java.util.Locale

class BloodLipidRecordAdapter(layoutResId: Int) : BaseQuickAdapter<BloodLipidRecord, BaseViewHolder>(layoutResId),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, record: BloodLipidRecord) {
        val simpleDateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault())
        holder.setText(R.id.tv_record_time, simpleDateFormat.format(record.recordAt))
        // 总胆固醇
        val stv_tc: SuperTextView = holder.getView(R.id.stv_tc)
        // A null or empty tc falls back to "0.0", which goes to the else branch and shows "-". A
        // non-numeric string makes toFloat throw NumberFormatException.
        val tc = record.tc.takeIf {
            it?.isNotEmpty() == true
        } ?: "0.0"
        val tcFloat = tc.toFloat()
        // Only positive values get a range color. Below 2.8 uses text_BA59FF, 5.2 and up uses
        // text_F94242, and anything between uses text_333333. For example, "5.20" parses to 5.2,
        // meets the upper bound and shows in text_F94242.
        if (tcFloat > 0) {
            when {
                tcFloat < 2.8f -> stv_tc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_BA59FF))
                tcFloat >= 5.2f -> stv_tc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_F94242))
                else -> stv_tc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            }
            // The shown number is the parsed Float rather than the raw text, so "5.20" appears as
            // "5.2", then a space and record.unit.
            stv_tc.setRightString(tcFloat.toString() + " ${record.unit}")
        } else {
            // The color is reset here because the row view is recycled and may still carry the
            // color from an earlier record.
            stv_tc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            stv_tc.setRightString("-")
        }
        // 甘油三酯
        val stv_tg: SuperTextView = holder.getView(R.id.stv_tg)
        val tg = record.tg.takeIf {
            it?.isNotEmpty() == true
        } ?: "0.0"
        val tgFloat = tg.toFloat()
        if (tgFloat > 0) {
            when {
                // tg follows the tc pattern with bounds 0.6 and 1.7. For example, "0.5" shows in
                // text_BA59FF, and "1.7" reaches the upper bound and shows in text_F94242.
                tgFloat < 0.6 -> stv_tg.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_BA59FF))
                tgFloat >= 1.7 -> stv_tg.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_F94242))
                else -> stv_tg.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            }
            stv_tg.setRightString(tgFloat.toString() + " ${record.unit}")
        } else {
            stv_tg.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            stv_tg.setRightString("-")
        }
        // 高密度脂蛋⽩胆固醇
        val stv_hdlc: SuperTextView = holder.getView(R.id.stv_hdlc)
        val hdlc = record.hdlc.takeIf {
            it?.isNotEmpty() == true
        } ?: "0.0"
        val hdlcFloat = hdlc.toFloat()
        if (hdlcFloat > 0) {
            when {
                // hdlc uses bounds 1.0 and 2.0. A value of 0.9 is text_BA59FF, 1.5 is text_333333
                // and 2.0 is text_F94242.
                hdlcFloat < 1.0 -> stv_hdlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_BA59FF))
                hdlcFloat >= 2.0 -> stv_hdlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_F94242))
                else -> stv_hdlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            }
            stv_hdlc.setRightString(hdlcFloat.toString() + " ${record.unit}")
        } else {
            stv_hdlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            stv_hdlc.setRightString("-")
        }
        // 低密度脂蛋⽩胆固醇
        val stv_ldlc: SuperTextView = holder.getView(R.id.stv_ldlc)
        val ldlc = record.ldlc.takeIf {
            it?.isNotEmpty() == true
        } ?: "0.0"
        val ldlcFloat = ldlc.toFloat()
        if (ldlcFloat > 0) {
            when {
                // ldlc uses bounds 1.0 and 3.4 with the same three color bands.
                ldlcFloat < 1.0 -> stv_ldlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_BA59FF))
                ldlcFloat >= 3.4 -> stv_ldlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_F94242))
                else -> stv_ldlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            }
            stv_ldlc.setRightString(ldlcFloat.toString() + " ${record.unit}")
        } else {
            stv_ldlc.setRightTextColor(ContextCompat.getColor(App.context, R.color.text_333333))
            stv_ldlc.setRightString("-")
        }
    }
}
