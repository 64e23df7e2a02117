/*
 * Binds each search-history string into the tv_search view of the row layout passed in. The
 * LoadMoreModule marker enables the base adapter's load-more support.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.page.search.adapter

import cn.daltevik.wentangdoctor.R

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder

class HistorySearchListAdapter(layoutResId: Int) :
    BaseQuickAdapter<String, BaseViewHolder>(layoutResId),LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: String) {
        holder.setText(R.id.tv_search,item)
    }
}
