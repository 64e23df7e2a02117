/*
 * Sends GET or POST requests to the pharmacy endpoints and turns each raw response string into a
 * typed value. Every method follows the same chain: build the request, call toObservable, parse
 * the text with globalGson into a BaseHttpResult, pass it through httpResultVerify, then wrap its
 * result in NullableData. The object keeps no state between calls.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse
import cn.daltevik.wentangdoctor.mvvm.repo.IPharmacyMainRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

/**
 * Stateless singleton, so callers can share it freely; all behaviour comes from the request chain
 * each method builds.
 */
object PharmacyMainRepository : IPharmacyMainRepository {
    override fun getCommonDrugList(
        pageNo: Int,
        pageSize: Int,
        lastItemId: Int?,
        channel: Int?,
        illness: String?
    ): Observable<NullableData<DrugListResponse>> {
        // The anonymous ParameterizedTypeReference subclass keeps the full generic type, so Gson
        // builds DrugListResponse instead of a bare map. NullableData lets a null result be
        // emitted, since RxJava 2 rejects null items.
        ZyHttp.GET("api/pharmacy/2.0/common_drug_list")
            .apply {
                // Paging values are sent as decimal strings; lastItemId is added only after the
                // first page.
                addParam("pageNo", pageNo.toString())
                addParam("pageSize", pageSize.toString())
                // 最后加载到的item id 第一页不需要这个字段
                if (pageNo > 1 && lastItemId != null && lastItemId >= 0) {
                    addParam("lastItemId", lastItemId.toString())
                }
                // 表示请求来源的渠道
                if (channel != null) {
                    addParam("channel", channel.toString())
                }
                // 病症描述 非必填
                if (illness.isNullOrEmpty().not()) {
                    addParam("illnessStr", illness.toString())
                }
            }.toObservable()
            .map { t -> globalGson.fromJson<BaseHttpResult<DrugListResponse>>(t, object : ParameterizedTypeReference<BaseHttpResult<DrugListResponse>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .let { return it }
    }

    override fun getUsedDrugHistoryList(
        pageNo: Int,
        pageSize: Int,
        lastItemId: Int?
    ): Observable<NullableData<DrugListResponse>> {
        ZyHttp.GET("api/pharmacy/2.0/history_prescription_list")
            .apply {
                addParam("pageNo", pageNo.toString())
                addParam("pageSize", pageSize.toString())

                // Unlike the common list, this endpoint has no non-negative check. So pageNo=2
                // with lastItemId=-1 sends "-1".
                if (pageNo > 1 && lastItemId != null) {
                    addParam("lastItemId", lastItemId.toString())
                }

            }.toObservable()
            .map { t -> globalGson.fromJson<BaseHttpResult<DrugListResponse>>(t, object : ParameterizedTypeReference<BaseHttpResult<DrugListResponse>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .let { return it }
    }

    /**
     * The Long id goes out as its decimal text, for example 1001 becomes "1001".
     */
    override fun getDrugDetailInfo(itemId: Long): Observable<NullableData<DrugInfo>> {
        ZyHttp.GET("api/pharmacy/2.0/drug_detail")
            .apply {
                addParam("itemId", itemId.toString())
            }.toObservable()
            .map { t -> globalGson.fromJson<BaseHttpResult<DrugInfo>>(t, object : ParameterizedTypeReference<BaseHttpResult<DrugInfo>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .let { return it }
    }

    override fun addCustomDrug(
        drugName: String,
        spec: String,
        enterprise: String?
    ): Observable<NullableData<Any>> {

        // Posts a JSON body instead of query parameters. The map stores enterprise even when it is
        // null, and the result is parsed as Any, so no specific shape is expected.
        ZyHttp.POST("api/pharmacy/1.0/add_custom_drug")
            .setJson(
                HashMap<String, Any?>().apply {
                    this["drugName"] = drugName
                    this["spec"] = spec
                    this["enterprise"] = enterprise
                }.toJson()
            )
            .toObservable()
            .map { t -> globalGson.fromJson<BaseHttpResult<Any>>(t, object : ParameterizedTypeReference<BaseHttpResult<Any>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
            .let { return it }
    }
}
