/*
 * Repository singleton that builds ZyHttp requests for consultation-price and department endpoints
 * and returns each as an RxJava Observable. Every public method creates a GET or POST and hands it
 * to formatHttpObservable, which parses the raw response with globalGson, runs httpResultVerify,
 * then wraps the result. It keeps no fields, so calls need no particular order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.mvvm.bean.AdvisoryPriceBean
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentBean
import cn.daltevik.wentangdoctor.mvvm.bean.DepartmentEntity
import cn.daltevik.wentangdoctor.mvvm.repo.ISelectDeptRepository
import com.welvedex.http.ZyHttp
import com.welvedex.http.request.BaseHttpRequest
import io.reactivex.Observable

object SelectDeptRepository :ISelectDeptRepository {

    override fun getAdvisoryPrice(patientId:Long?): Observable<NullableData<AdvisoryPriceBean>> {

        // A non-null patientId is sent as a string query parameter and returns early; otherwise
        // the same endpoint is called without it.
        patientId?.let {
            return ZyHttp.GET("api/doctor_advisory/1.0/query_advisory_price").addParam("patientId",patientId.toString())
                    .formatHttpObservable<AdvisoryPriceBean>()
        }

       return ZyHttp.GET("api/doctor_advisory/1.0/query_advisory_price")
                .formatHttpObservable<AdvisoryPriceBean>()
    }

    override fun queryDept(name: String): Observable<NullableData<List<DepartmentBean>>> {

        return ZyHttp.GET("api/doctorInfo/1.0/query_department_marking").addParam("name", name)
                .formatHttpObservable<List<DepartmentBean>>()

    }

    override fun saveAdvisoryPrice(price: String, patientId: Long?): Observable<NullableData<Any>> {

        // The map is typed Any so a Long patientId can sit beside the String price in the JSON
        // body.
        val params = mutableMapOf<String, Any>("price" to price)

        // A null patientId leaves the key out rather than sending null.
        patientId?.let {

            params.put("patientId",it)

        }

        return ZyHttp.POST("api/doctor_advisory/1.0/modify_advisory_price").setJson(params.toJson())
                .formatHttpObservable<Any>()

    }


    override fun getDeptList(): Observable<NullableData<List<DepartmentEntity>>> {

        return ZyHttp.GET("api/doctorInfo/1.0/list_department_marking")
                .formatHttpObservable<List<DepartmentEntity>>()
    }

    /**
     * Parses the response into a [BaseHttpResult], verifies it and wraps its result in [NullableData].
     */
    private inline fun <reified T> BaseHttpRequest<*>.formatHttpObservable(): Observable<NullableData<T>> {
        // Because T is reified, this anonymous subclass keeps the full generic type, e.g.
        // BaseHttpResult<List<DepartmentBean>>, for Gson to use.
        val typeReference = object : ParameterizedTypeReference<BaseHttpResult<T>>() {}
        return this.toObservable()
                .map {
                    globalGson.fromJson<BaseHttpResult<T>>(it, typeReference.type)
                }
                .httpResultVerify()
                .map {
                    // RxJava 2 rejects null items, so the result is emitted inside NullableData.
                    NullableData(it.result)
                }
    }

}
