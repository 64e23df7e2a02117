/*
 * Builds and sends the doctor-side gateway requests for messaging, patient lists and groups,
 * glucose and HbA1c data, alerts, prescriptions, mall item search, pricing, income and health
 * recipes. Each request method fills a fresh GWRequestModel with the listener, the HTTP method,
 * the API path and the class the reply is decoded into. It attaches its arguments as a body map or
 * a query map and passes the model with an Android context to NetworkActionUtil.gwRequest. No
 * request state is kept between calls. Most methods return the Disposable from gwRequest, a few
 * return void, and some return null without sending when their input is empty.
 */
package com.albebex.manager;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.welletix.action.NetworkActionUtil;
import cn.daltevik.wentangdoctor.im.bean.AddChnageHealthPrescriptionResult;
import com.welletix.bean.AdvisoryPriceResult;
import com.welletix.bean.ArticleBean;
import com.welletix.bean.ChildBirthList;
import com.welletix.bean.ExpiredWarningValueRespBody;
import com.welletix.bean.GestationWeightData;
import com.welletix.bean.HealthFileBaseData;
import com.welletix.bean.ModifyPriceResult;
import com.welletix.bean.MyIncomeResult;
import com.welletix.bean.OtherServiceResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientBean;
import com.welletix.bean.PatientRecent50Result;
import com.welletix.bean.PushMsgStatus;
import com.welletix.bean.SearchCommodityListData;
import com.welletix.bean.ServicePacketInfo;
import com.welletix.bean.WarningValueListRespBody;
import cn.daltevik.wentangdoctor.patient.bean.WeeklyResult;
import com.welletix.im.aidl.MassMessage;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.DrugCategoryModel;
import com.welletix.im.model.HealthRecipePojo;
import com.welletix.im.model.IHPatientInfo;
import com.welletix.im.model.MassMessageReq;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.BaseModel;
import com.welletix.model.CourseListData;
import cn.daltevik.wentangdoctor.im.bean.HealthPrescriptionDetailModel;
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_doctor.area_main.tag.PatientFlagPOJOBody;
import cn.daltevik.wentangdoctor.mine.bean.HospitalHistoryNewModel;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;
import com.albebex.model.DrugCategoryType;
import com.albebex.model.DrugIdQueryRes;
import com.albebex.model.GuideResult;
import com.albebex.model.Hba1cListModel;
import com.albebex.model.PatientSearchResult;
import com.albebex.result.BasicTargetResult;
import com.albebex.result.BiochemicalResult;
import com.albebex.result.DiseaseRemarkResult;
import com.albebex.result.DoctorInfoResult;
import com.albebex.result.GcHbStaisticResult;
import cn.daltevik.wentangdoctor.patient.bean.GroupListResult;
import com.albebex.result.ListGroupResult;
import cn.daltevik.wentangdoctor.patient.bean.MedicationPlanResult;
import com.albebex.result.PatientListResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;
import com.albebex.result.PatientSugarTargetResult;
import com.albebex.result.PatientsCIdsReult;
import com.albebex.result.ProtocolResult;
import com.albebex.result.RedPointIndexResult;
import cn.daltevik.wentangdoctor.patient.bean.ReportItemListResult;
import com.albebex.result.ReqBody;
import com.albebex.result.SmbgDetectInfoResult;
import com.albebex.result.SmbgDetectStatResult;
import cn.daltevik.wentangdoctor.patient.bean.ThyroidResult;
import com.albebex.result.WeekSugarListResult;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The class has no mutable per-request fields. The shared instance from getInstance and any
 * instance made with the public constructor therefore build identical requests for identical
 * arguments.
 */
public class MedicalApiManager {

    /**
     * Every path kept as a constant is read by name in a method below. DELETE_HEALTH_RECIPE is
     * read by deleteHealthPrescriptionDetail, ADD_OR_UPDATE_HEALTH_RECIPELISTS by
     * addOrReplaceHealthPrescription, CUSTOM_HEALTH_RECIPELISTS by getCustomHealthRecipelists, and
     * QUERY_HEALTH_RECIPE_DETAIL by queryHealthPrescriptionDetail.
     */
    public static final String DELETE_HEALTH_RECIPE = "api/guide/2.0/md_delete_user_health";//删除健康处方
    public static final String ADD_OR_UPDATE_HEALTH_RECIPELISTS = "api/guide/2.0/md_addOrUpdate_health";//新增和修改接口
    public static final String CUSTOM_HEALTH_RECIPELISTS = "api/guide/2.0/md_health_template_list";//常用
    public static final String QUERY_HEALTH_RECIPE_DETAIL = "api/guide/2.0/md_health_detail";//根据id获取方案
    /**
     * Unlike its neighbours, this path is an instance field, not a static one. It can only be
     * reached through an instance; sendHealthPrescription is the method that reads it.
     */
    public final String ADD_HEALTH_PRESCRIPTION = "api/guide/2.0/md_add_health_records";//发送健康处方
    /**
     * queryAdvicePrice posts to the query path with an empty body, and modifyAdvicePrice posts a
     * single price value to the modify path.
     */
    public static final String QUERY_ADVISORY_PRICE = "api/order-advisory/1.0/query_doctor_advisory_price";//查询咨询价
    public static final String MODIFY_ADVISORY_PRICE = "api/order-advisory/1.0/modify_doctor_advisory_price";//修改咨询价
    /**
     * searchCommodityForHealthPrescriptionWithKeyWord uses this as its GET path.
     */
    public static final String MALL_CATEGORY_SEARCH = "api/mall/1.0/mall_search_list";//商城搜索
    /**
     * queryHbA1cHistory posts to this path with attr set to "hba1c" to page through HbA1c entries.
     */
    public static final String GET_SIMPLE_DYNAMIC_MEDINFO = "api/user/1.0/md_user_get_simple_dynamic";//获取简要档案
    /**
     * getDoctorGardenDatas sends a GET to this path and decodes the reply as a list of
     * ArticleBean.
     */
    public final static String DOCTOR_GARDEN_DATAS = "api/user/1.0/md_list_garden";

    /**
     * The constructor is public, so callers may create their own instances alongside the shared
     * one. It initializes nothing because the class keeps no per-call state.
     */
    public MedicalApiManager() {

    }

    /**
     * This is the holder idiom. The JVM initializes SingletonHolder, and so creates instance, only
     * when getInstance first reads it, not when MedicalApiManager itself is loaded.
     */
    private static class SingletonHolder {
        private static MedicalApiManager instance = new MedicalApiManager();
    }

