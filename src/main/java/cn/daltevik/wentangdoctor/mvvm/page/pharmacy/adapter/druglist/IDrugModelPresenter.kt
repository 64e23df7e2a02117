/*
 * Per-list-type strategy used by DrugListAdapter: it turns a list response into item models,
 * handles item clicks and operation button taps, and supplies the load-more URL. Implementing
 * onAttachAdapterLifecycle is optional.
 */
package cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.druglist

import android.view.View

import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.page.pharmacy.adapter.DrugListAdapter

interface IDrugModelPresenter<T : BaseDrugInfoItemModel> {

    /**
     * 默认不做任何处理
     */
    fun onAttachAdapterLifecycle(adapter: DrugListAdapter<T>, lifecycle: Lifecycle) {

    }

    /**
     * The nullable result leaves handling of a response with no usable items to the caller.
     */
    fun formatModelList(response: DrugListResponse): List<T>?

    fun onItemClick(adapter: DrugListAdapter<T>, view: View, item: T)

    /**
     * 对商品进行操作
     */
    fun doModelOperation(adapter: DrugListAdapter<T>, view: View, item: T)

    /**
     * 列表加载更多使用的url
     */
    fun getLoadMoreRequestUrl(): String
}
