/*
 * Exposes hospital and region lookups as RxJava Observables. Each method builds a ZyHttp GET on a
 * doctorInfo endpoint and turns it into an Observable of the raw response. It then parses that
 * response with globalGson into a BaseHttpResult of the payload type, runs httpResultVerify on it,
 * and wraps its result field in NullableData. The object holds no state, so calls can happen in
 * any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.BaseHttpResult
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.httpResultVerify
import cn.daltevik.wentangdoctor.mvvm.bean.CheckHospBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.mvvm.bean.RegionBean
import cn.daltevik.wentangdoctor.mvvm.repo.ISelectHospitalRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

object SelectHospitalRepository : ISelectHospitalRepository {
    /**
     * Takes no inputs. The payload here is a BaseDataBean wrapping the region list, while the
     * other two methods use the bean or the list directly as the payload.
     */
    override fun getRegionList(): Observable<NullableData<BaseDataBean<List<RegionBean>>>> {
        return ZyHttp.GET("api/doctorInfo/1.0/list_region")
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<BaseDataBean<List<RegionBean>>>>(it, object : ParameterizedTypeReference<BaseHttpResult<BaseDataBean<List<RegionBean>>>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    /**
     * Sends hospitalName as a query parameter to check_hospital and yields the parsed
     * CheckHospBean.
     */
    override fun addHospital(hospitalName: String): Observable<NullableData<CheckHospBean>> {
        return ZyHttp.GET("api/doctorInfo/1.0/check_hospital")
            .addParam("hospitalName", hospitalName)
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<CheckHospBean>>(it, object : ParameterizedTypeReference<BaseHttpResult<CheckHospBean>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }

    /**
     * The paging and region arguments are nullable, and each is passed as its toString() value or
     * as null. For example, pageNo 2 becomes "2", while a null cityId reaches addParam as null.
     */
    override fun getHospitalList(name: String, pageNo: Int?, pageSize: Int?, provinceId: Long?, cityId: Long?, countryId: Long?): Observable<NullableData<List<HospitalBean>>> {
        return ZyHttp.GET("api/doctorInfo/1.0/list_hospital")
            .addParam("hospitalName", name)
            .addParam("pageNo", pageNo?.toString())
            .addParam("pageSize", pageSize?.toString())
            .addParam("provinceId", provinceId?.toString())
            .addParam("cityId", cityId?.toString())
            .addParam("countryId", countryId?.toString())
            .toObservable()
            .map { globalGson.fromJson<BaseHttpResult<List<HospitalBean>>>(it, object : ParameterizedTypeReference<BaseHttpResult<List<HospitalBean>>>() {}.type) }
            .httpResultVerify()
            .map { NullableData(it.result) }
    }
}
