/*
 * Binds each option to a tag-style TextView whose selected state follows isChecked. On a tap it
 * moves the check mark from currentCheck to the tapped item, tells the listener, and redraws both
 * rows.
 */
package cn.daltevik.wentangdoctor.mvvm.dialog

import android.widget.TextView

import cn.daltevik.wentangdoctor.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder


class DrugUseageDosageAdapter(private val callBack: IChooseDrugUseageDosage?) : BaseQuickAdapter<CheckedDrugUseageDosageBean, BaseViewHolder>(R.layout.item_drug_usage_dosage_tag, null) {

  init {
    setOnItemClickListener { adapter, view, position ->
      if (!view.findViewById<TextView>(R.id.tv_item_drug_usage_dosage).isSelected) {
        val dataInfo=getItem(position)
        currentCheck?.apply {
          isChecked = false
          notifyItemChanged(getItemPosition(this))
        }

        dataInfo.isChecked=true
        currentCheck=dataInfo

        callBack?.chooseData(dataInfo)
        notifyItemChanged(getItemPosition(dataInfo))
      }
    }
  }

  interface IChooseDrugUseageDosage {
    fun chooseData(data: CheckedDrugUseageDosageBean)
  }

  /**
   * The owner sets this after filling the list. A null value means a tap has no earlier item to
   * uncheck.
   */
  var currentCheck: CheckedDrugUseageDosageBean? = null

  override fun convert(holder: BaseViewHolder, item: CheckedDrugUseageDosageBean) {
    holder.getView<TextView>(R.id.tv_item_drug_usage_dosage).apply {
      isSelected = item.isChecked
      text = item.showText
    }
  }
}
