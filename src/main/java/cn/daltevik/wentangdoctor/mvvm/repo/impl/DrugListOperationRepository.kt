/*
 * Exposes three pharmacy requests as Rx streams: adding a common drug, deleting one, and fetching
 * the drug type list. Every method builds the same chain. ZyHttp emits the raw response string,
 * Gson parses it into a BaseHttpResult with the expected payload type, and httpResultVerify is
 * applied. The result field is then wrapped in NullableData. Finally the chain is bound through
 * AutoDispose to the single shared scopeProvider, so callers receive a subscribe proxy instead of
 * a plain Observable.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import androidx.lifecycle.Lifecycle

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.DrugTypeResponse
import cn.daltevik.wentangdoctor.mvvm.repo.IDrugListOperationRepository

import com.uber.autodispose.AutoDispose
import com.uber.autodispose.ObservableSubscribeProxy
import com.uber.autodispose.ScopeProvider
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider
import com.welvedex.http.ZyHttp

class DrugListOperationRepository(private val scopeProvider: ScopeProvider) : IDrugListOperationRepository {

    /**
     * Scopes every subscription made through this repository to the given lifecycle, ending it at
     * ON_DESTROY.
     */
    constructor(lifecycle: Lifecycle) : this(AndroidLifecycleScopeProvider.from(lifecycle, Lifecycle.Event.ON_DESTROY))

    override fun addCommonDrug(itemId: Long): ObservableSubscribeProxy<NullableData<Any>> {
        return ZyHttp.POST("api/pharmacy/2.0/add_common_drug")
            .addParam("itemId", itemId.toString())
            .toObservable()
            .map {
                // The anonymous ParameterizedTypeReference subclass keeps the full generic type at
                // runtime, so Gson can build BaseHttpResult with its type argument despite
                // erasure.
                globalGson.fromJson<BaseHttpResult<Any>>(
                    it,
                    object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type
                )
            }
            .httpResultVerify()
            .map {
                // RxJava 2 rejects null emissions, so a possibly null result is carried inside
                // NullableData.
                NullableData(it.result)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
    }

    /**
     * The id is sent as a string form parameter, the same way as in addCommonDrug.
     */
    override fun deleteCommonDrug(itemId: Long): ObservableSubscribeProxy<NullableData<Any>> {
        return ZyHttp.POST("api/pharmacy/1.0/delete_common_drug")
            .addParam("itemId", itemId.toString())
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<Any>>(
                    it,
                    object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type
                )
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
    }

    /**
     * Takes no parameters; the payload is parsed as DrugTypeResponse instead of Any.
     */
    override fun getDrugTypeList(): ObservableSubscribeProxy<NullableData<DrugTypeResponse>> {
        return ZyHttp.GET("api/pharmacy/2.0/drug_type")
            .toObservable()
            .map {
                globalGson.fromJson<BaseHttpResult<DrugTypeResponse>>(
                    it,
                    object : ParameterizedTypeReference<BaseHttpResult<DrugTypeResponse>>() {}.type
                )
            }
            .httpResultVerify()
            .map {
                NullableData(it.result)
            }
            .`as`(AutoDispose.autoDisposable(scopeProvider))
    }
}
