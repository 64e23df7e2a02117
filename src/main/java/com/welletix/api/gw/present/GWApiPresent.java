/*
 * Turns typed request calls into gateway requests and reports each outcome to one
 * GWResponseListener. The public overloads only fill in defaults: null headers, a null cache key,
 * request code 0, and isMedical false except in the medical variants. They all end in
 * imCommonRequest, commonRequest, commonRequestList or commonRequestByResponseResult. Each of
 * those first checks connectivity; with no network it posts a toast to the main thread and reports
 * errorResult with result code 2. Otherwise it builds a GWApiSubscriber for the cache key and
 * passes it to the matching CommonPTService call, whose callbacks report code 0 on success and 1
 * on failure, or two gateway codes in commonRequest.
 */
package com.welletix.api.gw.present;

import com.google.gson.JsonObject;
import com.welletix.api.gw.CommonPTService;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysbase.model.BaseModel;
import com.welletix.jkysbase.model.MedicalBase;
import com.welletix.jkysbase.present.BaseObjectPresent;
import com.welletix.network.exec.GWApiException;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.network.proxy.GwAppProxy;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;

public class GWApiPresent extends BaseObjectPresent<GWResponseListener> {
    public GWApiPresent(GWResponseListener apiResponseListener) {
        super(apiResponseListener);
    }

    /**
     * Sends the map as the body with no headers, query or cache key; because the JSON body
     * argument is null, imCommonRequest takes its map branch.
     */
    public <T extends Serializable> void imPost(Map<String,Object> bodyMap, Class<T> tClass, String apiPath,int requestCode){
        imCommonRequest(CommonPTService.HttpMethodType.POST,null,null,bodyMap,null,tClass,apiPath,requestCode,null);
    }

    /**
     * Sends a prebuilt JSON object as the body; a non-null body makes imCommonRequest take its
     * JSON branch and ignore both maps.
     */
    public <T extends Serializable> void imBodyPost(JsonObject body, Class<T> tClass, String apiPath,int requestCode){
        imCommonRequest(CommonPTService.HttpMethodType.POST,null,null,null,body,tClass,apiPath,requestCode,null);
    }

    /**
     * Uses a null cache key and forwards to the five-argument form.
     */
    public <T extends ActionBase> void dtPut(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath) {
        dtPut(bodyMap, tClass, action, apiPath, null);
    }

    /**
     * Sends a non-medical PUT with request code 0 through commonPut.
     */
    public <T extends ActionBase> void dtPut(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath, String cacheKey) {
        commonPut(bodyMap, tClass, apiPath, action, false, cacheKey);
    }

    public <T extends ActionBase> void ptPut(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath) {
        ptPut(bodyMap, tClass, action, apiPath, null);
    }

    /**
     * Same effect as the five-argument dtPut: identical arguments reach commonPut with isMedical
     * false.
     */
    public <T extends ActionBase> void ptPut(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath, String cacheKey) {
        commonPut(bodyMap, tClass, apiPath, action, false, cacheKey);
    }

    /**
     * PUTs carry no headers or query map and always use request code 0, so every PUT result
     * reaches the listener with requestCode 0.
     */
    public <T extends ActionBase> void commonPut(Map<String, Object> bodyMap,
                                                 Class<T> tClass, String apiPath,
                                                 String action, boolean isMedical,String cacheKey){
        commonRequest(CommonPTService.HttpMethodType.PUT,null,null,bodyMap,tClass,apiPath,action,isMedical,0,cacheKey);
    }

