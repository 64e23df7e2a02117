/*
 * Builds and sends requests to named server endpoints, each pairing a gateway action name with an
 * API path and the response class the answer is parsed into. Most methods fill a condition map
 * from their arguments and hand it, with those three values, to a DTListenerPresent wrapped around
 * the caller's listener, through commonPost, or commonGet for the calendar. The other two build a
 * GWRequestModel themselves and send it through NetworkActionUtil.gwRequest with
 * BaseCommonUtil.context. Every method returns the RxJava Disposable of the send, which the caller
 * can dispose to drop the request.
 */
package com.welletix.common.manager;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.bean.CalendarResponse;
import cn.daltevik.wentangdoctor.home.mainpage.bean.MsgUnreadCountPOJO;
import com.welletix.bean.MyPatientResponse;
import com.welletix.bean.MyPatientsResponse;
import com.welletix.common.model.BaseResult;
import com.welletix.common.model.ListCertResource;
import com.welletix.common.model.OrderDetail;
import com.welletix.common.model.TemplateListPOJO;
import com.welletix.common.network.DTListener;
import com.welletix.common.network.RequestCode;
import com.welletix.common.network.VolleyListener;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.ActionBase;
import com.welletix.tool.DTListenerPresent;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 接口管理类
 *
 */
public class ApiManager {

    /**
     * POSTs the caller's map unchanged as the request body, so the caller alone decides which keys
     * the upload carries; the listener gets the reply parsed as ActionBase.
     */
    public static Disposable sendIdenty(GWResponseListener listener, Map<String, Object> map) {
        GWRequestModel<ActionBase> request = new GWRequestModel<>();
        request.setResponseListener(listener);
        request.setMethodType(HttpMethodType.POST);
        request.setAction("upload-cert-resource");//服务端gateway上登记的接口action参数
        request.setApiPath("api/myinfo/1.0/dt_upload_cert_resource");//接口URL
        request.settClass(ActionBase.class);//数据回来后，用什么model解析
        request.setBodyMap(map);//条件传参map
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, request);
    }

    //查询资质认证图片
    public static Disposable listCertResource(DTListener<ActionBase> listener) {
        // A null condition map means the request carries no parameters; the reply is parsed as
        // ListCertResource, whose certList holds the entries.
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(null, ListCertResource.class, "list-cert-resource", "api/user/1.0/dt_list_cert_resource");
    }

    /**
     * 获取系统消息未读数量
     *
     * @param listener
     * @param lastVisitMsgId 最后读取消息id
     * @return
     */
    public static Disposable getMsgUnReadCount(DTListener<ActionBase> listener, long lastVisitMsgId) {
        Map<String, Object> conditionMap = new HashMap<>();
        // The id is turned into a string by concatenation, so 1024 is sent as "1024", while most
        // other methods here put raw numbers into their maps.
        conditionMap.put("baseId", lastVisitMsgId + "");
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(conditionMap, MsgUnreadCountPOJO.class, "msg-unread-count", "api/sms/1.0/dt_msg_unread_count");
    }