    /**
     * Every call returns the same holder instance that was created on the first call.
     */
    public static MedicalApiManager getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * 获取现行的系统配置
     *
     * @param responseListener
     * @return
     */
    public Disposable getImSystemConfig(GWResponseListener responseListener) {
        // This is a GET with an empty query map. The reply is decoded into a plain HashMap rather
        // than a typed bean, so the listener must look up the configuration keys itself.
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.GET);
        gwRequestModel.setApiPath("/api/chat/1.0/system_config");
        gwRequestModel.settClass(HashMap.class);
        gwRequestModel.setQueryMap(new HashMap<>());
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }


    /**
     * 群发消息  api/chat/1.0/md_group_gather
     *
     * @param responseListener
     * @param text
     * @param imgList
     * @param speBody
     * @return
     */
    public Disposable chatGroupGather(GWResponseListener responseListener,
                               String text,
                               List<String> imgList, HashMap<String, String> speBody) {
        // A single timestamp read serves as both sendKey and createDate, so the two fields of one
        // mass message always carry the same value. chatGroupRecipient later takes a parameter of
        // the same name, sendKey.
        long time = System.currentTimeMillis();
        MassMessageReq massMessageReq = new MassMessageReq();
        MassMessageReq.Body body = new MassMessageReq.Body();
        body.setText(text);
        // The message type follows the image list. A non-null, non-empty list is attached to the
        // body and marks the message RichText. A null or empty list gives Text and leaves the
        // body's image list unset. For example, two image URLs give RichText, while an empty list
        // gives Text with only the text set.
        if (imgList != null && imgList.size() > 0) {
            body.setImageList(imgList);
            massMessageReq.setType("RichText");
        } else {
            massMessageReq.setType("Text");
        }
        // The message object is nested under chatMessage, beside the flat sendKey, createDate,
        // ownerId and speBody entries. ownerId comes from BaseCommonUtil.getUid(), so the caller
        // never supplies it. speBody is put as given, including when it is null.
        massMessageReq.setVersion("2.0");
        massMessageReq.setBody(body);
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("chatMessage", massMessageReq);
        bodyMap.put("sendKey", time);
        bodyMap.put("createDate", time);
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        bodyMap.put("speBody", speBody);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/md_group_gather");
        gwRequestModel.settClass(MassMessage.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 孕期体重
     *
     * @param responseListener
     * @param page
     * @param pid
     * @return
     */
    public Disposable queryGestationWeight(GWResponseListener responseListener, int page, long pid) {
        // The page size is fixed at 20, and attr "weight" selects the series. The patient goes
        // under pid. queryHbA1cHistory sends the same attr/limit/page shape, but uses the key
        // patientId and the GET_SIMPLE_DYNAMIC_MEDINFO path.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("attr", "weight");
        bodyMap.put("limit", 20);
        bodyMap.put("page", page);
        bodyMap.put("pid", pid);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/user/1.0/md_get_gestation_weight_list");
        gwRequestModel.settClass(GestationWeightData.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 查询推送消息状态
     *
     * @param listener
     * @param sendTime
     * @return
     */
   public Disposable doctorPushMsgStatus(GWResponseListener listener, long sendTime){
       // The query is keyed only by sendTime, which is the same kind of long value that
       // doctorPushRemindMsg posts with its messages. The reply decodes into PushMsgStatus.
       Map<String,Object> bodyMap = new HashMap<>();
       bodyMap.put("sendTime",sendTime);
       GWRequestModel gwRequestModel = new GWRequestModel<>();
       gwRequestModel.setResponseListener(listener);
       gwRequestModel.setMethodType(HttpMethodType.POST);
       gwRequestModel.setApiPath("/api/user/1.0/md_doctorPushMsgStatus");
       gwRequestModel.settClass(PushMsgStatus.class);
       gwRequestModel.setBodyMap(bodyMap);
       return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
   }

    /**
     * Both message texts and the send time travel in one body. Each text is put unconditionally,
     * so a null text is still entered under its key. The reply is read only as a BaseModel.
     */
    public Disposable doctorPushRemindMsg(GWResponseListener gwResponseListener,String pregencyMsgInfo, String postpartumMsgInfo, long sendTime) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pregencyMsgInfo", pregencyMsgInfo);
        bodyMap.put("postpartumMsgInfo", postpartumMsgInfo);
        bodyMap.put("sendTime", sendTime);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("/api/user/1.0/md_doctorPushRemindMsg");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取180天内的宝宝信息列表
     *
     * @param gwResponseListener
     * @param page
     * @param limit
     * @return
     */
    public Disposable getBabyInfoListWith180Day(GWResponseListener gwResponseListener, int page, int limit) {
        // page and limit are converted to strings before they are put. For example, page 2 and
        // limit 20 become "2" and "20", unlike the numeric paging values most other methods here
        // send.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("page", String.valueOf(page));
        bodyMap.put("limit", String.valueOf(limit));

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("/api/user/1.0/md_getBabyInfoListWith180Day");
        gwRequestModel.settClass(ChildBirthList.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 消息接收列表
     * /api/chat/1.0/md_group_recipient
     *
     * @param gwResponseListener 接口返回需要访问的回调函数监听器
     * @param sendKey            消息唯一标识
     * @param start              开始位置
     * @param limit              分页大小
     * @return
     */
    public Disposable chatGroupRecipient(GWResponseListener gwResponseListener, long sendKey,
                                  int start, int limit) {
        // start is an offset and limit a page size. ownerId is filled from
        // BaseCommonUtil.getUid(), the same source chatGroupGather uses, so the caller passes only
        // the message key and the paging values.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("sendKey", sendKey);
        bodyMap.put("start", start);
        bodyMap.put("limit", limit);
        bodyMap.put("ownerId", BaseCommonUtil.getUid());
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/chat/1.0/md_group_recipient");
        gwRequestModel.settClass(PatientBean.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * /api/user/1.0/md_getRemindUserList
     * 获取提醒用户列表
     * @param gwResponseListener
     * @param remindMsgType
     * @return
     */
    public Disposable getRemindUserList(GWResponseListener gwResponseListener, int remindMsgType) {
        // The remind message type is sent under the key type. Replies decode into PatientBean, the
        // same class chatGroupRecipient decodes into.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("type", remindMsgType);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("/api/user/1.0/md_getRemindUserList");
        gwRequestModel.settClass(PatientBean.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 患者标记标签
     *
     * @param gwResponseListener 接口返回需要访问的回调函数监听器
     * @param patientId          病患id
     * @param doctorId           医生id
     * @return
     */
    public Disposable patientFlag(GWResponseListener gwResponseListener, String patientId, String doctorId) {
        // Both ids are passed and sent as strings here, whereas most patient calls below send
        // numeric ids.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        bodyMap.put("doctorId", doctorId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/user/1.0/md_patientFlag");
        gwRequestModel.settClass(PatientFlagPOJOBody.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }


    /**
     * 获取GC和HbA1c统计
     *
     * @param gwResponseListener
     * @return
     */
    public Disposable getGCandHBA1CStatistics(GWResponseListener gwResponseListener) {
        // No body is sent, because the map is null. The cache key is the fixed path, so every call
        // uses the same key no matter which screen asks.
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_medication_gcAndHbStatistics");
        gwRequestModel.setCacheKey("api/medication/1.0/md_medication_gcAndHbStatistics");
        gwRequestModel.settClass(GcHbStaisticResult.class);
        gwRequestModel.setBodyMap(null);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);

    }

    /**
     * 获取分组列表
     *
     * @param gwResponseListener
     * @return
     */
    public Disposable getListGroup(GWResponseListener gwResponseListener) {
        // This sends an empty body map, not null, with a fixed cache key. getGroupListGroup posts
        // to the same path with a patientId and a per-patient key, and decodes into
        // GroupListResult instead of ListGroupResult.
        Map<String, Object> bodyMap = new HashMap<>();
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/2.0/md_group_listGroup");
        gwRequestModel.setCacheKey("api/group/2.0/md_group_listGroup");
        gwRequestModel.settClass(ListGroupResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 添加分组
     *
     * @param gwResponseListener
     * @param groupName
     * @param groupDesc
     * @param patientIdList
     * @return
     */
    public Disposable addGroup(GWResponseListener gwResponseListener, String groupName, String groupDesc, ArrayList<Long> patientIdList) {
        // All three values are put as given. A null or empty patientIdList is still sent under its
        // key, and the reply is read only as a BaseModel.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("groupName", groupName);
        bodyMap.put("groupDesc", groupDesc);
        bodyMap.put("patientIdList", patientIdList);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_addGroup");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);

    }


    /**
     * 修改分组
     *
     * @param gwResponseListener
     * @param groupId
     * @param groupName
     * @param groupDesc
     * @return
     */


    public Disposable modifyGroup(GWResponseListener gwResponseListener, Long groupId, String groupName, String groupDesc) {
        // groupName, groupDesc and groupId are put unconditionally, so a null name or description
        // is sent as a null entry rather than being left out.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("groupName", groupName);
        bodyMap.put("groupDesc", groupDesc);
        bodyMap.put("groupId", groupId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_modifyGroup");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }


    /**
     * 分组删除病患
     *
     * @param gwResponseListener
     * @param groupId
     * @param type
     * @param patientIdList
     * @return
     */
    public Disposable operateGroup(GWResponseListener gwResponseListener, Long groupId, Byte type, ArrayList<Long> patientIdList) {
        // type is a boxed Byte here. The other operateGroup overload further down posts to the
        // same path, but with an int type, a single Integer patient id wrapped in an array, and a
        // groupName.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("groupId", groupId);
        bodyMap.put("type", type);
        bodyMap.put("patientIdList", patientIdList);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_operateGroup");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);

    }

    /**
     * 删除分组
     *
     * @param gwResponseListener
     * @param groupId
     * @return
     */
    public Disposable removeGroup(GWResponseListener gwResponseListener, Long groupId) {
        // Only the group id is sent, and the reply is read as a BaseModel.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("groupId", groupId);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_removeGroup");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);

    }

    /**
     * 我的病患列表
     *
     * @param gwResponseListener
     * @param baseLine
     * @param searchName
     * @return
     */

    public Disposable getListMyPatient(GWResponseListener gwResponseListener, String baseLine, String searchName) {
        // baseline and searchName are added only when TextUtils.isEmpty is false, so null and ""
        // both leave the key out. For example, baseLine "" with searchName "abc" sends a body
        // holding only searchName.
        Map<String, Object> bodyMap = new HashMap<>();
        if (!TextUtils.isEmpty(baseLine)) bodyMap.put("baseline", baseLine);
        if (!TextUtils.isEmpty(searchName)) bodyMap.put("searchName", searchName);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/relation/1.0/md_relation_listMyPatient");
        gwRequestModel.settClass(PatientListResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 科室病患列表
     *
     * @param gwResponseListener
     * @param baseline
     * @param searchName
     * @return
     */
    public Disposable getListDepartmentPatient(GWResponseListener gwResponseListener, String baseline, String searchName) {
        // This uses the same skip-if-empty rule as getListMyPatient and the same PatientListResult
        // reply. Only the path differs, selecting the department's patients.
        Map<String, Object> bodyMap = new HashMap<>();
        if (!TextUtils.isEmpty(baseline)) bodyMap.put("baseline", baseline);
        if (!TextUtils.isEmpty(searchName)) bodyMap.put("searchName", searchName);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/relation/1.0/md_relation_listDepartmentPatient");
        gwRequestModel.settClass(PatientListResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取所有病患列表
     *
     * @param gwResponseListener
     * @param baseline
     * @param searchName
     * @return
     */
    public Disposable getListAllPatient(GWResponseListener gwResponseListener, String baseline, String searchName) {
        // This uses the same skip-if-empty rule and reply class as the two list methods above, but
        // posts to the listAllMyPatient path.
        Map<String, Object> bodyMap = new HashMap<>();
        if (!TextUtils.isEmpty(baseline)) bodyMap.put("baseline", baseline);
        if (!TextUtils.isEmpty(searchName)) bodyMap.put("searchName", searchName);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/relation/1.0/md_relation_listAllMyPatient");
        gwRequestModel.settClass(PatientListResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 分组病患列表
     *
     * @param gwResponseListener
     * @param baseLine
     * @param groupId
     * @return
     */

    public Disposable getListGroupPatient(GWResponseListener gwResponseListener, String baseLine, Long groupId) {
        // baseline is skipped when empty, but groupId is always put, so a null groupId is still
        // sent under its key.
        Map<String, Object> bodyMap = new HashMap<>();
        if (!TextUtils.isEmpty(baseLine)) bodyMap.put("baseline", baseLine);
        bodyMap.put("groupId", groupId);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_relation_listGroupPatient");
        gwRequestModel.settClass(PatientListResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 向服务器发送上报的数据
     *
     * @param gwResponseListener
     * @param moduleCode
     * @return
     */
    public Disposable redPointBehavior(GWResponseListener gwResponseListener, String moduleCode) {
        // The module code is sent as given, and the reply is read only as a BaseModel.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("moduleCode", moduleCode);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_medication_saveBehavior");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取医生基本信息
     *
     * @param gwResponseListener
     * @return
     */
    public Disposable getDoctorInfo(GWResponseListener gwResponseListener) {
        // Nothing is sent in the body, because the map is null. The cache key equals the path, so
        // every call shares one key for the current doctor's info.
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_doctor_info");
        gwRequestModel.setCacheKey("api/medication/1.0/md_doctor_info");
        gwRequestModel.settClass(DoctorInfoResult.class);
        gwRequestModel
                .setBodyMap(null);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 判断是否需要小红点
     *
     * @param gwResponseListener
     * @return
     */

    public Disposable getRedPointIndex(GWResponseListener gwResponseListener) {
        // The body is null and, unlike getDoctorInfo, no cache key is set. The result arrives as a
        // RedPointIndexResult.
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/alarm/1.0/md_red_point_index");
        gwRequestModel.settClass(RedPointIndexResult.class);
        gwRequestModel
                .setBodyMap(null);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 记录红点点击
     *
     * @param gwResponseListener
     * @param key 1:血糖异常提醒 2:危险血糖数据 3:糖化异常提醒 4:集中查看血糖数据严重异常 5:新版本更新小红点
     * @return
     */
    public Disposable redPointClick(GWResponseListener gwResponseListener, int key) {
        // The click key is sent as an int under key, using the codes listed above.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("key", key);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/alarm/1.0/md_red_point_click");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 集中查看每周血糖数据
     *
     * @param gwResponseListener
     * @param moduleCode           1:查看未处理病患 2:查看近期完成处理病患
     * @param dealState
     * @param baseLine
     * @return
     */
    public Disposable getWeekSugarList(GWResponseListener gwResponseListener, int moduleCode, int dealState,
                                String baseLine) {

        // baseline is put even when it is null or empty, unlike the patient-list methods that skip
        // an empty baseline. getHba1cList sends this same three-key body to a different path and
        // also decodes into WeekSugarListResult.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("moduleCode", moduleCode);
        bodyMap.put("dealState", dealState);
        bodyMap.put("baseline", baseLine);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_medication_glucoseUser");
        gwRequestModel.settClass(WeekSugarListResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);

    }

    /**
     * 获取HbA1c统计
     *
     * @param gwResponseListener
     * @param moduleCode              1:查看未处理病患 2:查看近期完成处理病患
     * @param dealState
     * @param baseLine
     * @return
     */
    public Disposable getHba1cList(GWResponseListener gwResponseListener, int moduleCode, int dealState, String baseLine) {

        // This differs from getWeekSugarList only by its path, the hba1cUser endpoint. The body
        // keys, the unconditional baseline and the reply class are the same.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("moduleCode", moduleCode);
        bodyMap.put("dealState", dealState);
        bodyMap.put("baseline", baseLine);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_medication_hba1cUser");
        gwRequestModel.settClass(WeekSugarListResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取（新）个人信息
     *
     * @param gwResponseListener
     * @param patientId
     * @return
     */
    public Disposable getPatientBasicInfo(GWResponseListener gwResponseListener, long patientId) {
        // The cache key is the path with the id appended. For example, patientId 42 gives
        // "api/patient/1.0/md_patient_basicInfo42", so each patient gets a separate key. The other
        // per-patient fetches below build their keys by the same path-plus-id rule.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_basicInfo");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_basicInfo" + patientId);
        gwRequestModel.settClass(PatientResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取病患疾病备注
     *
     * @param gwResponseListener
     * @param patientIds
     * @param diseaseRemark      eg:T2D,DM1 等备注
     * @return
     */

    public Disposable getDiseaseRemark(GWResponseListener gwResponseListener, long patientIds, String diseaseRemark) {
        // The single long patientIds is sent under the key patientId, and diseaseRemark is put as
        // given, null included.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientIds);
        bodyMap.put("diseaseRemark", diseaseRemark);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_disease_remark");
        gwRequestModel.settClass(DiseaseRemarkResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 获取甲状腺结节详细信息
     *
     * @param responseListener
     * @param reqBody
     * @return
     */
    public Disposable getUserDisease(GWResponseListener responseListener, ReqBody reqBody) {
        // The whole ReqBody object sits under one entry named reqBody, so the body map holds a
        // single nested value instead of flat fields.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("reqBody", reqBody);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/user/1.0/md_user_disease_get");
        gwRequestModel.settClass(ThyroidResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /*
    * 渲染病患列表场景，新版--获取最近50条
    * */
    public Disposable getGroupPatientRecent50(GWResponseListener responseListener) {
        // The body map is empty, so the call carries no parameters of its own. The reply decodes
        // into PatientRecent50Result.
        Map<String, Object> bodyMap = new HashMap<>();
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_doctor_patient_search_latest_patients");
        gwRequestModel.settClass(PatientRecent50Result.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * doctorId comes from BaseCommonUtil.getUid(). doctorType is read with SpUtil.getSP under the
     * key uid + "doctype", with 0 as the default argument; for example, uid 1001 reads
     * "1001doctype". start and end are boxed Longs and are put even when null.
     */
    public Disposable getWeeklyStatistics(GWResponseListener responseListener, int pageType, Long start, Long end) {

        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageType", pageType);
        bodyMap.put("doctorId", BaseCommonUtil.getUid());
        bodyMap.put("doctorType", SpUtil.getSP(BaseCommonUtil.context, BaseCommonUtil.getUid() + "doctype", 0));
        bodyMap.put("start", start);
        bodyMap.put("end", end);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_doctors_patient_week_statistics");
        gwRequestModel.settClass(WeeklyResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This shares PatientResult with getPatientBasicInfo but uses its own path and a path-plus-id
     * cache key. With patientId 7, for example, the key ends in "md_patient_commentInfo7".
     */
    public Disposable getPatientCommentInfo(GWResponseListener responseListener, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_commentInfo");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_commentInfo" + patientId);
        gwRequestModel.settClass(PatientResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This is a per-patient fetch with a path-plus-id cache key. The reply decodes into
     * SmbgDetectStatResult.
     */
    public Disposable getPatientSmbgDetectStat(GWResponseListener responseListener, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_smbgDetectStat");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_smbgDetectStat" + patientId);
        gwRequestModel.settClass(SmbgDetectStatResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This follows the same per-patient pattern, but the reply decodes into PatientInfoPOJO rather
     * than a result class from the result package.
     */
    public Disposable getPatientSmbgTendencyAdapt(GWResponseListener responseListener, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_smbgTendencyAdapt");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_smbgTendencyAdapt" + patientId);
        gwRequestModel.settClass(PatientInfoPOJO.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * No patient is involved. The body is null and the cache key is the bare path, so all callers
     * share one key for the report item list.
     */
    public Disposable getPatientJumpReportItems(GWResponseListener responseListener) {
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_jumpReportItems");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_jumpReportItems");
        gwRequestModel.settClass(ReportItemListResult.class);
        gwRequestModel.setBodyMap(null);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This lives under the bloodsugar API rather than the patient API. It still keys the cache by
     * path plus patientId and decodes into PatientSugarTargetResult.
     */
    public Disposable getPatientSugarTarget(GWResponseListener responseListener, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/bloodsugar/1.0/md_health_doctor_patient_target");
        gwRequestModel.setCacheKey("api/bloodsugar/1.0/md_health_doctor_patient_target" + patientId);
        gwRequestModel.settClass(PatientSugarTargetResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This follows the per-patient pattern, with a cache key such as
     * "api/patient/1.0/md_patient_medicationPlan7" for patientId 7. The reply decodes into
     * MedicationPlanResult.
     */
    public Disposable getMedicationPlan(GWResponseListener responseListener, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_medicationPlan");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_medicationPlan" + patientId);
        gwRequestModel.settClass(MedicationPlanResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This uses the version 2.0 bloodsugar path with the usual path-plus-id cache key. The reply
     * decodes into SmbgDetectInfoResult.
     */
    public Disposable getPatientSmbgDetectInfo(GWResponseListener responseListener, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/bloodsugar/2.0/md_sugars_smbgDetectInfo");
        gwRequestModel.setCacheKey("api/bloodsugar/2.0/md_sugars_smbgDetectInfo" + patientId);
        gwRequestModel.settClass(SmbgDetectInfoResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     *
     * @param responseListener
     * @param targetType 1:finish  2:ignore
     * @param paientIds
     * @return
     */
    public Disposable saveGuidanceRecord(GWResponseListener responseListener, int targetType, int[] paientIds) {
        // The id array is put as an int[], and targetType follows the Javadoc codes. The cache key
        // appends a Gson rendering of the whole body. For example, targetType 1 with ids {5, 6}
        // appends a JSON object holding "patientIds":[5,6] and "targetType":1, so different id
        // sets or target types give different keys.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("patientIds", paientIds);
        bodyMap.put("targetType", targetType);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/medication/1.0/md_medication_saveGuidanceRecord");
        gwRequestModel.setCacheKey("api/medication/1.0/md_medication_saveGuidanceRecord" + new Gson().toJson(bodyMap));
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * patientId is a boxed Integer. A null id is put into the body, and string concatenation turns
     * the key into "api/patient/1.0/md_patient_basicTargetnull".
     */
    public Disposable patientBasicTarget(GWResponseListener responseListener, Integer patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_basicTarget");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_basicTarget" + patientId);
        gwRequestModel.settClass(BasicTargetResult.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This follows the same boxed-id pattern as patientBasicTarget. The cache key is the path plus
     * the id, and a null id yields the suffix "null".
     */
    public Disposable patientBiochemical(GWResponseListener responseListener, Integer patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/patient/1.0/md_patient_biochemical");
        gwRequestModel.setCacheKey("api/patient/1.0/md_patient_biochemical" + patientId);
        gwRequestModel.settClass(BiochemicalResult.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * This posts to the same path as getListGroup, but adds a patientId and a per-patient cache
     * key. Replies decode into GroupListResult, the class the patient detail screens read group
     * membership from.
     */
    public Disposable getGroupListGroup(GWResponseListener responseListener, Integer patientId) {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_listGroup");
        gwRequestModel.setCacheKey("api/group/1.0/md_group_listGroup" + patientId);
        gwRequestModel.settClass(GroupListResult.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * The single patientId is wrapped in a one-element Integer array, so patientId 7 is sent as
     * patientIdList [7]. groupName is sent here, which the Byte-typed overload does not do.
     */
    public Disposable operateGroup(GWResponseListener responseListener, Integer patientId, Long groupId, String groupName, int type) {
        Map<String, Object> dataMap = new HashMap<String, Object>();
        dataMap.put("patientIdList", new Integer[]{patientId});
        dataMap.put("groupId", groupId);
        dataMap.put("groupName", groupName);
        dataMap.put("type", type);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_operateGroup");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel.setBodyMap(dataMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * The id is sent under patientId together with the description, mark name and mark mobile.
     * Each value is put even when null.
     */
    public Disposable departmentSavePatientMark(GWResponseListener responseListener, Long id, String patientDesc, String patientMarkName, String patientMarkMobile) {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("patientId", id);
        bodyMap.put("patientDesc", patientDesc);
        bodyMap.put("patientMarkName", patientMarkName);
        bodyMap.put("patientMarkMobile", patientMarkMobile);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_department_modifyPatientMark");
        gwRequestModel.settClass(BaseModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * Only the group id is sent. The reply decodes into PatientsCIdsReult, the id list for that
     * group.
     */
    public Disposable getListIdsInGroup(GWResponseListener responseListener, Long groupId) {
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("groupId", groupId);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/group/1.0/md_group_getGroupPatientIdList");
        gwRequestModel.settClass(PatientsCIdsReult.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * The body map is empty, so no parameters are sent besides what gwRequest adds. The reply is a
     * ProtocolResult.
     */
    public Disposable getProtocolDoctor(GWResponseListener responseListener) {
        Map<String, Object> bodyMap = new HashMap<String, Object>();

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/bloodsugar/1.0/md_protocol_doctor");
        gwRequestModel.settClass(ProtocolResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 服务包信息
     *
     * @param responseListener
     * @param patientIds
     * @return
     */
    public Disposable getPatientPacketInfo(GWResponseListener responseListener, ArrayList<Long> patientIds) {
        // The patient id list is put as given under patientIds, and the reply decodes into
        // ServicePacketInfo.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        bodyMap.put("patientIds", patientIds);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/servicePack/1.0/md_servicePack_patient_info");
        gwRequestModel.settClass(ServicePacketInfo.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 批量获取糖耐警告值列表
     *
     * @param responseListener
     * @param page
     * @param baseline
     * @return
     */
    public Disposable getWarnList(GWResponseListener responseListener, int page, String baseline) {

        // The baseline string is put as given, null included, and replies decode into
        // WarningValueListRespBody.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("state", page);
        bodyMap.put("baseline", baseline);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/alarm/1.0/md_warn_v2_list");
        httpRequestModel.settClass(WarningValueListRespBody.class);
        httpRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 患者信息已处理接口
     *
     * @param responseListener
     * @param message
     * @param ids
     * @return
     */
    public Disposable treated(GWResponseListener responseListener, String message, List<Long> ids) {
        // The note text and the warning ids are both put as given. The reply is read only as a
        // BaseModel.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("message", message);
        bodyMap.put("ids", ids);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/alarm/1.0/md_warn_v2_treated");
        httpRequestModel.settClass(BaseModel.class);
        httpRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 近期完成已处理病患信息
     *
     * @param responseListener
     */
    public Disposable expired(GWResponseListener responseListener) {
        // The body is null, so the request names no patients or ids. The reply decodes into
        // ExpiredWarningValueRespBody.
        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/alarm/1.0/md_warn_v2_expired");
        httpRequestModel.settClass(ExpiredWarningValueRespBody.class);
        httpRequestModel
                .setBodyMap(null);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 批量已处理接口.
     *
     * @param responseListener
     */
    public Disposable expiredTreated(GWResponseListener responseListener) {
        // This also sends a null body. Unlike treated, it passes no ids or message, and the reply
        // is read only as a BaseModel.
        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/alarm/1.0/md_warn_v2_expired_treated");
        httpRequestModel.settClass(BaseModel.class);
        httpRequestModel
                .setBodyMap(null);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }


    public Disposable getBloodSugarListV2(GWResponseListener responseListener, int lastId, int patientId) {

        // lastId is sent as pageNo and patientId as targetId. The page size is fixed at 20, so
        // lastId 3 asks the server for page 3 of 20-row pages.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageSize", 20);
        bodyMap.put("pageNo", lastId);
        bodyMap.put("targetId", patientId);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/bloodsugar/2.0/md_sugars_bloodsugar_list");
        httpRequestModel.settClass(SugarListDataV2.class);
        httpRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);

    }

    /**
     * 搜索患者接口
     *
     * @param responseListener
     * @param nextPageId
     * @param keyword
     * @param visitType        门诊.住院类型
     * @param searchMy         false：全部,true:我的
     * @return
     */
    public Disposable searchPatietns(GWResponseListener responseListener, int nextPageId, String keyword, Integer visitType, Boolean searchMy) {
        // visitType goes under doctorType only when it is non-null. searchMy and keyword are put
        // even when null, and timestamp is always 0. The page size is fixed at 20, with nextPageId
        // as the page.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageSize", 20);
        bodyMap.put("page", nextPageId);
        bodyMap.put("searchMy", searchMy);
        if (visitType != null)
            bodyMap.put("doctorType", visitType);
        bodyMap.put("timestamp", 0);
        bodyMap.put("keyword", keyword);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/relation/1.0/md_search_patient");
        httpRequestModel.settClass(PatientSearchResult.class);
        httpRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);

    }

    /**
     * 根据用户关注ID批量获取关注列表接口
     *
     * @param responseListener
     * @param ids              包含用户关注id集合
     * @return
     */
    public Disposable searchPatietnsIDS(GWResponseListener responseListener, List<Long> ids) {
        // The id list is put as given. Replies decode into PatientSearchResult, the same class
        // searchPatietns uses, so both can feed one result list.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("ids", ids);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(responseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/relation/1.0/md_search_patient_by_id");
        httpRequestModel.settClass(PatientSearchResult.class);
        httpRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 获取病患院内信息
     * @param gwResponseListener
     * @param pageNo             查询页码，用于分页
     * @param patientId          患者Id (健康号)
     *
     */

    public Disposable getUserHospitalSugarRecords(GWResponseListener gwResponseListener, int pageNo, int patientId) {
        // pageNo is sent as currentPageNo with a fixed page size of 20. The reply is a
        // SugarListDataV2, the same class getBloodSugarListV2 decodes into.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("pageSize", 20);
        bodyMap.put("currentPageNo", pageNo);
        bodyMap.put("patientId", patientId);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/hospital/1.0/md_getHospitalSugarRecords");
        gwRequestModel.settClass(SugarListDataV2.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }




    /* **************************************************************************************************以下是处方相关接口 */

    /**
     * 通用搜索API
     *
     * @param payResponseListener
     */
    public Disposable searchCommodity(GWResponseListener payResponseListener, String keyword, Long type, Long categoryId, int currentPageNo, int pageSize) {
        // This uses a raw Map, so values are strings built with "" + value. Null arguments leave
        // their key out. For example, keyword null, type 3, categoryId null, page 1 and size 20
        // give itemCategoryId "3", pageNo "1" and pageSize "20".
        Map param = new HashMap();
        if (keyword != null) {
            param.put("keyWord", keyword);
        }
        if (type != null) {
            param.put("itemCategoryId", "" + type);
        }
        if (categoryId != null) {
            param.put("drugCategoryId", "" + categoryId);
        }
        param.put("pageNo", "" + currentPageNo);
        param.put("pageSize", "" + pageSize);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath("api/ih_drug_category/1.0/item_list");
        httpRequestModel.settClass(SearchCommodityListData.class);

        httpRequestModel
                .setQueryMap(param);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 按分类查询商城商品
     *
     * @param payResponseListener
     */
    public Disposable searchCommodityForHealthPrescription(GWResponseListener payResponseListener, Long lastCategoryId, Long categoryId, int currentPageNo, int pageSize) {
        // Both ids write the same key, catId, and the second put replaces the first. With
        // lastCategoryId 5 and categoryId 9 the request carries catId "9". With only
        // lastCategoryId 5 it carries "5", and with both null no catId is sent.
        Map param = new HashMap();
        if (lastCategoryId != null) {
            param.put("catId", "" + lastCategoryId);
        }
        if (categoryId != null) {
            param.put("catId", "" + categoryId);
        }
        param.put("pageNo", "" + currentPageNo);
        param.put("pageSize", "" + pageSize);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath("api/mall/1.0/mall_item_list");
        httpRequestModel.settClass(SearchCommodityListData.class);

        httpRequestModel
                .setQueryMap(param);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 按关键字和分类搜索商城商品
     *
     * @param payResponseListener
     */
    public Disposable searchCommodityForHealthPrescriptionWithKeyWord(GWResponseListener payResponseListener,
                                                               String keyword, Long lastCategoryId, Long categoryId, int currentPageNo, int pageSize) {
        // The same override rule applies as in the method above, but under categoryId. categoryId
        // wins when both are given, and keyWord is left out when null. Paging values are sent as
        // strings.
        Map param = new HashMap();
        if (keyword != null) {
            param.put("keyWord", keyword);
        }
        if (lastCategoryId != null) {
            param.put("categoryId", "" + lastCategoryId);
        }
        if (categoryId != null) {
            param.put("categoryId", "" + categoryId);
        }
        param.put("pageNo", "" + currentPageNo);
        param.put("pageSize", "" + pageSize);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath(MALL_CATEGORY_SEARCH);
        httpRequestModel.settClass(SearchCommodityListData.class);

        httpRequestModel
                .setQueryMap(param);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 新增处方
     *
     * @param payResponseListener
     * @param model
     */
    public Disposable sendPerscription(GWResponseListener payResponseListener, DoctorOrderModel model) {
        // Fields are copied from the model into a raw map, which is then nested under data, so the
        // body has a single top-level entry. A null model throws a NullPointerException at the
        // first getter, before any request is built.
        Map bodyMap = new HashMap();
        bodyMap.put("patientId", model.getPatientId());
        bodyMap.put("userBaseInfoId", model.getUserBaseInfoId());
        bodyMap.put("type", model.getType());
        bodyMap.put("illness", model.getIllness());
        bodyMap.put("detailModelList", model.getDetailModelList());

        Map<String, Object> m = new HashMap<>();
        m.put("data", bodyMap);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/prescription/1.0/add");
        httpRequestModel.settClass(GuideResult.class);

        httpRequestModel
                .setBodyMap(m);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 替换处方
     *
     * @param payResponseListener
     * @param model
     */
    public Disposable replacePerscritpion(GWResponseListener payResponseListener, DoctorOrderModel model) {
        // Unlike sendPerscription, this includes the prescription id and a doctorId taken from
        // BaseCommonUtil.getUid(), and omits userBaseInfoId. The same data wrapper is used.
        Map bodyMap = new HashMap();
        bodyMap.put("patientId", model.getPatientId());
        bodyMap.put("type", model.getType());
        bodyMap.put("illness", model.getIllness());
        bodyMap.put("id", model.getId());
        bodyMap.put("detailModelList", model.getDetailModelList());
        bodyMap.put("doctorId", BaseCommonUtil.getUid());

        Map<String, Object> m = new HashMap<>();
        m.put("data", bodyMap);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/prescription/1.0/replace");
        httpRequestModel.settClass(GuideResult.class);

        httpRequestModel
                .setBodyMap(m);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 批量查询商品详情接口
     *
     * @param payResponseListener
     * @param skuIds
     */
    public Disposable queryDrugDetials(GWResponseListener payResponseListener, List<Long> skuIds) {
        // Null or empty input returns null without sending anything, so callers must accept a null
        // Disposable.
        if (skuIds == null || skuIds.size() == 0) return null;

        Map<String, String> param = new HashMap<>();

        // Non-null ids are joined with a trailing comma. For example, [3, null, 7] becomes "3,7,".
        String ids = "";
        for (int i = 0; i < skuIds.size(); i++) {
            if (skuIds.get(i) == null) continue;
            ids += skuIds.get(i) + ",";
        }

        // When every element is null, the joined string stays empty. The method then returns null,
        // and no request is made.
        if (TextUtils.isEmpty(ids)) return null;
        param.put("ids", ids);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath("api/mall/1.0/mall_item_ids");
        httpRequestModel.settClass(DrugIdQueryRes.class);

        httpRequestModel
                .setQueryMap(param);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 新增用药指导
     *
     * @param payResponseListener
     * @param patientId
     * @param skuIds
     */
    public Disposable sendMedicationGuide(GWResponseListener payResponseListener, long patientId, List<Long> skuIds) {
        // The sku id list goes under skuIdArray, and the patient id under patientId. Both are
        // nested under data, as in sendPerscription.
        Map bodyMap = new HashMap();
        bodyMap.put("patientId", patientId);
        bodyMap.put("skuIdArray", skuIds);

        Map<String, Object> m = new HashMap<>();
        m.put("data", bodyMap);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/medication_guide/1.0/add");
        httpRequestModel.settClass(GuideResult.class);

        httpRequestModel
                .setBodyMap(m);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * 查询处方
     */
    public Disposable queryPresciption(GWResponseListener payResponseListener, long id) {
        // The id is sent as a query string, so id 15 becomes "15". The reply decodes into
        // DoctorOrderModel, the same class sendPerscription and replacePerscritpion read from.
        Map map = new HashMap<>();
        map.put("id", "" + id);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath("api/prescription/1.0/detail");
        httpRequestModel.settClass(DoctorOrderModel.class);

        httpRequestModel
                .setQueryMap(map);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * The page size is fixed at 20, and attr "hba1c" selects the series. This uses the patientId
     * key, where queryGestationWeight uses pid.
     */
    public Disposable queryHbA1cHistory(GWResponseListener gwResponseListener, long patientId, int page) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("attr", "hba1c");
        bodyMap.put("limit", 20);
        bodyMap.put("patientId", patientId);
        bodyMap.put("page", page);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(gwResponseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(GET_SIMPLE_DYNAMIC_MEDINFO);
        gwRequestModel.settClass(Hba1cListModel.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 查询药品分类列表
     *
     * @param payResponseListener
     * @param type
     * @param start
     */
    public Disposable queryDrugCategory(GWResponseListener payResponseListener, DrugCategoryType type, int start) {
        // pageSize is fixed at 10000, so one page is expected to hold the whole category list, and
        // start is sent as pageNo. type is left out when null, and otherwise type.getType() is
        // sent.
        Map map = new HashMap<>();
        if (type != null) {
            map.put("type", type.getType());
        }
        map.put("pageNo", "" + start);
        map.put("pageSize", "" + 10000);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath("api/ih_drug_category/1.0/list");
        httpRequestModel.settClass(DrugCategoryModel.class);

        httpRequestModel
                .setQueryMap(map);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * The id is sent as a string query parameter, and the reply decodes into IHPatientInfo.
     */
    public Disposable queryAskPatientUserinfo(GWResponseListener payResponseListener, long id) {
        Map map = new HashMap<>();
        map.put("id", "" + id);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.GET);
        httpRequestModel.setApiPath("api/ih_patient_info/1.0/detail");
        httpRequestModel.settClass(IHPatientInfo.class);

        httpRequestModel
                .setQueryMap(map);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * The body map is empty. The reply decodes into AdvisoryPriceResult, which modifyAdvicePrice
     * is the counterpart of.
     */
    public Disposable queryAdvicePrice(GWResponseListener responseListener) {
        Map<String, Object> bodyMap = new HashMap<>();

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(QUERY_ADVISORY_PRICE);
        gwRequestModel.settClass(AdvisoryPriceResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * The price is sent as the long given, with no conversion. The reply decodes into
     * ModifyPriceResult.
     */
    public Disposable modifyAdvicePrice(GWResponseListener responseListener, long price) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("price", price);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(MODIFY_ADVISORY_PRICE);
        gwRequestModel.settClass(ModifyPriceResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * tradeName is sent under drugName and chemicalName under its own name, both nested under
     * data. The reply class is Object, so the listener receives no typed bean.
     */
    public Disposable addCustomDrug(GWResponseListener payResponseListener, String chemicalName, String tradeName) {
        Map bodyMap = new HashMap();
        bodyMap.put("chemicalName", chemicalName);
        bodyMap.put("drugName", tradeName);

        Map<String, Object> m = new HashMap<>();
        m.put("data", bodyMap);

        GWRequestModel httpRequestModel = new GWRequestModel<>();
        httpRequestModel.setResponseListener(payResponseListener);
        httpRequestModel.setMethodType(HttpMethodType.POST);
        httpRequestModel.setApiPath("api/ih_drug_category/1.0/custom_add");
        httpRequestModel.settClass(Object.class);

        httpRequestModel
                .setBodyMap(m);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, httpRequestModel);
    }

    /**
     * date is sent as given, start is an offset, and the page size is fixed at 20.
     */
    public Disposable queryDoctorIncome(GWResponseListener responseListener, String date, int start) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("date", date);
        bodyMap.put("start", start);
        bodyMap.put("limit", 20);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/order-advisory/1.0/query_doctor_income");
        gwRequestModel.settClass(MyIncomeResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * The body map is empty. The reply decodes into HealthFileBaseData, whose BankType
     * saveUserBasicInfo takes.
     */
    public Disposable getUserBasicInfo(GWResponseListener listener) {
        Map<String, Object> bodyMap = new HashMap<>();
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/user/2.0/md_user_basic_info");
        gwRequestModel.settClass(HealthFileBaseData.class);
        gwRequestModel.setBodyMap(bodyMap);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 保存医生银行卡信息
     *
     * @param listener
     * @param bank
     * @param uid      银行卡号
     * @param bankType
     * @return
     */
    public Disposable saveUserBasicInfo(GWResponseListener listener, String bank, String uid, HealthFileBaseData.BankType bankType) {
        // The uid argument is sent as bankNumber. bankType.getValue() is called while the map is
        // filled, so a null bankType throws a NullPointerException before gwRequest.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("bank", bank);
        bodyMap.put("bankNumber", uid);
        bodyMap.put("bankType", bankType.getValue());
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.settClass(BaseModel.class);

        gwRequestModel.setBodyMap(bodyMap);
        // The path is set after the body here. The order does not matter, because nothing is sent
        // until gwRequest receives the finished model.
        gwRequestModel.setApiPath("api/user/1.0/md_user_save_basic_info");

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * setList(true) is paired with HospitalHistoryNewModel as the item class. The Disposable from
     * gwRequest is dropped, so the method returns nothing to the caller.
     */
    public void getHospitalHistoryNew(GWResponseListener listener, int page, int patientId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", patientId);
        bodyMap.put("pageSize", 20);
        bodyMap.put("currentPageNo", page);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setList(true);
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/hospital/1.0/md_hospitalHistory_new");
        gwRequestModel.settClass(HospitalHistoryNewModel.class);
        gwRequestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);

    }

    /**
     * mPage is sent as currentPageNo with a fixed page size of 20, together with the hospital id
     * and the startTime to endTime range. requestCode is set on the model, and the reply decodes
     * as a list of SugardataBean.
     */
    public void getHospitalSugarRecordsNew(GWResponseListener listener, int pageNo, int requestCode, int mPage, long mHospitalId,
                                           long startTime, long endTime) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("patientId", pageNo);
        bodyMap.put("hospitalId", mHospitalId);
        bodyMap.put("currentPageNo", mPage);
        bodyMap.put("pageSize", 20);
        bodyMap.put("startTime", startTime);
        bodyMap.put("endTime", endTime);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setList(true);
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/hospital/1.0/md_hospitalSugarRecords_new");
        gwRequestModel.setRequestCode(requestCode);
        gwRequestModel.settClass(SugarListDataV2.SugardataBean.class);
        gwRequestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * _查看服务流水
     *
     * @param listener
     * @param date
     * @return
     */
    public Disposable queryOtherService(GWResponseListener listener, String date) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("orderDate", date);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/user/1.0/dt_relation_total");
        gwRequestModel.settClass(OtherServiceResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * The caller's map becomes the query map as is. It is cast through the raw Map type so that
     * the Integer-valued map can be handed to setQueryMap, and the reply is decoded as a list of
     * ArticleBean.
     */
    public Disposable getDoctorGardenDatas(GWResponseListener responseListener, Map<String,Integer> map){
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.GET);
        gwRequestModel.setApiPath(DOCTOR_GARDEN_DATAS);
        gwRequestModel.setList(true);
        gwRequestModel.settClass(ArticleBean.class);
        gwRequestModel.setQueryMap((Map) map);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    public Disposable getCustomHealthRecipelists(GWResponseListener responseListener) {
        // This GET sets an empty body map rather than a query map. It passes IMGlobal.context
        // instead of BaseCommonUtil.context.
        Map<String, Object> body = new HashMap<>();
        GWRequestModel requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setApiPath(CUSTOM_HEALTH_RECIPELISTS);
        requestModel.settClass(HealthRecipePojo.class);
        // Replies decode as a list of HealthRecipePojo rather than a single wrapper object.
        requestModel.setList(true);
        requestModel.setBodyMap(body);
        return NetworkActionUtil.gwRequest(IMGlobal.context, requestModel);
    }


    /**
     * 获取便民内容列表.
     *
     * @param listener 接口返回需要访问的回调函数监听器
     */
    public static void getKnowlegesInfo(GWResponseListener listener) {
        // This method is static, so it can be called as MedicalApiManager.getKnowlegesInfo without
        // getInstance. It sends an empty body and discards the Disposable.
        Map<String, Object> bodyMap = new HashMap<>();
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/trilog/1.0/md_trilog_knowleges_info");
        gwRequestModel.settClass(CourseListData.class);
        gwRequestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * Only detailId is sent. The reply decodes into HealthPrescriptionDetailModel, the model that
     * addOrReplaceHealthPrescription and sendHealthPrescription take, and the Disposable is
     * discarded.
     */
    public void queryHealthPrescriptionDetail(GWResponseListener listener, Long detailId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("detailId", detailId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(QUERY_HEALTH_RECIPE_DETAIL);
        gwRequestModel.settClass(HealthPrescriptionDetailModel.class);
        gwRequestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 添加或者替换
     *
     * @param listener
     * @param bankId
     * @param model
     * @return
     */
    public Disposable addOrReplaceHealthPrescription(GWResponseListener listener, Long bankId, HealthPrescriptionDetailModel model) {
        // A non-null bankId adds id to the body; a null bankId leaves the key out.
        Map<String, Object> bodyMap = new HashMap<>();
        if (bankId != null) {
            bodyMap.put("id", bankId);
        }

        // A null model returns null after the map is made but before anything is sent, so callers
        // must accept a null Disposable.
        if (model == null) return null;

        bodyMap.put("title", model.getTitle());
        bodyMap.put("desc", model.getDesc());
        // Item ids are collected in list order, and a null item list sends an empty itemIds list.
        // For example, items with ids 11 and 12 and no courses give itemIds [11, 12] and
        // courseTypes [].
        List<Long> itemIds = new ArrayList<>();
        if (model.getItemList() != null) {
            for (ProductRecommendListBean.ItemsBean.DataBean itemListBean : model.getItemList()) {
                itemIds.add(itemListBean.getId());
            }
        }
        bodyMap.put("itemIds", itemIds);
        // Each course contributes its type string to courseTypes. A null course list sends an
        // empty list rather than leaving the key out.
        List<String> taginfos = new ArrayList<>();
        if (model.getCourseList() != null) {
            for (CourseListData.CourseData courseData : model.getCourseList()) {
                taginfos.add(courseData.getType());
            }
        }
        bodyMap.put("courseTypes", taginfos);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(ADD_OR_UPDATE_HEALTH_RECIPELISTS);
        gwRequestModel.settClass(AddChnageHealthPrescriptionResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 向患者发送健康处方
     *
     * @param listener
     * @param model
     * @param patientId
     * @return
     */
    public Disposable sendHealthPrescription(GWResponseListener listener, HealthPrescriptionDetailModel model, long patientId) {
        // The null check comes before anything is put, and a null model returns null without a
        // request. The body is built like addOrReplaceHealthPrescription's, but without id and
        // with patientId added.
        Map<String, Object> bodyMap = new HashMap<>();
        if (model == null) return null;

        bodyMap.put("title", model.getTitle());
        bodyMap.put("desc", model.getDesc());
        // itemIds and courseTypes are gathered exactly as in addOrReplaceHealthPrescription. Null
        // sublists become empty lists.
        List<Long> itemIds = new ArrayList<>();
        if (model.getItemList() != null) {
            for (ProductRecommendListBean.ItemsBean.DataBean itemListBean : model.getItemList()) {
                itemIds.add(itemListBean.getId());
            }
        }
        bodyMap.put("itemIds", itemIds);
        bodyMap.put("patientId", patientId);
        List<String> taginfos = new ArrayList<>();
        if (model.getCourseList() != null) {
            for (CourseListData.CourseData courseData : model.getCourseList()) {
                taginfos.add(courseData.getType());
            }
        }
        bodyMap.put("courseTypes", taginfos);

        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        // This reads the instance field ADD_HEALTH_PRESCRIPTION, so it works only through an
        // instance of the class.
        gwRequestModel.setApiPath(ADD_HEALTH_PRESCRIPTION);
        gwRequestModel.settClass(AddChnageHealthPrescriptionResult.class);
        gwRequestModel
                .setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    public Disposable deleteHealthPrescriptionDetail(GWResponseListener listener, Long bankId) {
        // bankId is put unconditionally, so a null id is still sent under id. The reply shares
        // AddChnageHealthPrescriptionResult with the add and send calls.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("id", bankId);
        GWRequestModel gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(DELETE_HEALTH_RECIPE);
        gwRequestModel.settClass(AddChnageHealthPrescriptionResult.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }
}
