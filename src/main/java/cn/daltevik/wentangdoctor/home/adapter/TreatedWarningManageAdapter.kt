/*
 * Binds each warning record into a list row, showing name, sex and age, history, glucose value,
 * avatar and a selection icon. pageType picks the styling: 0 gives an orange value and a checkbox
 * that is visible only in edit mode, while 1 gives a grey value. setEditMode only stores the flag,
 * so rows show the change the next time they are bound. LoadMoreModule lets the list page in more
 * items.
 */
package cn.daltevik.wentangdoctor.home.adapter

import android.text.TextUtils
import android.widget.ImageView
import androidx.annotation.LayoutRes
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.home.bean.WarningManageBean
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 已处理的adapter
 */
class TreatedWarningManageAdapter(@LayoutRes layoutResId: Int, val pageType: Int) :
    BaseQuickAdapter<WarningManageBean.DataBean, BaseViewHolder>(layoutResId), LoadMoreModule {

    private var mIsEditMode = false
    fun setEditMode(isEditMode: Boolean) {
        mIsEditMode = isEditMode
    }

    override fun convert(helper: BaseViewHolder, item: WarningManageBean.DataBean) {
        val patientIcon = item.patientAvatar
        val pastHistory = item.pastHistory

        var patientName = item.patientName
        // For example, a 14-character name becomes its first 11 characters plus "...", while a
        // name of exactly 11 characters is left as it is; patientName must be non-null here.
        if (patientName.length > 11) {
            patientName = (patientName.substring(0, 11) + "...")
        }
        // The three parts are joined with no separator, so any spacing has to come from getShowSex
        // and getShowAge.
        val patientInfo = patientName + item.getShowSex() + item.getShowAge()

        val warningValue = item.glycemicNumber

        helper.setText(R.id.tv_person_info, patientInfo)
        helper.setText(R.id.tv_disease_info, if (TextUtils.isEmpty(pastHistory)) "" else pastHistory)
        helper.setText(R.id.tv_warning_value, warningValue)
        // The icon follows item.isSelected even when the checkbox is hidden.
        helper.setImageResource(R.id.iv_selected, if (item.isSelected) R.drawable.xuanzhonganniu else R.drawable.morenanniu)
        val iv_pic = helper.getView<ImageView>(R.id.iv_pic)
        GlideUtils.loadCircleImage(context, patientIcon, iv_pic as ImageView, R.drawable.patient_avatar_default)

        if (pageType == 0) {
            //预警值颜色标色为橙色
            helper.setTextColorRes(R.id.tv_warning_value, R.color.text_fffa9928)

            if (!mIsEditMode) {
                //隐藏复选框
                helper.setGone(R.id.iv_selected, true)
            } else {
                //显示复选框
                helper.setGone(R.id.iv_selected, false)
            }
        } else if (pageType == 1) {
            //预警值颜色字色为灰色
            helper.setTextColorRes(R.id.tv_warning_value, R.color.text_999999)
        }
    }
}