/*************************************未审核模板状态*************************************/
    //查询待审核模板列表
    public static Disposable ptmngUnQualifiedTemplateList(DTListener<ActionBase> listener) {
        // Takes no arguments, so the map is null; the answer is parsed as TemplateListPOJO.
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(null, TemplateListPOJO.class, "ptmng-unqualified-template-list", "api/ptmng/1.0/dt_ptmng_unqualified_template_list");
    }

    //删除待审核模板
    public static Disposable ptmngUnQualifiedTemplateRemove(DTListener<ActionBase> listener, long templateId) {
        Map<String, Object> conditionMap = new HashMap<>();
        // The id goes in as a boxed Long rather than a string, unlike baseId in getMsgUnReadCount.
        conditionMap.put("templateId", templateId);
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(conditionMap, ActionBase.class, "ptmng-unqualified-template-remove", "api/ptmng/1.0/dt_ptmng_unqualified_template_remove");
    }

    /**
     * 处理不达标患者: marks the patients' results (qualifyIdList) handled. The older send screen's form: the
     * answer, or null when the request failed, goes to listener with the action and a RequestCode outcome.
     */
    public static Disposable ptmngUnqualifiedHandle(final VolleyListener<BaseResult> listener, List<Long> qualifyIdList) {
        // The action name is held in a final local so the request and both callbacks report the
        // same name to the listener.
        final String action = "ptmng-unqualified-handle";
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("qualifyIdList", qualifyIdList);
        GWRequestModel<BaseResult> request = new GWRequestModel<>();
        // Adapts the gateway callbacks to the VolleyListener form, so callers of this method never
        // see the method, clientstatus or requestTag values.
        request.setResponseListener(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String method, int clientstatus, int requestTag) {
                // The cast relies on settClass(BaseResult.class) below; if the parse class were
                // changed, this line would throw ClassCastException.
                listener.processResult((BaseResult) result, action, RequestCode.ON_SUCCESS_CODE);
            }

            @Override
            public void errorResult(Serializable error, String method, int clientstatus, int requestTag) {
                // The error payload is dropped and null is passed, so a listener must test the
                // RequestCode before using the result.
                listener.processResult(null, action, RequestCode.ON_REQUEST_ERROR_CODE);
            }
        });
        request.setMethodType(HttpMethodType.POST);
        request.setAction(action);
        request.setApiPath("api/ptmng/1.0/dt_ptmng_unqualified_handle");
        request.settClass(BaseResult.class);
        request.setBodyMap(conditionMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, request);
    }

    //订单详情
    public static Disposable orderDetail(DTListener<ActionBase> listener, String orderNo) {
        Map<String, Object> conditionMap = new HashMap<>();
        // The order number goes into the map as given, including null, which HashMap accepts as a
        // value.
        conditionMap.put("orderNo", orderNo);
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(conditionMap, OrderDetail.class, "order-detail", "api/orders/1.0/dt_order_detail");
    }

    /**
     * 获取随访日历列表数据
     *
     * @param listener
     * @param goToFlag 跳转方向，-1 时不传跳转方向和日期
     * @param calendarDate 日期的毫秒数
     * @return
     */
    public static Disposable getCalendarList(DTListener<ActionBase> listener, int goToFlag, long calendarDate) {
        // Unlike the other maps this one is typed String to String, so both numbers are converted
        // with concatenation before they are put in.
        Map<String, String> conditionMap = new HashMap<>();
        // Only -1 leaves the map empty; any other value, 0 included, sends both keys, so goToFlag
        // 1 with 86400000 gives goToFlag "1" and calendarDate "86400000".
        if (-1 != goToFlag) {
            conditionMap.put("goToFlag", goToFlag+"");
            conditionMap.put("calendarDate", calendarDate+"");
        }
        DTListenerPresent present = new DTListenerPresent(listener);
        // The only GET in this class; the map supplies the request's parameters instead of a POST
        // body.
        return present.commonGet(conditionMap, CalendarResponse.class, "my-calendar", "api/user/1.0/dt_my_calendar");
    }

    /**
     * 获取患者随访信息
     * @param listener
     * @param pUid
     * @param code
     * @param name
     * @return
     */
    public static Disposable getMyVisitInfo(DTListener<ActionBase> listener, int pUid, int code, String name) {
        // The two ints are boxed as Integer and name may be null; the reply is parsed as
        // MyPatientResponse, the same type upVisitTime uses.
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("pUid", pUid);
        conditionMap.put("code", code);
        conditionMap.put("name", name);
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(conditionMap, MyPatientResponse.class, "follow-detail", "api/user/1.0/follow_detail");
    }

    /**
     * 获取某日期下，随访的患者列表
     * @param listener
     * @param calendarDateTime
     * @return
     */
    public static Disposable getMyPatients(DTListener<ActionBase> listener, long calendarDateTime) {
        Map<String, Object> conditionMap = new HashMap<>();
        // The millisecond value goes in as a boxed Long, whereas getCalendarList sends its date as
        // a string.
        conditionMap.put("calendarDateTime", calendarDateTime);
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(conditionMap, MyPatientsResponse.class, "my-follow-user", "api/user/1.0/dt_my_follow_user");
    }

    /**
     * 保存随访时间
     * @param listener
     * @param code
     * @param pUid
     * @param visitTimeList
     * @param name
     * @return
     */
    public static Disposable upVisitTime(DTListener<ActionBase> listener, int code, int pUid, List<MyPatientResponse.returnVisitTime> visitTimeList, String name) {
        // The visit times travel as the list object itself under visitTimeList, next to the same
        // code, pUid and name keys getMyVisitInfo sends.
        Map<String, Object> conditionMap = new HashMap<>();
        conditionMap.put("code", code);
        conditionMap.put("pUid", pUid);
        conditionMap.put("name", name);
        conditionMap.put("visitTimeList", visitTimeList);
        DTListenerPresent present = new DTListenerPresent(listener);
        return present.commonPost(conditionMap, MyPatientResponse.class, "follow-time-save", "api/user/1.0/dt_follow_time_save");
    }
}
