/*
 * Builds the doctor-side requests for patient lists, blood sugar data, hospital records, note
 * groups and health prescriptions through one shared instance. A method describes its call on a
 * GWRequestModel: the listener, the HTTP method, the API path, the response class, and a body or
 * query map filled from its arguments. It then passes that model to NetworkActionUtil.gwRequest.
 * Methods that return the resulting Disposable let the caller dispose the call; the void ones
 * discard it. Several per-patient reads also set a cache key made of the path followed by the
 * patient id.
 */
package cn.daltevik.wentangdoctor.common.network;

import android.text.TextUtils;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.im.bean.AddChnageHealthPrescriptionResult;
import cn.daltevik.wentangdoctor.im.bean.HealthPrescriptionDetailModel;
import cn.daltevik.wentangdoctor.im.bean.ProductRecommendListBean;
import cn.daltevik.wentangdoctor.mine.bean.HospitalHistoryNewModel;
import cn.daltevik.wentangdoctor.patient.bean.GroupListResult;
import cn.daltevik.wentangdoctor.patient.bean.MedicationPlanResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientInfoPOJO;
import cn.daltevik.wentangdoctor.patient.bean.PatientListResult;
import cn.daltevik.wentangdoctor.patient.bean.PatientSugarTargetResult;
import cn.daltevik.wentangdoctor.patient.bean.ReportItemListResult;
import cn.daltevik.wentangdoctor.patient.bean.SmbgDetectInfoResult;
import cn.daltevik.wentangdoctor.patient.bean.SmbgDetectStatResult;
import cn.daltevik.wentangdoctor.patient.bean.SugarListDataV2;

