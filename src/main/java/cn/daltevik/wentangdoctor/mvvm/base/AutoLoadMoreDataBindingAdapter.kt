/*
 * Data-binding variant of the paging adapter. The same Gson-parsed, verified GET chain loads page
 * 1 in requestInitData and later pages in requestLoadMore, both bound to the required scope
 * provider and handed to the adapter proxy. Callers may pass buildInAfter and buildInError
 * consumers, which go unchanged to loadInitData and loadMoreData. Here the page counter is raised
 * before the request and lowered on error, and an isListDataDirty flag is kept that
 * requestInitData clears.
 */
package cn.daltevik.wentangdoctor.mvvm.base

import androidx.lifecycle.MutableLiveData
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.applyMainThread
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.common.databinding.AutoDataBindingQuickAdapter
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.chad.library.adapter.base.module.LoadMoreModule
import com.uber.autodispose.AutoDispose.autoDisposable
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import com.welvedex.http.ZyHttp.GET
import io.reactivex.functions.Consumer
import java.util.concurrent.atomic.AtomicReference

abstract class AutoLoadMoreDataBindingAdapter<T: LoadMoreItem, Response> : AutoDataBindingQuickAdapter<T>, IResponseFormat<Response, List<T>>,
    LoadMoreModule {
    /**
     * Page number most recently requested; requestLoadMore raises it before sending and lowers it
     * again if the request fails.
     */
    private var currentPageCount = 1
    /**
     * Starts empty and is shared with loadInitData and loadMoreData; when it holds a value,
     * load-more requests carry it as lastItemId.
     */
    private val lastItemIdAtomic = AtomicReference<String>(null)
    var scopeProvider: ScopeProvider? = null
        private set
    /**
     * Public flag written through setListDataDirtyFlag and cleared at the start of every
     * requestInitData.
     */
    var isListDataDirty = false
        private set

    fun setListDataDirtyFlag(isDirty: Boolean) {
        this.isListDataDirty = isDirty
    }

    /**
     * Both constructors register the same listener, so library-triggered load-more calls
     * requestLoadMore with no params and no consumers.
     */
    constructor(layoutResId: Int) : super(layoutResId) {
        setOnLoadMoreListener { requestLoadMore(null) }
    }

    constructor(layoutResId: Int, data: MutableList<T>?) : super(layoutResId, data) {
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

    /**
     * Restarts paging at page 1 without sending lastItemId; the stored id is still handed to
     * loadInitData with the page size and the optional consumers.
     */
    open fun requestInitData(
        data: MutableLiveData<Boolean>? = null,
        params: Map<String, String>? = null,
        buildInAfter: Consumer<NullableData<Response>>? = null,
        buildInError: Consumer<Throwable>? = null
    ) {
        // The subscription is bound to this scope, so nothing is requested before
        // setAutoDisposeScopeProvider has run.
        if (scopeProvider == null) throw RuntimeException("$javaClass: please call setAutoDisposeScopeProvider(scopeProvider) first")
        setListDataDirtyFlag(false)
        isListDataDirty = false
        // After this reset, the next requestLoadMore asks for page 2, whatever page the list had
        // reached.
        currentPageCount = 1
        GET(getLoadMoreRequestUrl())
            .addParam("pageNo", currentPageCount.toString())
            .addParam("pageSize", getPageSize().toString())
            .addParams(params)
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<Response>>(it, getTypeReference().type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .applyMainThread()
            .`as`<ObservableSubscribeProxy<NullableData<Response>>>(autoDisposable(scopeProvider!!))
            .proxyQuickAdapter(this)
            .loadInitData(data, lastItemIdAtomic, getPageSize(), buildInAfter, buildInError)
    }

    open fun requestLoadMore(
        params: Map<String, String>? = null,
        buildInAfter: Consumer<NullableData<Response>>? = null,
        buildInError: Consumer<Throwable>? = null
    ) {
        if (scopeProvider == null) throw RuntimeException("$javaClass: please call setAutoDisposeScopeProvider(scopeProvider) first")
        // Worked example: after init the counter is 1, so this sends pageNo=2 and keeps 2. If that
        // request errors, doOnError brings the counter back to 1, so the next attempt asks for
        // page 2 again.
        GET(getLoadMoreRequestUrl())
            .addParam("pageNo", (++currentPageCount).toString())
            .addParam("pageSize", getPageSize().toString())
            .also {
                // lastItemId is added only when an earlier load has stored one.
                lastItemIdAtomic.get()?.let { itemId ->
                    it.addParam("lastItemId", itemId)
                }
            }
            .addParams(params)
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<Response>>(it, getTypeReference().type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .applyMainThread()
            .doOnError { currentPageCount-- }
            .`as`<ObservableSubscribeProxy<NullableData<Response>>>(autoDisposable(scopeProvider!!))
            .proxyQuickAdapter(this)
            .loadMoreData(getPageSize(), lastItemIdAtomic, buildInAfter, buildInError)
    }
}
