/*
 * Binds each retreat or convert reason to a checkable tag view, showing its desc and its checked
 * flag; the flag is only read here, so a selection change needs the item updated and rebound to
 * appear.
 */
package cn.daltevik.wentangdoctor.mvvm.page.retreatprescription

import android.widget.CheckedTextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.prescription.RetreatOrConvertReason
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class PrescritionReasonAdapter :
    BaseQuickAdapter<RetreatOrConvertReason, BaseViewHolder>(R.layout.item_disease_diagnosis_recentuse_tag) {
    override fun convert(holder: BaseViewHolder, item: RetreatOrConvertReason) {
        holder.getView<CheckedTextView>(R.id.tv_recent_use_diagnosis)
            .apply {
                text = item.desc
                isChecked = item.checked
            }
    }
}