    public <T extends BaseModel> void socialPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath) {
        socialPost(bodyMap, tClass, apiPath, null);

    }

    public <T extends BaseModel> void socialPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, String cacheKey) {
        socialPost(bodyMap, tClass, apiPath, 0, cacheKey);
    }

    /**
     * Social posts are non-medical and carry no action; the request code and cache key pass
     * through to commonPost unchanged.
     */
    public <T extends BaseModel> void socialPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, int requestCode, String cacheKey) {
        if (bodyMap != null) {
            // Writes into the caller's own map and replaces any existing "timestamp" entry; a null
            // map is sent as is, without a timestamp.
            bodyMap.put("timestamp", System.currentTimeMillis());
        }
        commonPost(bodyMap, tClass, apiPath, null, false, requestCode, cacheKey);
    }

    public <T extends ActionBase> void dtPost(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath) {
        dtPost(bodyMap, tClass, action, apiPath, null);
    }

    public <T extends ActionBase> void dtPost(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath, String cacheKey) {
        commonPost(bodyMap, tClass, apiPath, action, false, cacheKey);
    }

    public <T extends ActionBase> void ptPost(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath) {
        ptPost(bodyMap, tClass, action, apiPath, null);
    }

    public <T extends ActionBase> void ptPost(Map<String, Object> bodyMap, Class<T> tClass, String action, String apiPath, String cacheKey) {
        commonPost(bodyMap, tClass, apiPath, action, false, cacheKey);
    }

    /**
     * Uses a null cache key; the type bound is MedicalBase here, while the four-argument form
     * accepts any Serializable.
     */
    public <T extends MedicalBase> void medicalPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath) {
        medicalPost(bodyMap, tClass, apiPath, null);
    }

    /**
     * Posts with isMedical true, no action and request code 0.
     */
    public <T extends Serializable> void medicalPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, String cacheKey) {
        commonPost(bodyMap, tClass, apiPath, null, true, cacheKey);
    }

    /**
     * Like medicalPost, except the response is decoded as a list of tClass and delivered to the
     * listener as an ArrayList.
     */
    public <T extends Serializable> void medicalPostList(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, String cacheKey) {
        commonPostList(bodyMap, tClass, apiPath, null, true, cacheKey);
    }

    public <T extends Serializable> void commonPostList(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, String action, boolean isMedical,String cacheKey){
        commonPostList(bodyMap,tClass,apiPath,action,isMedical,0,cacheKey);
    }
    /**
     * Routes the POST to commonRequestList, so the success result is an ArrayList<T> rather than a
     * single T.
     */
    public <T extends Serializable> void commonPostList(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, String action, boolean isMedical,int requestCode,String cacheKey) {
        commonRequestList(CommonPTService.HttpMethodType.POST,null,null,bodyMap,tClass,apiPath,action,isMedical,requestCode,cacheKey);
    }

    public <T extends Serializable> void commonPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath,String action, boolean isMedical,String cacheKey){
        commonPost(bodyMap,tClass,apiPath,action,isMedical,0,cacheKey);
    }
    public <T extends Serializable> void commonPost(Map<String, Object> bodyMap, Class<T> tClass, String apiPath, String action, boolean isMedical,int requestCode,String cacheKey) {
        commonRequest(CommonPTService.HttpMethodType.POST,null,null,bodyMap,tClass,apiPath,action,isMedical,requestCode,cacheKey);
    }
    public <T extends BaseModel> void socialGet(Map<String, String> queryMap, Class<T> tClass, String apiPath) {
        socialGet(queryMap, tClass, apiPath, null);
    }

    public <T extends BaseModel> void socialGet(Map<String, String> queryMap, Class<T> tClass, String apiPath, String cacheKey) {
        socialGet(queryMap,tClass,apiPath,0,cacheKey);
    }

    public <T extends BaseModel> void socialGet(Map<String, String> queryMap, Class<T> tClass, String apiPath, int requestCode,String cacheKey) {
        commonGet(queryMap,tClass,apiPath,null,false,requestCode,cacheKey);
    }

    /**
     * The only overload that passes request headers; it bypasses commonGet and calls commonRequest
     * directly with request code 0 and no cache key.
     */
    public <T extends ActionBase> void ptGet(Map<String, String> queryMap,Map<String, String> headerMap, Class<T> tClass, String action, String apiPath){
        commonRequest(CommonPTService.HttpMethodType.GET,headerMap,queryMap,null,tClass,apiPath,action,false,0,null);
    }

    public <T extends ActionBase> void ptGet(Map<String, String> queryMap, Class<T> tClass, String action,String apiPath) {
       ptGet(queryMap,tClass,action,apiPath,null);
    }

    public <T extends ActionBase> void ptGet(Map<String, String> queryMap, Class<T> tClass, String action,String apiPath,String cacheKey) {
        commonGet(queryMap,tClass,apiPath,action,false,cacheKey);
    }

    public <T extends ActionBase> void dtGet(Map<String, String> queryMap, Class<T> tClass, String action,String apiPath) {
        dtGet(queryMap, tClass, action, apiPath, null);
    }

    public <T extends ActionBase> void dtGet(Map<String, String> queryMap, Class<T> tClass, String action,String apiPath,String cacheKey) {
        commonGet(queryMap,tClass,apiPath,action,false,cacheKey);
    }

    public <T extends MedicalBase> void medicalGet(final Map<String, String> queryMap, Class<T> tClass, String apiPath) {
        medicalGet(queryMap, tClass, apiPath, null);
    }

    public <T extends MedicalBase> void medicalGet(final Map<String, String> queryMap, Class<T> tClass, String apiPath, String cacheKey) {
        commonGet(queryMap,tClass,apiPath,null,true,cacheKey);
    }
    public <T extends BaseModel> void commonGet(Map<String, String> queryMap,final Class<T> tClass, String apiPath,String action,boolean isMedical,String cacheKey){
        commonGet(queryMap,tClass,apiPath,action,isMedical,0,cacheKey);
    }

    /**
     * Every other GET overload ends here; the queries go in the query map and no body is sent.
     */
    public <T extends BaseModel> void commonGet(Map<String, String> queryMap,final Class<T> tClass, String apiPath,String action,boolean isMedical,int requestCode,String cacheKey){
        commonRequest(CommonPTService.HttpMethodType.GET,null,queryMap,null,tClass,apiPath,action,isMedical,requestCode,cacheKey);
    }

    // IM request: a non-null body is sent as JSON, otherwise the query and body maps are used.
    private <T extends Serializable> void imCommonRequest(final CommonPTService.HttpMethodType methodType,final Map<String,String> headMap, final Map<String,String> queryMap, final Map<String, Object> bodyMap, final JsonObject body,final Class<T> tClass, final String apiPath,final int requestCode, final String cacheKey){
        // Connectivity is checked only here, before anything is built; with no network, no
        // subscriber or request is created.
        if(!NetworkUtil.isNetworkAvailable()){
            final GWResponseListener listener = getRefObj();
            if(listener!=null){
                // Emits one dummy item observed on the main thread, so the toast is shown there
                // even when this method runs on another thread; onCompleted and onError do
                // nothing.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        ZernToast.showToast(GwAppProxy.context,"网络不可用");
                    }
                });
                // Runs right away on the caller's thread without waiting for the toast; result
                // code 2 marks the no-network case and the result is null. If the listener is
                // already null, neither the toast nor this callback happens.
                listener.errorResult(null,apiPath,requestCode, 2);
            }
        }else{
            // A new subscriber is made per request and carries the cache key; each override calls
            // super first so the base handling runs before the listener is told.
            GWApiSubscriber<T> gwApiSubscriber = new GWApiSubscriber<T>(cacheKey){
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // The listener is read again when the callback fires rather than captured
                    // earlier, so a listener that has become null by then is skipped.
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        // IM failures always report result code 1; gateway error codes are not
                        // passed through here, unlike in commonRequest.
                        listener.errorResult(null,apiPath,requestCode, 1);
                    }
                }

                @Override
                public void onNext(T t) {
                    super.onNext(t);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        listener.successResult(t,apiPath,requestCode, 0);
                    }
                }
            };
            // A JSON body takes precedence; the query and body maps are sent only when body is
            // null.
            if(body!=null) {
                CommonPTService.imRequest(methodType,gwApiSubscriber,tClass,apiPath,headMap,body);
            }else{
                CommonPTService.imRequest(methodType,gwApiSubscriber,tClass,apiPath,headMap,queryMap,bodyMap);
            }
        }
    }

    /**
     * Main single-object path for the GET, POST and PUT overloads; T is the decoded response type
     * handed to successResult.
     */
    public <T extends Serializable> void commonRequest(final CommonPTService.HttpMethodType methodType,final Map<String,String> headMap, final Map<String,String> queryMap, final Map<String, Object> bodyMap, final Class<T> tClass, final String apiPath, final String action, final boolean isMedical, final int requestCode, final String cacheKey){
        if(!NetworkUtil.isNetworkAvailable()){
            final GWResponseListener listener = getRefObj();
            if(listener!=null){
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        ZernToast.showToast(GwAppProxy.context,"网络不可用");
                    }
                });
                listener.errorResult(null,apiPath,requestCode, 2);
            }
        }else{
            GWApiSubscriber<T> gwApiSubscriber = new GWApiSubscriber<T>(cacheKey){
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        // Only a GWApiException carries a gateway error code; any other throwable
                        // falls through to result code 1.
                        if(e instanceof GWApiException) {
                            try {
                                // Codes 4112 and 3107 are reported as the result code itself, and
                                // return skips the generic code; for example a GWApiException with
                                // code 3107 yields errorResult(null, apiPath, requestCode, 3107).
                                if (((GWApiException) e).getErrorCode() == 4112 || ((GWApiException) e).getErrorCode() == 3107) {
                                    listener.errorResult(null, apiPath, requestCode, ((GWApiException) e).getErrorCode());
                                    return;
                                }
                            }catch(Exception e1){
                                // An exception from getErrorCode or from the listener call above
                                // is printed, and control then continues to the code-1 report
                                // below.
                                e1.printStackTrace();
                            }
                        }
                        listener.errorResult(null,apiPath,requestCode, 1);
                    }
                }

                @Override
                public void onNext(T t) {
                    super.onNext(t);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        listener.successResult(t,apiPath,requestCode, 0);
                    }
                }
            };
            // Headers, query and body maps go through as given; depending on the overload any of
            // them may be null.
            CommonPTService.commonRequest(methodType, gwApiSubscriber, tClass, apiPath, action,headMap,queryMap,bodyMap, isMedical);
        }
    }

    /**
     * List form of commonRequest: the subscriber is typed ArrayList<T> and tClass names the
     * element type. Every error reports code 1, with no gateway-code pass-through.
     */
    public <T extends Serializable> void commonRequestList(final CommonPTService.HttpMethodType methodType,final Map<String,String> headMap, final Map<String,String> queryMap, final Map<String, Object> bodyMap, final Class<T> tClass, final String apiPath, final String action, final boolean isMedical, final int requestCode,final String cacheKey){
        if(!NetworkUtil.isNetworkAvailable()){
            final GWResponseListener listener = getRefObj();
            if(listener!=null){
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        ZernToast.showToast(GwAppProxy.context,"网络不可用");
                    }
                });
                listener.errorResult(null,apiPath,requestCode, 2);
            }
        }else{
            GWApiSubscriber<ArrayList<T>> gwApiSubscriber = new GWApiSubscriber<ArrayList<T>>(cacheKey){
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        listener.errorResult(null,apiPath,requestCode, 1);
                    }
                }

                @Override
                public void onNext(ArrayList<T> t) {
                    super.onNext(t);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        listener.successResult(t,apiPath,requestCode, 0);
                    }
                }
            };
            CommonPTService.commonRequestList(methodType,gwApiSubscriber,tClass,apiPath,action,headMap,queryMap,bodyMap,isMedical);
        }
    }

    /**
     * Delivers the whole ResponseResult<T> wrapper to successResult instead of the bare T; errors
     * report code 1 as in the list path.
     */
    public <T extends BaseModel> void commonRequestByResponseResult(final CommonPTService.HttpMethodType methodType,final Map<String,String> headMap, final Map<String,String> queryMap, final Map<String, Object> bodyMap, final Class<T> tClass, final String apiPath, final String action, final boolean isMedical, final int requestCode,String cacheKey){
        if(!NetworkUtil.isNetworkAvailable()){
            final GWResponseListener listener = getRefObj();
            if(listener!=null){
                Observable.just(1).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Integer integer) {
                        ZernToast.showToast(GwAppProxy.context,"网络不可用");
                    }
                });
                listener.errorResult(null,apiPath,requestCode, 2);
            }
        }else{
            GWApiSubscriber<ResponseResult<T>> gwApiSubscriber = new GWApiSubscriber<ResponseResult<T>>(cacheKey){
                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        listener.errorResult(null,apiPath,requestCode, 1);
                    }
                }

                @Override
                public void onNext(ResponseResult<T> t) {
                    super.onNext(t);
                    final GWResponseListener listener = GWApiPresent.this.getRefObj();
                    if(listener!=null){
                        listener.successResult(t,apiPath,requestCode, 0);
                    }
                }
            };
            CommonPTService.commonRequestByResponseResult(methodType, gwApiSubscriber, tClass, apiPath, action,headMap,queryMap,bodyMap, isMedical);
        }
    }
}
