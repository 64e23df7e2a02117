/*
 * Pages a BaseQuickAdapter's list from one GET endpoint. requestInitData fetches page 1, and
 * requestLoadMore, wired to the library's load-more listener, fetches the pages after it. Both
 * build the same chain: add pageNo and pageSize, parse the body with Gson into
 * BaseHttpResult<Response> using getTypeReference, verify it, wrap the result in NullableData,
 * bind it to scopeProvider and hand it to the adapter proxy. setAutoDisposeScopeProvider must run
 * before either request, and lastItemIdAtomic is the state both chains share with that proxy.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import androidx.lifecycle.MutableLiveData
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.ScopeProvider
import com.welvedex.http.ZyHttp.GET
import java.util.concurrent.atomic.AtomicReference

/**
 * @param Response 返回的包装类型
 * @param VH ViewHolder的类型
 */
abstract class AutoLoadMoreAdapter<T: LoadMoreItem, Response, VH: BaseViewHolder>(
    layoutResId: Int,
    data: MutableList<T>?
): BaseQuickAdapter<T, VH>(layoutResId, data) {
    /**
     * Last page known to have loaded; requestInitData resets it to 1, and it rises only after a
     * load-more result arrives.
     */
    private var currentPageCount = 1
    /**
     * Starts empty and is passed to loadInitData and loadMoreData; whenever it holds a value,
     * requestLoadMore sends it as lastItemId.
     */
    private val lastItemIdAtomic = AtomicReference<String>(null)
    var scopeProvider: ScopeProvider? = null
        private set

    init {
        // Scroll-triggered loads go through requestLoadMore with no extra params, so they also
        // throw if no scope provider has been set yet.
        setOnLoadMoreListener { requestLoadMore(null) }
    }

    /**
     * 请求每页数据大小
     */
    open fun getPageSize() = 20

    /**
     * 向服务器请求初始化数据的url
     */
    abstract fun getLoadMoreRequestUrl(): String

    fun setAutoDisposeScopeProvider(scopeProvider: ScopeProvider) {
        this.scopeProvider = scopeProvider
    }

    fun setOnLoadMoreListener(loadMoreListener: OnLoadMoreListener) {
        loadMoreModule.setOnLoadMoreListener(loadMoreListener)
    }

    abstract fun getTypeReference(): ParameterizedTypeReference<BaseHttpResult<Response>>

    fun requestInitData(data: MutableLiveData<Boolean>? = null, params: Map<String, String>? = null) {
        // The subscription is bound to this scope with AutoDispose, so requests are refused until
        // setAutoDisposeScopeProvider has run.
        if (scopeProvider == null) throw RuntimeException("$javaClass: please call setAutoDisposeScopeProvider(scopeProvider) first")
        currentPageCount = 1
        GET(getLoadMoreRequestUrl())
            .addParam("pageNo", currentPageCount.toString())
            .addParam("pageSize", getPageSize().toString())
            .addParams(params)
            .toObservable()
            .map{ globalGson.fromJson<BaseHttpResult<Response>>(it, getTypeReference().type) }
            .httpResultVerify()
            .map{ NullableData(it.result) }
            .applyMainThread()
            .`as`(autoDisposable(scopeProvider!!))
            .proxyQuickAdapter(this)
            .loadInitData(data, lastItemIdAtomic, getPageSize())
    }

    fun requestLoadMore(params: Map<String, String>? = null) {
        if (scopeProvider == null) throw RuntimeException("$javaClass: please call setAutoDisposeScopeProvider(scopeProvider) first")
        // pageNo is advanced only once the page has loaded. For example, after init (page 1) the
        // next calls ask for pages 2, 3 and so on.
        val nextPage = currentPageCount + 1
        // An error ends the chain before doOnNext, so currentPageCount stays put and the next call
        // asks for the same page again. getPageSize is read again for the proxy, so overrides
        // should return a fixed value.
        GET(getLoadMoreRequestUrl())
            .addParam("pageNo", nextPage.toString())
            .addParam("pageSize", getPageSize().toString())
            .also {
                // Added only when an earlier load has stored an id; otherwise the request carries
                // just pageNo, pageSize and params.
                lastItemIdAtomic.get()?.let { itemId ->
                    it.addParam("lastItemId", itemId)
                }
            }
            .addParams(params)
            .toObservable()
            .map{ globalGson.fromJson<BaseHttpResult<Response>>(it, getTypeReference().type) }
            .httpResultVerify()
            .map{ NullableData(it.result) }
            .applyMainThread()
            .doOnNext { currentPageCount = nextPage }
            .`as`(autoDisposable(scopeProvider!!))
            .proxyQuickAdapter(this)
            .loadMoreData(getPageSize(), lastItemIdAtomic)
    }
}
