/*
 * Serves the diagnosis screens with three calls: one adds a custom diagnosis, one lists commonly
 * used diagnoses, and one runs a paged name search. Each call builds a request, subscribes to it,
 * and parses the response string into a BaseHttpResult. The parse uses the shared Gson with a full
 * generic type. Each call then applies httpResultVerify and emits the result inside NullableData,
 * so a null payload still arrives as an item. The repository keeps no state except a constant page
 * size, so calls can run in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.CommonlyDiagnosisApiResult
import cn.daltevik.wentangdoctor.mvvm.bean.SearchDiagnosisApiResult
import cn.daltevik.wentangdoctor.mvvm.repo.IDiseaseDiagnosisRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

class DiseaseDiagnosisRepository : IDiseaseDiagnosisRepository {

    /**
     * Held as a String because request parameters are strings, so each search page asks for 20
     * entries.
     */
    private val PAGE_SIZE: String = "20"

    /**
     * The server answers with a Boolean payload, which is handed back unchanged inside
     * NullableData.
     */
    override fun addCustomDiseaseDiagnosis(customDiagnosisName: String): Observable<NullableData<Boolean>> {
        val request = ZyHttp.POST("api/medical_history/1.0/diagnosis_add")
                .addParam("diagnosisName", customDiagnosisName)
        return request
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<Boolean>>(it, object : ParameterizedTypeReference<BaseHttpResult<Boolean>>() {}.type)
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * Takes no parameters, so each call sends the same GET request.
     */
    override fun getCommonlyDiagnosis(): Observable<NullableData<CommonlyDiagnosisApiResult>> {
        val request = ZyHttp.GET("api/medical_history/1.0/diagnosis_commonly")
        return request
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<CommonlyDiagnosisApiResult>>(it, object : ParameterizedTypeReference<BaseHttpResult<CommonlyDiagnosisApiResult>>() {}.type)
                }
                .httpResultVerify()
                .map {
                    NullableData(it.result)
                }
    }

    /**
     * pageNo is sent exactly as given, with no range check, and is paired with the fixed
     * PAGE_SIZE. For example, pageNo 2 asks for the second block of 20 matches.
     */
    override fun searchDiseaseDiagnosis(diagnosisName: String, pageNo: Int): Observable<NullableData<SearchDiagnosisApiResult>> {
        val request = ZyHttp.GET("api/medical_history/1.0/diagnosis_list")
                .addParam("diagnosisName", diagnosisName)
                .addParam("pageNo", pageNo.toString())
                .addParam("pageSize", PAGE_SIZE)
        return request
                .toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<SearchDiagnosisApiResult>>(it, object : ParameterizedTypeReference<BaseHttpResult<SearchDiagnosisApiResult>>() {}.type)
                }
                .httpResultVerify()
                .map {
                    // Null results from an empty or missing payload reach callers inside
                    // NullableData, not as an error.
                    NullableData(it.result)
                }
    }
}
