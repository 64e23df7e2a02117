/*
 * Binds each selected DrugInfo to one row of the drug list. The row shows the drug's image, name,
 * spec, count and usage. convert checks whether the usage fields are complete. If they are not, it
 * writes a prompt into the item's drugErrorMessage, so the data keeps the error after the bind.
 * mIsEditable controls whether the delete button and the arrows show, and setEditable redraws
 * every row when it changes.
 */
package cn.daltevik.wentangdoctor.mvvm.page.prescription.issueprescription.adapter

import android.widget.ImageView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 已选药品列表 adapter
 */
class SelectedDrugListAdapter(layoutResId: Int = R.layout.item_prescription_selected_drug) : BaseQuickAdapter<DrugInfo, BaseViewHolder>(layoutResId) {

    /**
     * convert reads this on each bind. Assigning it directly does not redraw rows that are already
     * bound, but setEditable does.
     */
    var mIsEditable = true

    init {
        // Registers the delete view, so taps on it reach the adapter's child-click listener.
        addChildClickViewIds(R.id.tv_delete_drug)
    }

    fun setEditable(isEditable: Boolean) {
        this.mIsEditable = isEditable
        // Rebinds every row, so the delete button and the arrows follow the new flag.
        notifyDataSetChanged()
    }

    override fun convert(helper: BaseViewHolder, item: DrugInfo) {

        // layoutPosition starts at zero, so the first row reads "药品 1".
        helper.setText(R.id.tv_drug_position, "药品 ${helper.layoutPosition + 1}")

        // 药品图片
        val ivDrugImageView = helper.getView<ImageView>(R.id.iv_drug_image)
        GlideUtils.loadRoundRectangleImage(context, item.mainImg, ivDrugImageView, 4, R.drawable.common_app_logo_grey)
        // 药品名称
        helper.setText(R.id.tv_drug_name, item.drugName)
        // 药品规格
        helper.setText(R.id.tv_drug_specification, item.spec)
        // 药品数量
        helper.setText(R.id.tv_drug_count, "x ${item.num}")
        // 是否可删
        helper.setGone(R.id.tv_delete_drug, !mIsEditable)

        // Usage is incomplete if usage, frequency name, unit or dose is null or empty. It is also
        // incomplete if perNum is empty while isSuitableNum() is false. So an empty perNum passes
        // only when isSuitableNum() returns true.
        if ((item.drugUsage.isNullOrEmpty()
                        || item.usageFrequencyName.isNullOrEmpty()
                        || (!item.isSuitableNum() && item.perNum.isNullOrEmpty())
                        || item.perUnit.isNullOrEmpty()
                        || item.dose.isNullOrEmpty())) {
            // The message is stored on the item itself. The else branch shows any non-empty
            // drugErrorMessage, so this text stays visible after the fields are completed, unless
            // something else clears it.
            item.drugErrorMessage = "请补充用法用量"

            // 用法用量
            helper.setText(R.id.tv_drug_usage, "用法用量")
            // 显示错误提示
            helper.setVisible(R.id.tv_drug_usage_error, true)
            // 错误信息
            helper.setText(R.id.tv_drug_usage_error, item.drugErrorMessage)
            // 展示分割线
            helper.setGone(cn.daltevik.wentangdoctor.credit.R.id.view_divider, true)
            // 展示右箭头
            if (mIsEditable) {
                // In edit mode only the unvalued arrow shows. In read-only mode both arrows are
                // hidden.
                helper.setGone(R.id.iv_right_arrow_unvalued, false)
                helper.setGone(R.id.iv_right_arrow_valued, true)
            } else {
                helper.setGone(R.id.iv_right_arrow_unvalued, true)
                helper.setGone(R.id.iv_right_arrow_valued, true)
            }
        } else {
            // perNum can be null here when isSuitableNum() is true. An empty string keeps "null"
            // out of the text. For example, 口服, 每日三次, perNum 2, unit 片 and dose 7 give
            // "用法用量：口服；每日三次，2片，用药7天".
            val perNum = item.perNum ?: ""
            // 用法用量
            helper.setText(R.id.tv_drug_usage, "用法用量：${item.drugUsage}；${item.usageFrequencyName}，$perNum${item.perUnit}，用药${item.dose}天")
            // 错误提示
            if (item.drugErrorMessage.isNullOrEmpty()) {
                helper.setGone(R.id.tv_drug_usage_error, true)
                // The divider shows only when there is no error text. Both error cases hide it.
                helper.setGone(cn.daltevik.wentangdoctor.credit.R.id.view_divider, false)
            } else {
                helper.setGone(R.id.tv_drug_usage_error, false)
                helper.setText(R.id.tv_drug_usage_error, item.drugErrorMessage)
                helper.setGone(cn.daltevik.wentangdoctor.credit.R.id.view_divider, true)
            }
            // 展示右箭头
            if (mIsEditable) {
                // In edit mode only the valued arrow shows, which marks the usage as filled in.
                helper.setGone(R.id.iv_right_arrow_valued, false)
                helper.setGone(R.id.iv_right_arrow_unvalued, true)
            } else {
                helper.setGone(R.id.iv_right_arrow_valued, true)
                helper.setGone(R.id.iv_right_arrow_unvalued, true)
            }
        }
    }
}
