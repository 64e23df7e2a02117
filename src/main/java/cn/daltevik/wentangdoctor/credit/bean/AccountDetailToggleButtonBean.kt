/*
 * Holds a titled on/off row for the account detail list; itemType sends it to the adapter's
 * TOGGLE_BUTTON layout.
 */
package cn.daltevik.wentangdoctor.credit.bean

import cn.daltevik.wentangdoctor.credit.page.account.detail.adapter.AccountDetailAdapter

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AccountDetailToggleButtonBean (
        val title: String,
        val isSelected: Boolean
) : MultiItemEntity {
    override val itemType = AccountDetailAdapter.TOGGLE_BUTTON
}
