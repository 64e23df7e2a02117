/*
 * Builds the home screen's network requests with ZyHttp, and each method returns an Observable of
 * NullableData produced by formatHttpObservable. Most queries are GETs with no body, and
 * getGrabbingOrderList adds a query parameter. The calls that send data POST a JSON object built
 * from a hash map: the unread system message count, handling warning records, grabbing an order
 * and the system message list. The object holds only constant paths and no changing state, so its
 * methods can be called in any order.
 */
package cn.daltevik.wentangdoctor.mvvm.repo.impl

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.config.ApiConfig
import cn.daltevik.wentangdoctor.business.ext.formatHttpObservable
import cn.daltevik.wentangdoctor.business.utils.toJson
import cn.daltevik.wentangdoctor.common.data.SimpleResponseBean
import cn.daltevik.wentangdoctor.home.bean.BannerBean
import cn.daltevik.wentangdoctor.home.bean.WarningManageMessageBean
import cn.daltevik.wentangdoctor.home.mainpage.bean.MsgUnreadCountPOJO
import cn.daltevik.wentangdoctor.home.mainpage.bean.PrescriptionUnreadBean
import cn.daltevik.wentangdoctor.home.systemmsg.bean.DTMsgListPOJO
import cn.daltevik.wentangdoctor.mine.bean.ReceiveStatusBean
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderBean
import cn.daltevik.wentangdoctor.mvvm.bean.home.GrabbingOrderResult
import cn.daltevik.wentangdoctor.mvvm.page.home.model.DrugStoreUndealCountBean
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeActionIconModel
import cn.daltevik.wentangdoctor.mvvm.page.home.model.HomeTaskModel
import cn.daltevik.wentangdoctor.mvvm.page.home.model.ServicePackUnreadCountBean
import cn.daltevik.wentangdoctor.mvvm.repo.IHomePageRepository

import com.welvedex.http.ZyHttp

import io.reactivex.Observable

/**
 * 首页：接诊状态、抢单、未读统计、轮播图、任务、预警管理、快捷入口，以及系统消息列表
 */
object HomePageRepository : IHomePageRepository {

    /**
     * Relative paths for endpoints that are not taken from ApiConfig. The remaining calls use
     * ApiConfig constants.
     */
    private const val SYSTEM_MESSAGE_LIST = "api/sms/1.0/dt_msg_list"
    private const val DRUGSTORE_UNREAD_COUNT = "api/drugstore/1.0/unread_message_count"
    private const val MY_PRESCRIPTION_UNDEAL_COUNT = "api/drugstore/1.0/undeal_prescription_count"
    private const val SERVICE_PACK_UNREAD_COUNT = "api/servicePack/1.0/unread_count"
    private const val GRABBING_ORDER_LIST = "api/consult/3.0/grabbing_order_list"
    private const val QUICK_CONSULT_GRABBING_ORDER = "api/consult/3.0/grab_order"
    private const val TASK_NUM = "api/index/1.0/dt_task_num"
    private const val ACTIONS_LIST = "api/index/1.0/dt_action_icon_list"
    private const val WARNING_MANAGE_RECORD_HANDLE = "api/warn/1.0/glycemic_record_handle"

    override fun checkPrescriptionDoctor(): Observable<NullableData<ReceiveStatusBean>> {
        // Returns the Observable without subscribing, so starting the request and choosing threads
        // are left to the caller.
        return ZyHttp.GET(ApiConfig.HOME_DOCTOR_CAN_RECEIVE_PRESCRIPTION)
            .formatHttpObservable()
    }

    override fun getGrabbingOrderList(doctorId: Long): Observable<NullableData<GrabbingOrderBean>> {
        // The doctor id is sent as a string query parameter, not in a body.
        return ZyHttp.GET(GRABBING_ORDER_LIST)
            .addParam("doctorId", doctorId.toString())
            .formatHttpObservable()
    }

    override fun getUnreadSystemMessageCount(msgTypeNo: String?): Observable<NullableData<MsgUnreadCountPOJO>> {
        return ZyHttp.POST(ApiConfig.HOME_SYSTEM_MESSAGE_COUNT)
            .setJson(hashMapOf<String, Any?>("msgTypeNo" to msgTypeNo).toJson())
            .formatHttpObservable()
    }

    override fun getDrugstoreUnreadMessageCount(): Observable<NullableData<PrescriptionUnreadBean>> {
        return ZyHttp.GET(DRUGSTORE_UNREAD_COUNT)
            .formatHttpObservable()
    }

    override fun queryServicePackUnreadCount(): Observable<NullableData<ServicePackUnreadCountBean>> {
        return ZyHttp.GET(SERVICE_PACK_UNREAD_COUNT)
            .formatHttpObservable()
    }

    override fun queryMyPrescriptionUndealCount(): Observable<NullableData<DrugStoreUndealCountBean>> {
        return ZyHttp.GET(MY_PRESCRIPTION_UNDEAL_COUNT)
            .formatHttpObservable()
    }

    override fun getHomePageBanner(): Observable<NullableData<BannerBean>> {
        return ZyHttp.GET(ApiConfig.HOME_BANNER)
            .formatHttpObservable()
    }

    override fun queryTaskNum(): Observable<NullableData<HomeTaskModel>> {
        return ZyHttp.GET(TASK_NUM)
            .formatHttpObservable()
    }

    override fun getWarningManagerRedpoint(): Observable<NullableData<WarningManageMessageBean>> {
        return ZyHttp.GET(ApiConfig.HOME_WARNING_MANAGER_REDPOINT)
            .formatHttpObservable()
    }

    override fun hanlerWarningManageRecord(ids: LongArray): Observable<NullableData<SimpleResponseBean>> {
        // The record ids go into the body as one LongArray under the ids key.
        return ZyHttp.POST(WARNING_MANAGE_RECORD_HANDLE)
            .setJson(hashMapOf<String, Any>("ids" to ids).toJson())
            .formatHttpObservable()
    }

    override fun queryActionsList(): Observable<NullableData<HomeActionIconModel>> {
        return ZyHttp.GET(ACTIONS_LIST)
            .formatHttpObservable()
    }

    override fun quickConsultGrabbingOrder(doctorId: Long, orderId: Long): Observable<NullableData<GrabbingOrderResult>> {
        // Both ids go into the JSON body as Long values, unlike getGrabbingOrderList, which sends
        // doctorId as a string query parameter.
        return ZyHttp.POST(QUICK_CONSULT_GRABBING_ORDER)
            .setJson(hashMapOf<String, Any>("doctorId" to doctorId, "orderId" to orderId).toJson())
            .formatHttpObservable()
    }

    /**
     * 系统消息列表，baseId 为空时取第一页
     */
    fun getSystemMessageList(baseId: String, count: String, doctorUid: String): Observable<NullableData<DTMsgListPOJO>> {
        // This method is not part of IHomePageRepository, and all three arguments go into the body
        // as strings, count included.
        return ZyHttp.POST(SYSTEM_MESSAGE_LIST)
            .setJson(hashMapOf<String, Any>("baseId" to baseId, "count" to count, "doctorUid" to doctorUid).toJson())
            .formatHttpObservable()
    }
}
