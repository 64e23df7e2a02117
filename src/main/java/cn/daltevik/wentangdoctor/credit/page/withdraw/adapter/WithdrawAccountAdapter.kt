/*
 * Binds BankInfo rows to an icon, name, number, default flag and selected marker. The selection is
 * kept in the items' own selected field, which findSelectedItem reads and this adapter never
 * changes.
 */
package cn.daltevik.wentangdoctor.credit.page.withdraw.adapter

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.BankInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WithdrawAccountAdapter(layoutResId: Int) : BaseQuickAdapter<BankInfo, BaseViewHolder>(layoutResId), LoadMoreModule {

    /**
     * Returns the first item marked selected, or null when none is.
     */
    fun findSelectedItem(): BankInfo? {
        return data.find {
            it.selected == true
        }
    }

    override fun convert(holder: BaseViewHolder, item: BankInfo) {
        // Type 20 gets the alipay icon; 10 and every other value get the bank icon.
        when (item.bankType) {
            10 -> {
                holder.setImageResource(R.id.iv_account_type, R.drawable.credit_withdraw_icon_type_bank)
            }
            20 -> {
                holder.setImageResource(R.id.iv_account_type, R.drawable.credit_withdraw_icon_type_alipay)
            }
            else -> {
                holder.setImageResource(R.id.iv_account_type, R.drawable.credit_withdraw_icon_type_bank)
            }
        }
        holder.setText(R.id.tv_account_name, item.bankName ?: "")
        holder.setText(R.id.tv_account_num, "${item.bankNumber ?: ""}")
        // The default flag shows only when defaultBank is exactly 1; null hides it.
        holder.setVisible(R.id.tv_account_default_flag, item.defaultBank != null && item.defaultBank == 1)
        holder.setVisible(R.id.iv_account_selected, item.selected)
    }
}
