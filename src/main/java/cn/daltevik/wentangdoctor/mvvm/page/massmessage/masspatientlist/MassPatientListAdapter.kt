/*
 * Binds MassPatientListBean items into the item_remind_patient row: the avatar through GlideUtils
 * with a default image, then name, age, sex and disease text. Implementing LoadMoreModule gives
 * BaseQuickAdapter the load-more helper that the patient list page configures.
 */
package cn.daltevik.wentangdoctor.mvvm.page.massmessage.masspatientlist

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.page.massmessage.bean.MassPatientListBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.makeramen.roundedimageview.RoundedImageView

class MassPatientListAdapter :
    BaseQuickAdapter<MassPatientListBean, BaseViewHolder>(R.layout.item_remind_patient), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: MassPatientListBean) {
        val head = holder.getView<RoundedImageView>(R.id.head_icon)
        GlideUtils.loadImage(context, item.avatar, head, R.drawable.im_avatar_default)
        holder.setText(R.id.name_tv, item.name)
        holder.setGone(R.id.age_tv, item.age == null)
        // When age is null the view is already gone, so this text is never seen.
        holder.setText(R.id.age_tv, item.age.toString() + " 岁")
        holder.setText(R.id.sex_tv, item.sexStr)
        holder.setText(R.id.disease_type_tv, item.diseaseName)
    }

}
