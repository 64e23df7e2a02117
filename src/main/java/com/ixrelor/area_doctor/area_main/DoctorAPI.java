/*
 * Builds gateway requests for doctor profile, address and hospital lookups, job titles,
 * departments, certification, coins, gifts and patients. Each gateway method fills one
 * GWRequestModel with the caller's listener, the HTTP method, an action name (except
 * getPatientAll), the API path, a response class, and a body map for POST or a query map for GET.
 * getPatientList instead goes through the nested BaseAPI subclass and returns nothing. Apart from
 * the static instance field, the class keeps no state, so requests can be sent from any instance
 * in any order.
 */
package com.ixrelor.area_doctor.area_main;

import android.text.TextUtils;

import com.welletix.action.NetworkActionUtil;
import com.ixrelor.base.BaseAPI;
import com.ixrelor.network.MTHttpParameters;
import com.ixrelor.network.OnResponseListener;
import com.welletix.common.model.GiftListResult;
import com.welletix.common.model.SubmitAuthRespModel;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.area_main.model.ApproveInfoModel;
import cn.daltevik.wentangdoctor.mine.bean.JobTitleListBean;
import cn.daltevik.wentangdoctor.mine.bean.OfficePOJO;
import com.ixrelor.area_doctor.pojo.ProvincePOJO;
import com.ixrelor.area_patient.area_mine.DTMyCoinPOJO;
import com.welletix.model.DrInfoPOJO;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

/**
 * Builds gateway requests for doctor profile, lookup and account data. Every method hands its
 * model to NetworkActionUtil.gwRequest with the application context and returns the Disposable it gives
 * back.
 */
public class DoctorAPI {
    private static DoctorAPI instance;

    /**
     * Creates a new object on each call and stores it in instance before returning it.
     */
    public static DoctorAPI getInstance() {
        instance = new DoctorAPI();
        return instance;
    }

