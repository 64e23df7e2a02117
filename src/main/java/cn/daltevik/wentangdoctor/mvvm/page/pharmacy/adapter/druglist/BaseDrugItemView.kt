/*
 * Binds a drug item model onto its row view. onBindItemView first applies the on-sale or off-sale
 * look and then lets the subclass style the operation button, so subclass styling is applied after
 * the row has been dimmed. A drug counts as off sale when it is wiped off the market or out of
 * stock. Off-sale rows lose the ripple background, show the v_wiped_off overlay and use grey title
 * and price colours.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist

import android.view.View
import android.widget.TextView

import cn.daltevik.wentangdoctor.R
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter
import cn.daltevik.wentangdoctor.utils.getCompatDrawable

import com.welvedex.databinding.utils.ResourceHelper

abstract class BaseDrugItemView<T : BaseDrugInfoItemModel> {

    /**
     * 是否需要展示操作按钮
     */
    open fun needShowOperationButton(): Boolean = true

    abstract fun updateOperationButtonStyle(view: View, item: T)

    /**
     * Subclasses overriding this should call super to keep the dimming.
     */
    open fun onBindItemView(adapter: DrugListAdapter<T>, view: View, model: T) {
        updateWipedOffState(model, view)
        updateOperationButtonStyle(view, model)
    }

    /**
     * 当商品已下架或补货中的时候，整个view也要变暗
     */
    private fun updateWipedOffState(item: T, view: View) {
        // Same two statuses that BaseDrugInfoItemModel treats as unavailable.
        val isDrugOnSale = item.drugInfo.status != DrugInfo.STATUS_WIPED_OFF_MARKET
                && item.drugInfo.status != DrugInfo.STATUS_STOCK_OUT
        if (isDrugOnSale) {
            view.background = view.getCompatDrawable(R.drawable.common_white_ripple_bg)
        } else {
            // A plain colour background, so off-sale rows give no ripple feedback.
            view.setBackgroundResource(R.color.zy_neutrals_whole_bg_color_FFFFFF)
        }
        // The row layout must contain these four ids; a missing one fails at assignment because
        // the types are non-null.
        val vWipedOff: View = view.findViewById(R.id.v_wiped_off)
        val tvTitle: TextView = view.findViewById(R.id.tv_drug_title)
        val tvDrugPrice: TextView = view.findViewById(R.id.tv_price)
        val tvDrugUnit: TextView = view.findViewById(R.id.tv_unit)
        vWipedOff.visibility = if (isDrugOnSale) View.GONE else View.VISIBLE
        val titleColor = ResourceHelper.getColor(
            vWipedOff.context,
            if (isDrugOnSale) R.color.zy_neutrals_main_title_color_262626
            else R.color.zy_neutrals_assist_color_8C8C8C
        )
        tvTitle.setTextColor(titleColor)
        val textColor = ResourceHelper.getColor(
            tvDrugPrice.context,
            if (isDrugOnSale) R.color.pharmacy_drug_price_color
            else R.color.zy_neutrals_body_color_595959
        )
        tvDrugPrice.setTextColor(textColor)
        tvDrugUnit.setTextColor(textColor)
    }
}
