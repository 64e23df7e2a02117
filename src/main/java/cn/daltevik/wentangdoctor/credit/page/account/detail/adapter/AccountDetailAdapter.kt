/*
 * Binds two kinds of account-detail rows into a multi-type RecyclerView list. Text rows show a
 * title and content. Toggle rows show a title and a SwitchView, and each flip of the switch is
 * reported through the listener with the row's current adapter position. The item's itemType picks
 * both the layout registered in init and the branch taken in convert. An item whose type matches
 * but whose class doesn't is left unbound.
 */
package cn.daltevik.wentangdoctor.credit.page.account.detail.adapter

import cn.daltevik.wentangdoctor.business.widget.SwitchView
import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.AccountDetailTextBean
import cn.daltevik.wentangdoctor.credit.bean.AccountDetailToggleButtonBean

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class AccountDetailAdapter :
    BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder>(null) {
    /**
     * Receives switch flips. The position is read from the holder at flip time, so the caller
     * should use it to index the adapter's current data.
     */
    interface SwitchChangeListener {
        fun change(opend: Boolean, position: Int)
    }

    companion object {
        val TEXT = 0
        val TOGGLE_BUTTON = 1
    }

    init {
        addItemType(TEXT, R.layout.credit_recycle_item_account_detail_text)
        addItemType(TOGGLE_BUTTON, R.layout.credit_recycle_item_account_detail_toggle_button)
        // Registers the switch as a child-click view, so clicks on it also reach any child-click
        // listener set on the adapter, separately from the state listener set in convert.
        addChildClickViewIds(R.id.sv_normal)
    }

    var listener: SwitchChangeListener? = null

    override fun convert(holder: BaseViewHolder, item: MultiItemEntity) {
        when (item.itemType) {
            TEXT ->
                if (item is AccountDetailTextBean) {
                    holder.setText(R.id.tv_title, item.title)
                    holder.setText(R.id.tv_content, item.content)
                }

            TOGGLE_BUTTON ->
                if (item is AccountDetailToggleButtonBean) {
                    holder.setText(R.id.tv_title, item.title)
                    val sv = holder.getView<SwitchView>(R.id.sv_normal)
                    sv.toggleSwitch(item.isSelected)
                    // A new listener replaces the old one on every bind, so a recycled holder
                    // reports flips for the row it now shows.
                    sv.setOnStateChangedListener(object : SwitchView.OnStateChangedListener {
                        override fun toggleToOff(switchView: SwitchView) {
                           listener?.change(false, holder.adapterPosition)
                        }

                        override fun toggleToOn(switchView: SwitchView) {
                            listener?.change(true, holder.adapterPosition)
                        }

                    })
                }
        }
    }

}
