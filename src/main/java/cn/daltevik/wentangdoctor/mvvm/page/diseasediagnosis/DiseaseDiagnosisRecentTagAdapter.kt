/*
 * Shows recently used diagnoses as checkable tags. A click flips the item's needChecked flag,
 * refreshes that row and passes the value with its new checked state to the callback.
 */
package cn.daltevik.wentangdoctor.mvvm.page.diseasediagnosis

import android.widget.CheckedTextView
import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class DiseaseDiagnosisRecentTagAdapter(
    var callBack: ICheckChangeCallBack?,
    list: MutableList<RecentUseData>?
) : BaseQuickAdapter<RecentUseData, BaseViewHolder>(
    R.layout.item_disease_diagnosis_recentuse_tag,
    list
) {
    override fun convert(helper: BaseViewHolder, item: RecentUseData) {
        val text = helper.getView<CheckedTextView>(R.id.tv_recent_use_diagnosis).apply {
            this.text = item.value
            this.isChecked = item.needChecked
        }
        // The listener is attached again on every bind, and adapterPosition is read at click time,
        // so a recycled view updates the row it currently shows.
        text.setOnClickListener {
            if (!MultiClickHandler.globalInstance.handle()) {
                item.needChecked = !item.needChecked
                text.isChecked = item.needChecked
                notifyItemChanged(helper.adapterPosition)
                callBack?.itemCheckChange(item.value, item.needChecked)
            }
        }

    }
}
