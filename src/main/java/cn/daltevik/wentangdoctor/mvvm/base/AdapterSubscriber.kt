/*
 * Loads pages from an Rx response stream into a BaseQuickAdapter. The IResponseFormat maps each
 * response to rows, which are added to the adapter. The row count is then compared with pageSize
 * to either end or complete load-more. An optional AtomicReference holds the last LoadMoreItem id
 * as the paging cursor. loadInitData resets the list first, while loadMoreData only appends, and
 * both report errors through loadMoreFail and the optional callbacks.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import androidx.lifecycle.MutableLiveData

import cn.daltevik.wentangdoctor.business.bean.NullableData

import com.chad.library.adapter.base.BaseQuickAdapter
import com.welletix.jkysbase.JkysLog
import com.uber.autodispose.ObservableSubscribeProxy

import io.reactivex.functions.Consumer

import java.util.concurrent.atomic.AtomicReference

class AdapterSubscriber<T,R>(
    private val subscribeProxy: ObservableSubscribeProxy<NullableData<T>>,
    private val adapter: BaseQuickAdapter<R,*>,
    private val mapper: IResponseFormat<T,List<R>>) {
    /**
     * 先传入一个loading
     */
    fun loadInitData(data: MutableLiveData<Boolean>? = null,
                     lastItemId: AtomicReference<String>? = null,
                     pageSize:Int,
                     responseAction:Consumer<NullableData<T>>? = null,
                     errorAction:Consumer<Throwable>? = null
    ) {
        // Clearing the cursor and rows before subscribing makes a refresh start from the first
        // page. The optional LiveData shows loading until success or error.
        lastItemId?.set(null)
        data?.postValue(true)
        adapter.data.clear()
        adapter.notifyDataSetChanged()
        subscribeProxy.subscribe({
            val formatResponse = mapper.formatResponse(it?.get())
            setLastItemId(lastItemId,formatResponse)
            formatResponse?.let { list -> adapter.data.addAll(list) }
            adapter.notifyDataSetChanged()
            // A short page marks the end: with pageSize 20, a response of 12 rows ends paging,
            // while 20 rows keeps load-more open.
            if (formatResponse.isNullOrEmpty() || formatResponse.size < pageSize) {
                //小于分页数，提示没有更多数据
                notifyNoMoreData(adapter, lastItemId)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            responseAction?.accept(it)
            data?.postValue(false)
        }, {
            JkysLog.e("${adapter::class.java} -> requestInitData",it.message,it)
            adapter.loadMoreModule.loadMoreFail()
            errorAction?.accept(it)
            data?.postValue(false)
        })
    }

    fun loadMoreData(pageSize: Int,
                     lastItemId: AtomicReference<String>? = null,
                     responseAction:Consumer<NullableData<T>>? = null,
                     errorAction:Consumer<Throwable>? = null
    ) {
        subscribeProxy.subscribe({
            val formatResponse = mapper.formatResponse(it?.get())
            // An empty page leaves the cursor and the rows as they were, but the check below still
            // ends paging.
            if (!formatResponse.isNullOrEmpty()) {
                setLastItemId(lastItemId,formatResponse)
                adapter.addData(formatResponse)
            }
            if (formatResponse.isNullOrEmpty() || formatResponse.size < pageSize) {
                //小于分页数，提示没有更多数据
                notifyNoMoreData(adapter, lastItemId)
            } else {
                adapter.loadMoreModule.loadMoreComplete()
            }
            responseAction?.accept(it)
        }, {
            JkysLog.e("${adapter::class.java} -> loadMore",it.message,it)
            adapter.loadMoreModule.loadMoreFail()
            errorAction?.accept(it)
        })
    }

    private fun notifyNoMoreData(
        adapter: BaseQuickAdapter<R,*>,
        index: AtomicReference<String>? = null
    ) {
        // The cursor is cleared on the last page, so later reads of it find null.
        index?.set(null)
        adapter.loadMoreModule.loadMoreEnd()
    }

    private fun setLastItemId(index:AtomicReference<String>? = null,formatResponse: List<R>?) {
        // The cursor becomes the last row's loadMoreItemId. It is null when the list is empty or
        // the last row is not a LoadMoreItem.
        index?.set(formatResponse?.lastOrNull().let {
            (it as? LoadMoreItem)?.loadMoreItemId
        })
    }
}
