/*
 * Builds and sends gateway requests for health-guide templates, the last order status, coin info,
 * ending a consultation and doctor details. Each method fills a parameter map and wraps it in a
 * GWRequestModel with the listener, HTTP method, API path and a response class. It then passes the
 * model to NetworkActionUtil.gwRequest with IMGlobal.context. POST calls put their values in the
 * body map, while the GET calls put string values in the query map. Results reach the caller
 * through the supplied GWResponseListener. The class holds no state besides its single instance.
 */
package com.welletix.jkysim.network;

import com.welletix.action.NetworkActionUtil;
import com.welletix.area_patient.area_clinic.DoctorDetailPOJO;
import com.welletix.im.model.HealthRecipeResult;
import com.welletix.im.model.SaveTemplateReqBody;
import com.welletix.im.model.TemplateListRespBody;
import com.welletix.im.model.TemplateTypeListRespBody;
import com.welletix.im.model.UpdateTemplateReqBody;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.BaseModel;
import com.welletix.model.OrderAdvisoryInfo;
import com.welletix.model.QueryCoinInfo;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class MedicalApiManager {

    /**
     * The JVM loads this holder only on the first getInstance call, so the instance is created
     * lazily, and class initialization guarantees it is built once even with concurrent callers.
     */
    private static class SingletonHolder {
        private static MedicalApiManager instance = new MedicalApiManager();
    }

    public static MedicalApiManager getInstance(){
        return SingletonHolder.instance;
    }

    /**
     * Requests the guide type list with an empty POST body, and names TemplateTypeListRespBody as
     * the response class.
     */
    public void getTypeList(GWResponseListener responseListener) {
        HashMap bodyMap = new HashMap();
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.GUIDE_TYPE_LIST_PATH);
        model.settClass(TemplateTypeListRespBody.class);
        model.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    /**
     * Fetches the templates of one type; the int typeId is autoboxed to Integer when put in the
     * body.
     */
    public void getTemplateList(GWResponseListener responseListener,int typeId) {
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("typeId", typeId);
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.GUIDE_TEMPLATE_LIST_PATH);
        model.settClass(TemplateListRespBody.class);
        model.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    /**
     * Copies title, content and typeId from reqBody into the POST body; a null reqBody throws
     * NullPointerException before any request is built.
     */
    public void saveTemplate(GWResponseListener responseListener,SaveTemplateReqBody reqBody) {
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("title", reqBody.getTitle());
        bodyMap.put("content", reqBody.getContent());
        bodyMap.put("typeId", reqBody.getTypeId());
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.GUIDE_SAVE_TEMPLATE_PATH);
        model.settClass(BaseModel.class);
        model.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    /**
     * Same shape as saveTemplate, but it sends the template's id instead of typeId, so an update
     * does not change which type the template belongs to.
     */
    public void updateTemplate(GWResponseListener responseListener,UpdateTemplateReqBody reqBody) {
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("title", reqBody.getTitle());
        bodyMap.put("content", reqBody.getContent());
        bodyMap.put("id", reqBody.getId());
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.GUIDE_UPDATE_TEMPLATE_PATH);
        model.settClass(BaseModel.class);
        model.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    /**
     * The body holds only the id, and the response is named as the generic BaseModel.
     */
    public void deleteTemplate(GWResponseListener responseListener,int templateId) {
        Map<String,Object> bodyMap = new HashMap<>();
        bodyMap.put("id", templateId);
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.GUIDE_DELETE_TEMPLATE_PATH);
        model.settClass(BaseModel.class);
        model.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    /**
     * Unlike the template calls above, this returns the Disposable from gwRequest, so the caller
     * can dispose it to drop a pending request, for example when its screen closes.
     */
    public Disposable getHealthRecipelists(GWResponseListener responseListener) {
        HashMap bodyMap = new HashMap();
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.HEALTH_GUIDE_PATH);
        model.settClass(HealthRecipeResult.class);
        model.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    /** 获取最近的订单状态 */
    public Disposable getOrderInfo(GWResponseListener responseListener, long doctorId, long patientId, int requestCode) {
        // Besides the two IDs in the body, the caller's requestCode is set on the model;
        // getOrderCoin is the only other method here that sets one.
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("doctorId", doctorId);
        bodyMap.put("patientId", patientId);
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setRequestCode(requestCode);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setApiPath(MedicalApi.LAST_ORDERSTATUS);
        gwRequestModel.settClass(OrderAdvisoryInfo.class);
        gwRequestModel.setBodyMap(bodyMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * A GET request, so the IDs go in the query map as strings: doctorId 12 and userId 34 become
     * "12" and "34" by concatenation with an empty string.
     */
    public Disposable getOrderCoin(GWResponseListener responseListener, long doctorId, long userId, int requestCode) {
        Map queryMap = new HashMap<>();
        queryMap.put("doctorId", doctorId + "");
        queryMap.put("userId", userId + "");
        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setRequestCode(requestCode);
        gwRequestModel.setMethodType(HttpMethodType.GET);
        gwRequestModel.setApiPath(MedicalApi.QUERY_COIN);
        gwRequestModel.settClass(QueryCoinInfo.class);
        gwRequestModel.setQueryMap(queryMap);
        return NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }

    /**
     * The IDs stay Long values in the POST body; the Disposable from gwRequest is not returned, so
     * the caller cannot cancel this request.
     */
    public void endChat(GWResponseListener responseListener, long doctorId, long patientId) {
        Map bodyMap = new HashMap();
        bodyMap.put("doctorId", doctorId);
        bodyMap.put("patientId", patientId);
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.POST);
        model.setApiPath(MedicalApi.END_CHAT_PATH);
        model.settClass(BaseModel.class);
        model.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(IMGlobal.context, model);
    }

    //获取医生详情
    public void getDoctorDetail(GWResponseListener responseListener, long doctorId) {

        // conId carries the doctor ID as text; for example, 1001 becomes "1001".
        HashMap mParams = new HashMap<>();
        mParams.put("conId", "" + doctorId);

        GWRequestModel gwRequestModel = new GWRequestModel();
        gwRequestModel.setResponseListener(responseListener);
        gwRequestModel.setMethodType(HttpMethodType.GET);
        // The only method here that sets an action name and uses a literal path instead of a
        // MedicalApi constant.
        gwRequestModel.setAction("show-consultant");
        gwRequestModel.setApiPath("api/consultant/1.0/show_consultant");
        gwRequestModel.settClass(DoctorDetailPOJO.class);
        gwRequestModel.setQueryMap(mParams);
        NetworkActionUtil.gwRequest(IMGlobal.context, gwRequestModel);
    }
}
