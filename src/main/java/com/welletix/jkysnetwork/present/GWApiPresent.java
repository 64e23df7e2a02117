/*
 * Turns HTTP gateway calls into callbacks on a listener held by the base presenter. Every public
 * method funnels into one of three workers: commonRequest for single objects, commonRequestList
 * for list payloads, or imCommonRequest for the IM endpoints. The named variants only fix the HTTP
 * method, default the request code to 0 or the log tag to null, and choose whether a base path is
 * passed as org2. Each worker first checks connectivity, then builds a subscriber whose onNext and
 * onError fetch the listener again at callback time. Results are reported as codes: 0 for success,
 * 2 for no network, and 1 or a gateway code for failures.
 */
package com.welletix.jkysnetwork.present;

import com.google.gson.JsonObject;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.present.BaseObjectPresent;
import com.welletix.jkysnetwork.CommonGWService;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.network.exec.GWApiException;
import com.welletix.network.proxy.GwAppProxy;
import com.welletix.network.subscribers.GWApiSubscriber;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Map;

/**
 * The generic parameter fixes the callback type kept by BaseObjectPresent; getRefObj hands it back
 * or returns null, and every callback path checks for null.
 */
public class GWApiPresent extends BaseObjectPresent<GWResponseListener> {

    public GWApiPresent(GWResponseListener presentCallBack) {
        super(presentCallBack);
    }