    /**
     * 更新当前用户信息
     */
    public Disposable updateDoctorInfo(GWResponseListener response, DrInfoPOJO.DrInfo info) {
        // Two body shapes share the "myinfo" key. With a nonzero hospitalFrom, only the listed
        // profile fields are copied into a map. With zero, the whole DrInfo object is put in as it
        // is.
        HashMap<String, Object> postParams = new HashMap<>();
        if (info.getHospitalFrom() != 0) {
            Map<String, Object> myinfo = new HashMap<>();
            myinfo.put("avatar", info.getAvatar());
            myinfo.put("name", info.getName());
            myinfo.put("sex", info.getSex());
            myinfo.put("mobile", info.getMobile());
            myinfo.put("province", info.getProvince());
            myinfo.put("provinceName", info.getProvinceName());
            myinfo.put("city", info.getCity());
            myinfo.put("cityName", info.getCityName());
            myinfo.put("district", info.getDistrict());
            myinfo.put("districtName", info.getDistrictName());
            myinfo.put("hospital", info.getHospital());
            myinfo.put("hospitalId", info.getHospitalId());
            myinfo.put("hospitalFrom", info.getHospitalFrom());
            myinfo.put("department", info.getDepartment());
            myinfo.put("departmentId", info.getDepartmentId());
            myinfo.put("jobTitle", info.getJobTitle());
            myinfo.put("specialties", info.getSpecialties());
            myinfo.put("resume", info.getResume());
            myinfo.put("birthday", info.getBirthday());
            myinfo.put("modified", info.getModified());
            // The map is nested under "myinfo" rather than merged into the body, in line with the
            // else branch.
            postParams.put("myinfo", myinfo);
        } else {
            postParams.put("myinfo", info);
        }
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("con-edit-myinfo");
        requestModel.setApiPath("api/myinfo/1.0/dt_con_edit_myinfo");
        requestModel.settClass(ActionBase.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取省份城市信息
     */
    public Disposable getProvinceInfo(GWResponseListener response) {
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("sysconf-address");
        requestModel.setApiPath("api/sysconf/1.0/dt_sysconf_address");
        requestModel.settClass(ProvincePOJO.class);
        // The address lookup sends no body.
        requestModel.setBodyMap(null);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取区县内的医院列表
     */
    public Disposable getDistrictHospital(GWResponseListener response, int cityId, String hospitalName) {
        // The id is sent under the "district" key as a string, e.g. 110101 becomes "110101". Every
        // query value is a string, so the query map is typed Map of String to String.
        HashMap<String, String> params = new HashMap<>();
        params.put("district", "" + cityId);
        // The name filter is only added when the caller gives a non-empty name; null and "" both
        // omit it.
        if (!TextUtils.isEmpty(hospitalName)) {
            params.put("name", hospitalName);
        }

        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setAction("list-hospital");
        requestModel.setApiPath("api/sysconf/1.0/dt_list_hospital");
        requestModel.settClass(HospitalPOJO.class);
        requestModel.setQueryMap(params);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取职称列表
     */
    public Disposable getJobTitle(GWResponseListener response) {

        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setAction("sysconf-jobtitle");
        requestModel.setApiPath("api/sysconf/1.0/dt_sysconf_jobtitle");
        requestModel.settClass(JobTitleListBean.class);
        // The job-title list is fetched with no query parameters.
        requestModel.setQueryMap(null);

        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 取消认证接口
     */
    public Disposable cancelCertification(GWResponseListener response) {

        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("cancel-certification");
        requestModel.setApiPath("api/myinfo/1.0/dt_cancel_certification");
        requestModel.settClass(ActionBase.class);
        // Cancelling needs no parameters, and the reply is read as the generic ActionBase.
        requestModel.setBodyMap(null);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取当前医院的科室信息
     */
    public Disposable getoffice(GWResponseListener response, int hospitalId) {
        HashMap<String, Object> postParams = new HashMap<>();
        // The hospital id stays an int in the POST body; GET methods here turn numbers into
        // strings instead.
        postParams.put("hospitalId", hospitalId);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("sysconf-department");
        requestModel.setApiPath("api/sysconf/1.0/dt_sysconf_department");
        requestModel.settClass(OfficePOJO.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取医生信息
     */
    public Disposable getDrInfo(GWResponseListener response) {
        HashMap<String, Object> postParams = new HashMap<>();
        // The body carries only the fixed "os" value; the user is not named in it.
        postParams.put("os", 2);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("con-myinfo");
        requestModel.setApiPath("api/myinfo/1.0/dt_con_myinfo");
        requestModel.settClass(DrInfoPOJO.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取随心币账单
     */
    public Disposable getCoinBills(GWResponseListener response, long startTime, int size) {
        HashMap<String, Object> postParams = new HashMap<>();
        // startTime and size are passed through unchanged as long and int; paging depends on the
        // caller's values.
        postParams.put("startTime", startTime);
        postParams.put("size", size);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("mycoin-bill");
        requestModel.setApiPath("api/coin/1.0/dt_mycoin_bill");
        requestModel.settClass(DTMyCoinPOJO.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取医生的礼物列表
     */
    public Disposable getGiftList(GWResponseListener response, int count, int page) {
        Map<String, String> queryParams = new HashMap<>();
        // Count and page are converted to strings for the query, e.g. page 2 becomes "2".
        queryParams.put("count", "" + count);
        queryParams.put("page", "" + page);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setAction("gift-list");
        requestModel.setApiPath("api/user/1.0/dt_gift_list");
        requestModel.settClass(GiftListResult.class);
        requestModel.setQueryMap(queryParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取医生病人列表
     */
    public Disposable getPatientAll(GWResponseListener response, int type, Long time) {
        // The doctor id comes from the logged-in uid, not from a parameter, so the caller only
        // chooses the doctor type and an optional timestamp.
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("doctorType", type);
        postParams.put("doctorId", BaseCommonUtil.getUid());

        // A null time leaves "timestamp" out of the body altogether instead of sending null.
        if (time != null) {
            postParams.put("timestamp", time);
        }
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setApiPath("api/medication/1.0/md_find_doctorspatient_by_condition");
        // No action name is set for this request, and the reply type is String instead of a model
        // class.
        requestModel.settClass(String.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 提交认证信息和图片
     */
    public Disposable sumbitApprove(GWResponseListener response, String approveType, HashMap<String, ArrayList<String>> approveMap) {
        // approveMap holds a list of strings per key, and it is nested whole under "approveMap"
        // next to the approveType string.
        HashMap<String, Object> postParams = new HashMap<>();
        postParams.put("approveType", approveType);
        postParams.put("approveMap", approveMap);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("my-approve-submit");
        requestModel.setApiPath("api/user/1.0/dt_approve_submit");
        requestModel.settClass(SubmitAuthRespModel.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取审核信息
     */
    public Disposable getApproveInfo(GWResponseListener response) {
        HashMap<String, Object> postParams = new HashMap<>();
        // Here the uid is sent as a String, while getPatientAll puts it in exactly as getUid
        // returns it.
        postParams.put("uid", String.valueOf(BaseCommonUtil.getUid()));
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(response);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("my-approve-info");
        requestModel.setApiPath("api/user/1.0/dt_approve_info");
        requestModel.settClass(ApproveInfoModel.class);
        requestModel.setBodyMap(postParams);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * The doctor's patients changed since modified ("0": all) from the older server ("list-client"), answered
     * with a PatientListPOJO of added, deleted and changed patients.
     */
    public void getPatientList(OnResponseListener listener, String modified) {
        // Goes through the older HTTP path: the single parameter travels in MTHttpParameters, the
        // result reaches only the listener, and no Disposable comes back to cancel it.
        MTHttpParameters params = new MTHttpParameters();
        params.setParameter("modified", modified);
        new OldServer().execute(listener, "list-client", params);
    }

    /** The older server's request path (token, uid and action added by BaseAPI). */
    private static class OldServer extends BaseAPI {
        OldServer() {
            super(BaseCommonUtil.context);
        }

        /**
         * Gives the outer class access to BaseAPI's executeHttpMethod, with task as the action
         * name.
         */
        void execute(OnResponseListener listener, String task, MTHttpParameters params) {
            executeHttpMethod(listener, task, params);
        }
    }
}
