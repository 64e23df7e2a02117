/*
 * Backs opinion-template management with four HTTP calls: add, delete and update are POSTs, and
 * the list is a GET. Each call adds string parameters, turns the reply into an Observable, parses
 * it with the shared Gson into a BaseHttpResult, runs httpResultVerify and emits the result
 * wrapped in NullableData. The calls share no state, so the caller may invoke them in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.OpinionTemplateBean
import cn.daltevik.wentangdoctor.mvvm.repo.IOpinionTemplateRepository
import com.welvedex.http.ZyHttp
import io.reactivex.Observable

class OpinionTemplateRepository : IOpinionTemplateRepository {

    /**
     * The result is wrapped in NullableData because RxJava 2 rejects null items, and a reply whose
     * result is null would otherwise end the stream with an error.
     */
    override fun addOpinionTemplate(templateValue: String, templateTitle: String): Observable<NullableData<Any?>> {
        // The anonymous subclass keeps BaseHttpResult's type argument at runtime despite erasure,
        // so Gson knows what type to parse into.
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<Any?>>() {}
        return ZyHttp.POST("api/medical_history/1.0/template_add")
                .addParam("templateValue", templateValue)
                .addParam("templateTitle", templateTitle)
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<Any?>>(it, typeReference.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * The id is sent as its decimal text, for example 42L becomes "42", because parameters are
     * added as strings.
     */
    override fun deleteOpinionTemplate(templateId: Long): Observable<NullableData<Any?>> {
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<Any?>>() {}
        return ZyHttp.POST("api/medical_history/1.0/template_delete")
                .addParam("templateId", templateId.toString())
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<Any?>>(it, typeReference.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    /**
     * This follows the same parse-and-verify path as add; only the endpoint and the extra
     * templateId differ.
     */
    override fun editOpinionTemplate(templateId: Long, templateValue: String, templateTitle: String): Observable<NullableData<Any?>> {
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<Any?>>() {}
        return ZyHttp.POST("api/medical_history/1.0/template_update")
                .addParam("templateId", templateId.toString())
                .addParam("templateValue", templateValue)
                .addParam("templateTitle", templateTitle)
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<Any?>>(it, typeReference.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

    override fun opinionTemplateList(templateType: Int): Observable<NullableData<BaseDataBean<List<OpinionTemplateBean>>>> {
        // The token spells out the whole nested type, so Gson builds OpinionTemplateBean objects
        // for the list elements rather than generic maps.
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<BaseDataBean<List<OpinionTemplateBean>>>>() {}
        return ZyHttp.GET("api/medical_history/1.0/template_list")
                .addParam("templateType", templateType.toString())
                .toObservable()
                .map { globalGson.fromJson<BaseHttpResult<BaseDataBean<List<OpinionTemplateBean>>>>(it, typeReference.type) }
                .httpResultVerify()
                .map { NullableData(it.result) }
    }

}