    /**
     * Shared worker for the IM calls. Unlike commonRequest it passes no org2 and forwards no error
     * message. It surfaces only gateway codes 4112 and 3107, and every other failure becomes code
     * 1.
     */
    private <T> Disposable imCommonRequest(final HttpMethodType methodType, Map<String, String> headers, Map<String, String> queryMap, Map<String, Object> bodyMap, JsonObject bodyJson, Class<T> response, final String apiPath, final int requestCode, final String logTag) {
        if (!NetworkUtil.isNetworkAvailable()) {
            GWResponseListener listener = getRefObj();
            if (listener != null) {
                // The toast is posted to the Android main thread, so this branch can run from any
                // thread. The error callback below does not wait for it and runs at once on the
                // caller's thread.
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                ZernToast.showToast("网络不可用");
                            }
                        });
                listener.errorResult(null, apiPath, requestCode, 2);
            }
            // No request was started, so callers must accept a null Disposable here.
            return null;
        }
        // Each override calls super first, so the base subscriber's own handling runs before the
        // listener is notified.
        GWApiSubscriber subscriber = new GWApiSubscriber<T>(logTag) {
            @Override
            public void onError(Throwable throwable) {
                super.onError(throwable);
                // The listener is looked up when the callback fires rather than captured, so a
                // listener that is gone by then is skipped.
                GWResponseListener listener = getRefObj();
                if (listener != null) {
                    if (throwable instanceof GWApiException) {
                        //接口返回4112或3107时，把当前错误码返回给上一层处理
                        try {
                            // Example: a GWApiException with code 3107 reaches the listener as
                            // errorResult(null, apiPath, requestCode, 3107), while code 500 falls
                            // through to code 1.
                            if(((GWApiException) throwable).getErrorCode() == 4112 || ((GWApiException) throwable).getErrorCode() == 3107) {
                                listener.errorResult(null, apiPath, requestCode, ((GWApiException) throwable).getErrorCode());
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    // Reached for exceptions that are not gateway exceptions, for any other
                    // gateway code, and when reading the code throws.
                    listener.errorResult(null, apiPath, requestCode, 1);
                }
            }

            @Override
            public void onNext(T t) {
                super.onNext(t);
                GWResponseListener listener = getRefObj();
                if (listener != null) {
                    // The payload is cast to Serializable before delivery, so the response class T
                    // must implement it or this cast throws.
                    listener.successResult((Serializable) t, apiPath, requestCode, 0);
                }
            }
        };
        // A non-null JSON body takes precedence, and queryMap and bodyMap are then not sent at
        // all.
        if (bodyJson!=null){
            //传递请求body的JSON参数
            return CommonGWService.imRequest(methodType,subscriber,response,apiPath,headers,bodyJson);
        }
        // Otherwise the query and body maps go through the map-based overload; imPost passes null
        // for the query map here.
        return CommonGWService.imRequest(methodType,subscriber,response,apiPath,headers,queryMap,bodyMap);
    }

    /**
     * These convenience overloads use request code 0, so callers that must tell concurrent
     * requests apart need the variants that take a requestCode.
     */
    public <T> Disposable commonGet(Map<String, String> params, Class<T> response, final String apiPath, String org2, final String logTag) {
        return commonGet(params, response, apiPath, org2, 0, logTag);
    }

    public <T> Disposable commonPost(Map<String, Object> params, Class<T> response, final String apiPath, String org2, final String logTag) {
        return commonPost(params, response, apiPath, org2, 0, logTag);
    }

    public <T> Disposable commonPostList(Map<String, Object> params, Class<T> response, final String apiPath, String org2, final String logTag) {
        return commonPostList(params, response, apiPath, org2, 0, logTag);
    }

    /**
     * No PUT overload takes a requestCode, so PUT always reports code 0; params are sent as the
     * body.
     */
    public <T> Disposable commonPut(Map<String, Object> params, Class<T> response, final String apiPath, String org2, final String logTag) {
        return commonRequest(HttpMethodType.PUT, null, null, params, response, apiPath, org2, 0, logTag);
    }

    /**
     * Main worker for single-object responses. org2 goes to CommonGWService unchanged: the dt and
     * pt helpers put their basePath here, while the medical and social helpers pass null.
     */
    public <T> Disposable commonRequest(HttpMethodType methodType, Map<String, String> headers, Map<String, String> queryMap, Map<String, Object> bodyMap, Class<T> response, final String apiPath, String org2, final int requestCode, final String logTag) {
        if (NetworkUtil.isNetworkAvailable()) {
            // The Disposable returned by CommonGWService is handed straight back, so callers can
            // dispose it to drop the subscription.
            return CommonGWService.commonRequest(methodType,
                    new GWApiSubscriber<T>(logTag) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            GWResponseListener listener = getRefObj();
                            if (listener != null) {
                                // Gateway code -1 counts as success with a null payload, so
                                // listeners must handle successResult(null, apiPath, requestCode,
                                // 0).
                                if (throwable instanceof GWApiException && ((GWApiException) throwable).getErrorCode() == -1) {//code = -1 按成功回调
                                    listener.successResult(null, apiPath, requestCode, 0);
                                } else {
                                    // For a GWApiException both its message and its code are
                                    // forwarded, for example 4112 arrives as 4112 with the server
                                    // message. Any other throwable becomes a null message with
                                    // code 1.
                                    listener.errorResult(throwable instanceof GWApiException ? ((GWApiException) throwable).getErrorMsg() : null, apiPath, requestCode,
                                            throwable instanceof GWApiException ? ((GWApiException) throwable).getErrorCode() : 1);
                                }
                            }
                        }

                        @Override
                        public void onNext(T t) {
                            super.onNext(t);
                            GWResponseListener listener = getRefObj();
                            if (listener != null) {
                                listener.successResult((Serializable) t, apiPath, requestCode, 0);
                            }
                        }
                    }, response, apiPath, org2, headers, queryMap, bodyMap);
        } else {
            // The offline path matches imCommonRequest: a toast on the main thread, an immediate
            // error with code 2, and a null return.
            GWResponseListener listener = getRefObj();
            if (listener != null) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                ZernToast.showToast("网络不可用");
                            }
                        });
                listener.errorResult(null, apiPath, requestCode, 2);
            }
            return null;
        }
    }

    /**
     * Same contract as commonRequest, but the subscriber expects an ArrayList of T, so response
     * names the element type, not the list.
     */
    public <T> Disposable commonRequestList(HttpMethodType methodType, Map<String, String> headers, Map<String, String> queryMap, Map<String, Object> bodyMap, Class<T> response, final String apiPath, String org2, final int requestCode, final String logTag) {
        if (NetworkUtil.isNetworkAvailable()) {
            return CommonGWService.commonRequestList(methodType,
                    new GWApiSubscriber<ArrayList<T>>(logTag) {
                        @Override
                        public void onError(Throwable throwable) {
                            super.onError(throwable);
                            GWResponseListener listener = getRefObj();
                            if (listener != null) {
                                if (throwable instanceof GWApiException && ((GWApiException) throwable).getErrorCode() == -1) {//code = -1 按成功回调
                                    listener.successResult(null, apiPath, requestCode, 0);
                                } else {
                                    listener.errorResult(throwable instanceof GWApiException ? ((GWApiException) throwable).getErrorMsg() : null, apiPath, requestCode,
                                            throwable instanceof GWApiException ? ((GWApiException) throwable).getErrorCode() : 1);
                                }
                            }
                        }

                        @Override
                        public void onNext(ArrayList<T> t) {
                            super.onNext(t);
                            GWResponseListener listener = getRefObj();
                            if (listener != null) {
                                // ArrayList is itself Serializable, so this path needs no cast,
                                // unlike the single-object path.
                                listener.successResult(t, apiPath, requestCode, 0);
                            }
                        }
                    }, response, apiPath, org2, headers, queryMap, bodyMap);
        } else {
            GWResponseListener listener = getRefObj();
            if (listener != null) {
                Observable.just(1).observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Consumer<Integer>() {
                            @Override
                            public void accept(Integer integer) throws Exception {
                                // This branch passes GwAppProxy.context to the toast; the other
                                // offline branches use the overload without a context.
                                ZernToast.showToast(GwAppProxy.context, "网络不可用");
                            }
                        });
                listener.errorResult(null, apiPath, requestCode, 2);
            }
            return null;
        }
    }

    /**
     * The dt, pt and medical families differ only in whether basePath becomes org2 and in
     * defaulting logTag to null.
     */
    public <T> Disposable dtGet(Map<String, String> params, Class<T> response, String basePath, final String apiPath) {
        return dtGet(params, response, basePath, apiPath, null);
    }

    public <T> Disposable dtPost(Map<String, Object> params, Class<T> response, String basePath, final String apiPath) {
        return dtPost(params, response, basePath, apiPath, null);
    }

    public <T> Disposable dtPut(Map<String, Object> params, Class<T> response, String basePath, final String apiPath) {
        return dtPut(params, response, basePath, apiPath, null);
    }

    public <T> Disposable medicalGet(Map<String, String> params, Class<T> response, final String apiPath) {
        return medicalGet(params, response, apiPath, null);
    }

    public <T> Disposable medicalPost(Map<String, Object> params, Class<T> response, final String apiPath) {
        return medicalPost(params, response, apiPath, null);
    }

    /**
     * Although it accepts a logTag, this resolves to commonPostList with org2 null and request
     * code 0.
     */
    public <T> Disposable medicalPostList(Map<String, Object> params, Class<T> response, final String apiPath, final String logTag) {
        return commonPostList(params, response, apiPath, null, logTag);
    }

    /**
     * This is the only pt variant that sends headers. It passes basePath as org2, request code 0
     * and a null log tag.
     */
    public <T> Disposable ptGet(Map<String, String> queryMap, Map<String, String> headerMap, Class<T> response, String basePath, final String apiPath) {
        return commonRequest(HttpMethodType.GET, headerMap, queryMap, null, response, apiPath, basePath, 0, null);
    }

    public <T> Disposable ptPost(Map<String, Object> params, Class<T> response, String basePath, final String apiPath) {
        return ptPost(params, response, basePath, apiPath, null);
    }

    public <T> Disposable ptPut(Map<String, Object> params, Class<T> response, String basePath, final String apiPath) {
        return ptPut(params, response, basePath, apiPath, null);
    }

    public <T> Disposable socialGet(Map<String, String> params, Class<T> response, final String apiPath) {
        return socialGet(params, response, apiPath, null);
    }

    public <T> Disposable socialPost(Map<String, Object> params, Class<T> response, final String apiPath) {
        return socialPost(params, response, apiPath, null);
    }

    /**
     * GET sends params as the query map, while the POST variants below send theirs as the body
     * map.
     */
    public <T> Disposable commonGet(Map<String, String> params, Class<T> response, final String apiPath, String org2, int requestCode, final String logTag) {
        return commonRequest(HttpMethodType.GET, null, params, null, response, apiPath, org2, requestCode, logTag);
    }

    public <T> Disposable commonPost(Map<String, Object> params, Class<T> response, final String apiPath, String org2, int requestCode, final String logTag) {
        return commonRequest(HttpMethodType.POST, null, null, params, response, apiPath, org2, requestCode, logTag);
    }

    public <T> Disposable commonPostList(Map<String, Object> params, Class<T> response, final String apiPath, String org2, int requestCode, final String logTag) {
        return commonRequestList(HttpMethodType.POST, null, null, params, response, apiPath, org2, requestCode, logTag);
    }

    public <T> Disposable dtGet(Map<String, String> params, Class<T> response, String basePath, final String apiPath, final String logTag) {
        return commonGet(params, response, apiPath, basePath, logTag);
    }

    public <T> Disposable dtPost(Map<String, Object> params, Class<T> response, String basePath, final String apiPath, final String logTag) {
        return commonPost(params, response, apiPath, basePath, logTag);
    }

    public <T> Disposable dtPut(Map<String, Object> params, Class<T> response, String basePath, final String apiPath, final String logTag) {
        return commonPut(params, response, apiPath, basePath, logTag);
    }

    public <T> Disposable medicalGet(Map<String, String> params, Class<T> response, String apiPath, final String logTag) {
        return commonGet(params, response, apiPath, null, logTag);
    }

    public <T> Disposable medicalPost(Map<String, Object> params, Class<T> response, String apiPath, final String logTag) {
        return commonPost(params, response, apiPath, null, logTag);
    }

    /**
     * Overload resolution picks the five-argument ptGet whose second parameter is a Class, not the
     * header-map variant, so no headers are sent.
     */
    public <T> Disposable ptGet(Map<String, String> params, Class<T> response, String basePath, final String apiPath) {
        return ptGet(params, response, basePath, apiPath, null);
    }

    public <T> Disposable ptPost(Map<String, Object> params, Class<T> response, String basePath, final String apiPath, final String logTag) {
        return commonPost(params, response, apiPath, basePath, logTag);
    }

    public <T> Disposable ptPut(Map<String, Object> params, Class<T> response, String basePath, final String apiPath, final String logTag) {
        return commonPut(params, response, apiPath, basePath, logTag);
    }

    /**
     * Fills in request code 0 before delegating.
     */
    public <T> Disposable socialGet(Map<String, String> params, Class<T> response, final String apiPath, final String logTag) {
        return socialGet(params, response, apiPath, 0, logTag);
    }

    public <T> Disposable socialPost(Map<String, Object> params, Class<T> response, final String apiPath, final String logTag) {
        return socialPost(params, response, apiPath, 0, logTag);
    }

    public <T> Disposable ptGet(Map<String, String> params, Class<T> response, String basePath, final String apiPath, final String logTag) {
        return commonGet(params, response, apiPath, basePath, logTag);
    }

    public <T> Disposable socialGet(Map<String, String> params, Class<T> response, final String apiPath, int requestCode, final String logTag) {
        return commonGet(params, response, apiPath, null, requestCode, logTag);
    }

    public <T> Disposable socialPost(Map<String, Object> params, Class<T> response, final String apiPath, int requestCode, final String logTag) {
        // The timestamp is written into the caller's map, so the map must be mutable and keeps the
        // entry after the call. A null map is sent without a timestamp.
        if (params != null) {
            params.put("timestamp", System.currentTimeMillis());
        }
        return commonPost(params, response, apiPath, null, requestCode, logTag);
    }

    /**
     * Sends params as the body map with no headers, no query map and no log tag.
     */
    public <T> Disposable imPost(Map<String, Object> params, Class<T> response, final String apiPath, final int requestCode){
        return imCommonRequest(HttpMethodType.POST,null,null,params,null,response,apiPath,requestCode,null);
    }

    /**
     * The JsonObject becomes the body, which makes imCommonRequest choose the JSON overload of
     * CommonGWService.imRequest.
     */
    public <T> Disposable imBodyPost(JsonObject bodyJson,Class<T> response, String apiPath,int requestCode){
        return imCommonRequest(HttpMethodType.POST,null,null,null,bodyJson,response,apiPath,requestCode,null);
    }
}
