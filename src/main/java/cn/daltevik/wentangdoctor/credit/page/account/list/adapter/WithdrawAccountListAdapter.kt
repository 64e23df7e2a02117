/*
 * Binds each BankInfo row of a withdraw-account list. It picks an icon and row background from
 * bankType, fills the name and number text, and toggles a default-account flag. BaseQuickAdapter
 * calls convert for every row it binds, and LoadMoreModule adds load-more support to the adapter.
 */
package cn.daltevik.wentangdoctor.credit.page.account.list.adapter

import cn.daltevik.wentangdoctor.credit.R
import cn.daltevik.wentangdoctor.credit.bean.BankInfo

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class WithdrawAccountListAdapter(layoutResId: Int) :
    BaseQuickAdapter<BankInfo, BaseViewHolder>(layoutResId), LoadMoreModule {

    override fun convert(holder: BaseViewHolder, item: BankInfo) {
        // Holders are recycled, so every branch sets both the icon and the background. If a branch
        // skipped one, the row would keep the drawable left over from a previous row.
        when (item.bankType) {
            10 -> {
                holder.setImageResource(
                    R.id.iv_account_type,
                    R.drawable.credit_withdraw_account_icon_type_bank
                )
                holder.setBackgroundResource(
                    R.id.rl_withdraw_accoutnlist,
                    R.drawable.credit_withdraw_account_list_type_bank_bg
                )
            }
            20 -> {
                holder.setImageResource(
                    R.id.iv_account_type,
                    R.drawable.credit_withdraw_account_icon_type_alipay
                )
                holder.setBackgroundResource(
                    R.id.rl_withdraw_accoutnlist,
                    R.drawable.credit_withdraw_account_list_type_alipay_bg
                )
            }
            else -> {
                // Any bankType other than 10 or 20 falls back to the same icon and background as
                // 10.
                holder.setImageResource(
                    R.id.iv_account_type,
                    R.drawable.credit_withdraw_account_icon_type_bank
                )
                holder.setBackgroundResource(
                    R.id.rl_withdraw_accoutnlist,
                    R.drawable.credit_withdraw_account_list_type_bank_bg
                )
            }
        }
        // A null name or number is shown as empty text, so a recycled row never keeps another
        // row's text.
        holder.setText(R.id.tv_account_name, item.bankName?:"")
        holder.setText(R.id.tv_account_num, item.bankNumber?:"")
        // The flag shows only when defaultBank is exactly 1; 0 or any other value hides it.
        holder.setVisible(R.id.tv_account_default_flag, item.defaultBank == 1)
    }
}