import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.BaseModel;
import com.welletix.model.CourseListData;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class MedicalApiManager {

    /**
     * Returns the holder's field. The nested class is loaded, and the instance created, on the
     * first call only. JVM class initialization guarantees that happens once, even when threads
     * race.
     */
    public static MedicalApiManager getInstance() {
        return SingletonHolder.getHolderInstance();
    }

    private static class SingletonHolder {
        private static MedicalApiManager instance = new MedicalApiManager();

        static MedicalApiManager getHolderInstance() {
            return instance;
        }
    }

    /**
     * 病患列表数据
     * api/relation/1.0/md_relation_listMyPatient
     */
    public Disposable getListMyPatient(GWResponseListener listener, String baseline, String searchName) {
        // Both filters are optional. A null or empty baseline or searchName leaves its key out of
        // the body instead of sending an empty string. Calling with both empty posts an empty map.
        Map<String, Object> map = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(baseline)){
            map.put("baseline", baseline);
        }
        if(!TextUtils.isEmpty(searchName)){
            map.put("searchName", searchName);
        }
        GWRequestModel<PatientListResult> gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/relation/1.0/md_relation_listMyPatient");
        gwRequestModel.settClass(PatientListResult.class);
        gwRequestModel.setBodyMap(map);
        // Returns the Disposable from gwRequest so the list screen can dispose an outstanding
        // request.
        return NetworkActionUtil.gwRequest(App.context, gwRequestModel);
    }

    /**
     * 科室病人列表
     * api/relation/1.0/md_relation_listDepartmentPatient
     */
    public Disposable getListDepartmentPatient(GWResponseListener listener, String baseline, String searchName) {
        // Same optional-key rule as the personal patient list. Only the API path differs, and both
        // parse into PatientListResult.
        Map<String, Object> map = new HashMap<String, Object>();
        if(!TextUtils.isEmpty(baseline)){
            map.put("baseline", baseline);
        }
        if(!TextUtils.isEmpty(searchName)){
            map.put("searchName", searchName);
        }
        GWRequestModel<PatientListResult> gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath("api/relation/1.0/md_relation_listDepartmentPatient");
        gwRequestModel.settClass(PatientListResult.class);
        gwRequestModel.setBodyMap(map);
        return NetworkActionUtil.gwRequest(App.context, gwRequestModel);
    }

    /**
     * 获取血糖记录
     */
    public Disposable getBloodSugarListV2(GWResponseListener listener, int pageNo, long targetId) {
        Map<String, Object> map = new HashMap<>();
        // The page size is fixed at 20 in this method; only the page number and the target id come
        // from the caller.
        map.put("pageSize", 20);
        map.put("pageNo", pageNo);
        map.put("targetId", targetId);
        GWRequestModel<SugarListDataV2> setResponseListener = new GWRequestModel<>();
        setResponseListener.setResponseListener(listener);
        setResponseListener.setMethodType(HttpMethodType.POST);
        setResponseListener.setApiPath("api/bloodsugar/2.0/md_sugars_bloodsugar_list");
        setResponseListener.settClass(SugarListDataV2.class);
        setResponseListener.setBodyMap(map);
        return NetworkActionUtil.gwRequest(App.context, setResponseListener);
    }

    /**
     * 获取医院就诊记录列表
     */
    public void getHospitalHistoryNew(GWResponseListener listener, int currentPageNo, long patientId) {
        // Paging here uses the key currentPageNo rather than pageNo, with the same fixed page size
        // of 20.
        Map<String, Object> map = new HashMap<>();
        map.put("patientId", patientId);
        map.put("pageSize", 20);
        map.put("currentPageNo", currentPageNo);

        GWRequestModel<HospitalHistoryNewModel> getSetResponseListener = new GWRequestModel<>();
        // Sets the model's list flag, as the in-hospital sugar request below also does; the other
        // requests here leave it unset.
        getSetResponseListener.setList(true);
        getSetResponseListener.setResponseListener(listener);
        getSetResponseListener.setMethodType(HttpMethodType.POST);
        getSetResponseListener.setApiPath("api/hospital/1.0/md_hospitalHistory_new");
        getSetResponseListener.settClass(HospitalHistoryNewModel.class);
        getSetResponseListener.setBodyMap(map);
        // Sends with BaseCommonUtil.context rather than App.context. The Disposable is not kept,
        // so callers of this void method have nothing to dispose.
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, getSetResponseListener);
    }

    /**
     * 获取病人某次住院期间血糖记录
     */
    public void getHospitalSugarRecordsNew(GWResponseListener listener, long patientId, int requestCode,
                                           int currentPageNo, long hospitalId, long startTime, long endTime) {
        // All six values are sent even when zero. startTime and endTime pass through unchanged as
        // longs, and nothing here checks that start comes before end.
        Map<String, Object> map = new HashMap<>();
        map.put("patientId", patientId);
        map.put("hospitalId", hospitalId);
        map.put("currentPageNo", currentPageNo);
        map.put("pageSize", 20);
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        GWRequestModel<SugarListDataV2.SugardataBean> getSetResponseListener = new GWRequestModel<>();
        getSetResponseListener.setList(true);
        getSetResponseListener.setResponseListener(listener);
        getSetResponseListener.setMethodType(HttpMethodType.POST);
        getSetResponseListener.setApiPath("api/hospital/1.0/md_hospitalSugarRecords_new");
        // The caller's requestCode is stored on the model; no other method in this class sets one.
        getSetResponseListener.setRequestCode(requestCode);
        // The response class is the nested SugardataBean, not the outer SugarListDataV2 used by
        // the paged sugar list.
        getSetResponseListener.settClass(SugarListDataV2.SugardataBean.class);
        getSetResponseListener.setBodyMap(map);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, getSetResponseListener);
    }

    /**
     * api/bloodsugar/1.0/md_health_doctor_patient_target
     * 获取病人目标值
     */
    public Disposable getPatientSugarTarget(GWResponseListener responseListener, long patientId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);

        GWRequestModel<PatientSugarTargetResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/bloodsugar/1.0/md_health_doctor_patient_target");
        // The cache key is the path with the patient id appended. For example, patient 42 gives
        // "api/bloodsugar/1.0/md_health_doctor_patient_target42", so keys differ per patient.
        requestModel.setCacheKey("api/bloodsugar/1.0/md_health_doctor_patient_target" + patientId);
        requestModel.settClass(PatientSugarTargetResult.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * api/patient/1.0/md_patient_smbgTendencyAdapt
     * 获取病人一览画像
     */
    public Disposable getPatientSmbgTendencyAdapt(GWResponseListener responseListener, long patientId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);

        GWRequestModel<PatientInfoPOJO> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/patient/1.0/md_patient_smbgTendencyAdapt");
        // Same per-patient cache key pattern as the sugar target call, built on this method's own
        // path.
        requestModel.setCacheKey("api/patient/1.0/md_patient_smbgTendencyAdapt" + patientId);
        requestModel.settClass(PatientInfoPOJO.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * 获取报告单滚动轴
     * api/patient/1.0/md_patient_jumpReportItems
     */
    public Disposable getPatientJumpReportItems(GWResponseListener responseListener) {
        // Takes no parameters, so only the listener varies between calls.
        GWRequestModel<ReportItemListResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/patient/1.0/md_patient_jumpReportItems");
        // The body map is null and the cache key is the bare path. Unlike the per-patient calls,
        // every call uses the same key.
        requestModel.setCacheKey("api/patient/1.0/md_patient_jumpReportItems");
        requestModel.settClass(ReportItemListResult.class);
        requestModel.setBodyMap(null);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * api/bloodsugar/2.0/md_sugars_smbgDetectInfo
     * 获取病人检测详情
     */
    public Disposable getPatientSmbgDetectInfo(GWResponseListener responseListener, long patientId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);

        GWRequestModel<SmbgDetectInfoResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/bloodsugar/2.0/md_sugars_smbgDetectInfo");
        requestModel.setCacheKey("api/bloodsugar/2.0/md_sugars_smbgDetectInfo" + patientId);
        requestModel.settClass(SmbgDetectInfoResult.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * api/group/1.0/md_group_operateGroup
     * 操作 添加/移除 到 备注/组
     */
    public Disposable operateGroup(GWResponseListener responseListener, long patientId, long groupId, String groupName, int opType) {
        HashMap<String, Object> param = new HashMap<>();
        // The body field is a list of patient ids. This method always wraps its single patientId
        // in a one-element long array.
        param.put("patientIdList", new long[]{patientId});
        param.put("groupId", groupId);
        // groupName is put even when null, since HashMap accepts null values. opType goes under
        // the key "type" unchanged; its allowed values are not defined here.
        param.put("groupName", groupName);
        param.put("type", opType);

        GWRequestModel<BaseModel> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/group/1.0/md_group_operateGroup");
        // The response is parsed only as a plain BaseModel, with no dedicated result class.
        requestModel.settClass(BaseModel.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * api/group/1.0/md_group_listGroup
     * 获取病人所在备注组
     */
    public Disposable getGroupListGroup(GWResponseListener responseListener, long patientId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);

        GWRequestModel<GroupListResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/group/1.0/md_group_listGroup");
        // Per-patient cache key: the path followed by patientId.
        requestModel.setCacheKey("api/group/1.0/md_group_listGroup" + patientId);
        requestModel.settClass(GroupListResult.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * api/patient/1.0/md_patient_smbgDetectStat
     * 获取患者血糖相关的数据
     */
    public Disposable getPatientSmbgDetectStat(GWResponseListener responseListener, long patientId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);

        GWRequestModel<SmbgDetectStatResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/patient/1.0/md_patient_smbgDetectStat");
        // Per-patient cache key: the path followed by patientId.
        requestModel.setCacheKey("api/patient/1.0/md_patient_smbgDetectStat" + patientId);
        requestModel.settClass(SmbgDetectStatResult.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * api/patient/1.0/md_patient_medicationPlan
     * 获取患者的用药计划
     */
    public Disposable getMedicationPlan(GWResponseListener responseListener, long patientId) {
        HashMap<String, Object> param = new HashMap<>();
        param.put("patientId", patientId);

        GWRequestModel<MedicationPlanResult> requestModel = new GWRequestModel<>();
        requestModel.setResponseListener(responseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/patient/1.0/md_patient_medicationPlan");
        // Per-patient cache key: the path followed by patientId.
        requestModel.setCacheKey("api/patient/1.0/md_patient_medicationPlan" + patientId);
        requestModel.settClass(MedicationPlanResult.class);
        requestModel.setBodyMap(param);
        return NetworkActionUtil.gwRequest(App.context, requestModel);
    }

    /**
     * 获取健康处方单详情,id 不能为空
     */
    public void queryHealthPrescriptionDetail(GWResponseListener listener, Long id) {
        // Values are strings because this GET carries its parameters in a query map.
        // String.valueOf on a null Long yields the text "null", so a null id is sent as that text.
        Map<String, String> map = new HashMap<String, String>();
        map.put("id", String.valueOf(id));
        GWRequestModel<HealthPrescriptionDetailModel> getSetResponseListener = new GWRequestModel<>();
        getSetResponseListener.setResponseListener(listener);
        getSetResponseListener.setMethodType(HttpMethodType.GET);
        getSetResponseListener.setApiPath("api/doctor_advisory/1.0/query_recommend_detail");
        getSetResponseListener.settClass(HealthPrescriptionDetailModel.class);
        getSetResponseListener.setQueryMap(map);
        // As with the hospital history call, the Disposable from gwRequest is discarded.
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, getSetResponseListener);
    }

    /**
     * 添加、修改处方单,id 不为空为修改，id 为空为添加
     */
    public Disposable addOrReplaceHealthPrescription(GWResponseListener listener, Long recommendId,
                                                     HealthPrescriptionDetailModel healthPrescriptionDetailModel) {
        Map<String, Object> map = new HashMap<String, Object>();

        // A non-null recommendId does two things: it goes into the body as id, and it later
        // switches the request to a PUT on the modify path. A null recommendId means an add via
        // POST.
        if (recommendId != null) {
            map.put("id", recommendId);
        }

        // A null model returns null before any request is made, so callers must allow for a null
        // Disposable. The id already put into the map is simply dropped.
        if (healthPrescriptionDetailModel == null) {
            return null;
        }

        map.put("title", healthPrescriptionDetailModel.getTitle());

        map.put("desc", healthPrescriptionDetailModel.getDesc());
        // Products are sent as string ids; for example, items with ids 7 and 12 give ["7", "12"].
        // A null item list sends an empty list rather than leaving the key out.
        ArrayList<String> productIds = new ArrayList<>();
        if (healthPrescriptionDetailModel.getItemList() != null) {
            for (ProductRecommendListBean.ItemsBean.DataBean bean : healthPrescriptionDetailModel.getItemList()) {
                productIds.add(String.valueOf(bean.getId()));
            }
        }
        map.put("itemList", productIds);
        // Courses are reduced to their type values, in list order. A null course list again sends
        // an empty list.
        ArrayList<String> courseTypes = new ArrayList<>();
        if (healthPrescriptionDetailModel.getCourseList() != null) {
            for (CourseListData.CourseData data : healthPrescriptionDetailModel.getCourseList()) {
                courseTypes.add(data.getType());
            }
        }
        map.put("courseTypes", courseTypes);

        GWRequestModel<AddChnageHealthPrescriptionResult> gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        // The same null test on recommendId picks both the HTTP method and the path, so an id is
        // never sent to the add path.
        if (recommendId != null) {
            gwRequestModel.setMethodType(HttpMethodType.PUT);
            gwRequestModel.setApiPath("api/doctor_advisory/1.0/modify_recommend");
        } else {
            gwRequestModel.setMethodType(HttpMethodType.POST);
            gwRequestModel.setApiPath("api/doctor_advisory/1.0/add_recommend");
        }

        gwRequestModel.settClass(AddChnageHealthPrescriptionResult.class);
        gwRequestModel.setBodyMap(map);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * 聊天页面，发送处方单给用户
     */
    public Disposable sendHealthPrescription(GWResponseListener listener,
                                             HealthPrescriptionDetailModel healthPrescriptionDetailModel,
                                             long patientId, long docId, long imGroupId) {
        Map<String, Object> map = new HashMap<String, Object>();

        // Returns null without sending when the model is missing, as the add or modify call does.
        if (healthPrescriptionDetailModel == null) {
            return null;
        }

        map.put("title", healthPrescriptionDetailModel.getTitle());

        map.put("desc", healthPrescriptionDetailModel.getDesc());
        ArrayList<String> productIds = new ArrayList<>();
        if (healthPrescriptionDetailModel.getItemList() != null) {
            for (ProductRecommendListBean.ItemsBean.DataBean bean : healthPrescriptionDetailModel.getItemList()) {
                productIds.add(String.valueOf(bean.getId()));
            }
        }
        map.put("itemList", productIds);
        // patientId is always sent, even when 0. doctorId and imGroupId below are sent only when
        // non-zero, so 0 acts as "not given" for those two.
        map.put("patientId", patientId);

        if (docId != 0) {
            map.put("doctorId", docId);
        }
        if (imGroupId != 0) {
            map.put("imGroupId", imGroupId);
        }

        // Course types are collected the same way as in the add or modify call, with an empty list
        // for a null course list.
        ArrayList<String> courseTypes = new ArrayList<>();
        if (healthPrescriptionDetailModel.getCourseList() != null) {
            for (CourseListData.CourseData data : healthPrescriptionDetailModel.getCourseList()) {
                courseTypes.add(data.getType());
            }
        }
        map.put("courseTypes", courseTypes);

        GWRequestModel<AddChnageHealthPrescriptionResult> gwRequestModel = new GWRequestModel<>();
        gwRequestModel.setResponseListener(listener);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        // Always a POST to the push path. No prescription id is included; the title, description,
        // item ids and course types themselves are sent.
        gwRequestModel.setApiPath("api/doctor_advisory/1.0/push_recommend");

        gwRequestModel.settClass(AddChnageHealthPrescriptionResult.class);
        gwRequestModel.setBodyMap(map);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

}
