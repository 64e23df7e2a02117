/*
 * Holds a title and content pair for one row of the account detail list, shown with the adapter's
 * TEXT layout.
 */
package cn.daltevik.wentangdoctor.credit.bean

import cn.daltevik.wentangdoctor.credit.page.account.detail.adapter.AccountDetailAdapter

import com.chad.library.adapter.base.entity.MultiItemEntity

data class AccountDetailTextBean(
        val title: String,
        val content: String
): MultiItemEntity {
    override val itemType = AccountDetailAdapter.TEXT
}
