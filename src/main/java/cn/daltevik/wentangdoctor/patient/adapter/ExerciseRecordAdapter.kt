/*
 * Binds one exercise entry per row. It shows a rounded sport image with the grey logo as
 * placeholder, the sport name, userSportSeconds followed by 分钟, and calorieBurn followed by 千卡.
 */
package cn.daltevik.wentangdoctor.patient.adapter

import android.widget.ImageView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.patient.bean.ExerciseRecordBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class ExerciseRecordAdapter: BaseQuickAdapter<ExerciseRecordBean.DataListBean, BaseViewHolder>(R.layout.item_patient_exercise_record) {
    override fun convert(holder: BaseViewHolder, data: ExerciseRecordBean.DataListBean) {
        val imageView = holder.getView<ImageView>(R.id.iv_item_icon)
        GlideUtils.loadRoundRectangleImage(context, data.sportImgUrl, imageView, 4, R.drawable.common_app_logo_grey)
        // A null sportsName shows as an empty string rather than the text "null".
        holder.setText(R.id.tv_name, data.sportsName?:"")
        holder.setText(R.id.tv_description, "${data.userSportSeconds}分钟")
        holder.setText(R.id.tv_calorie, "${data.calorieBurn}千卡")
    }
}
