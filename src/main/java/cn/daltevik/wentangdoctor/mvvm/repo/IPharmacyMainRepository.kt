/*
 * Declares drug calls (adding a custom drug, paging common and used-drug lists, fetching one
 * drug's detail), each returning an Observable of NullableData.
 */
package cn.daltevik.wentangdoctor.mvvm.repo

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.mvvm.bean.DrugInfo
import cn.daltevik.wentangdoctor.mvvm.bean.DrugListResponse

import io.reactivex.Observable

/**
 * lastItemId and scene are nullable but have no default, so every caller must pass them, even as
 * null.
 */
interface IPharmacyMainRepository {

	// 新增医生自定义药品
	fun addCustomDrug(
		drugName: String,
		drugUsage: String,
		remark: String? = null
	): Observable<NullableData<Any>>

	// 获取常用药品列表
	fun getCommonDrugList(
		pageNo: Int,
		pageSize: Int,
		lastItemId: Int?,
		channel: Int? = null,
		illness: String? = ""
	): Observable<NullableData<DrugListResponse>>

	// 查询药品详情
	fun getDrugDetailInfo(drugId: Long): Observable<NullableData<DrugInfo>>

	// 获取使用药品历史列表
	fun getUsedDrugHistoryList(
		pageNum: Int,
		pageSize: Int,
		scene: Int?
	): Observable<NullableData<DrugListResponse>>

}
