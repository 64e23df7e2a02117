/*
 * Declares hospital search by name and region codes, hospital creation by name, and region-list
 * loading, each returning an Observable of NullableData.
 */
package cn.daltevik.wentangdoctor.mvvm.repo

import cn.daltevik.wentangdoctor.business.bean.BaseDataBean
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.bean.CheckHospBean
import cn.daltevik.wentangdoctor.mvvm.bean.HospitalBean
import cn.daltevik.wentangdoctor.mvvm.bean.RegionBean

import io.reactivex.Observable

/**
 * page and pageSize default to 1 and 20, yet an explicit null replaces the default.
 */
interface ISelectHospitalRepository {

    // 获取医院数据
    fun getHospitalList(hospName: String, page: Int? = 1, pageSize: Int? = 20, parentCode: Long? = null, provinceCode: Long? = null, cityCode: Long? = null)
            : Observable<NullableData<List<HospitalBean>>>

	// 添加医院
    fun addHospital(hospName: String): Observable<NullableData<CheckHospBean>>

	// 获取地区接口数据
	fun getRegionList(): Observable<NullableData<BaseDataBean<List<RegionBean>>>>
}
