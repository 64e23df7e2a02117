/*
 * Static helpers hand network work to the network module. Gateway requests go to a GWApiPresent
 * built around the model's listener and are picked by HTTP method. Plain requests go to a
 * CommonService made for the model's base URL, uploads run through UploadSingleFileAction, and
 * downloads stream a response body into a file. setProxy puts a proxy and a context in
 * GwAppProxy's static fields, and getGwBaseUrl asks that proxy for the gateway address, so
 * setProxy is expected to run first.
 */
package com.welletix.action;

import android.content.Context;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysnetwork.CommonService;
import com.welletix.jkysnetwork.action.UploadSingleFileAction;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.model.RequestModel;
import com.welletix.jkysnetwork.model.UploadSingleFileModel;
import com.welletix.jkysnetwork.present.GWApiPresent;
import com.welletix.jkysnetwork.utils.RetrofitUtil;
import com.welletix.network.proxy.GwAppProxy;
import com.spinytech.macore.router.RouterRequestUtil;

import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import retrofit2.Response;

public class NetworkActionUtil {

    private NetworkActionUtil() {

    }

    /**
     * The JVM initialises this holder on the first getInstance call, which builds the single
     * instance, and class initialisation makes that thread safe. Only setProxy needs the instance;
     * the other helpers are static.
     */
    private static class instanceHolder {
        private static final NetworkActionUtil instance = new NetworkActionUtil();
    }


    public static NetworkActionUtil getInstance() {
        return instanceHolder.instance;
    }


    public static Disposable gwRequest(Context context, GWRequestModel gwRequestModel) {
        Disposable disposable = request(gwRequestModel);
        return disposable;
    }


    public static Disposable request(Context context, RequestModel requestModel) {
        // A new CommonService is made on each call from the model's base URL. Either branch passes
        // the path, headers, query map and observer, and isRespProcessAsync only chooses
        // getRequestAsync over getRequest.
        CommonService commonService = new CommonService(context, requestModel.getBaseUrl());
        if (requestModel.isRespProcessAsync()) {
            return commonService.getRequestAsync(requestModel.getPath(), requestModel.getHeadMap(), requestModel.getQueryMap(),
                    requestModel.getObserver());
        } else {
            return commonService.getRequest(requestModel.getPath(), requestModel.getHeadMap(), requestModel.getQueryMap(),
                    requestModel.getObserver());
        }
    }

    public void setProxy(Context context, GwAppProxy.IGwProxy iGwProxy) {
        // Both are static fields of GwAppProxy, so the last call sets them for the whole process.
        GwAppProxy.setiGwProxy(iGwProxy);
        GwAppProxy.context = context;
    }


    public static Disposable request(GWRequestModel gwRequestModel) {
        // A null method type makes the switch below throw NullPointerException. Method types other
        // than GET, POST and PUT match no case and return null.
        HttpMethodType methodName = gwRequestModel.getMethodType();

        GWApiPresent gwApiPresent = null;
        try {
            gwApiPresent = new GWApiPresent(gwRequestModel.getResponseListener());
            // After this the model no longer refers to its listener, so the same model sent again
            // builds a presenter with a null listener. If the constructor throws, the trace is
            // printed and null is returned before any request is made.
            gwRequestModel.setResponseListener(null);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }


        Disposable resultDisposable = null;
        switch (methodName) {
            case GET:
                // GET ignores any body. isList chooses commonRequestList, which also takes the
                // method type and two nulls, over commonGet; both pass the query map, result
                // class, api path, action, request code and cache key.
                if (gwRequestModel.isList()) {
                    resultDisposable = gwApiPresent.commonRequestList(HttpMethodType.GET, null,
                            gwRequestModel.getQueryMap(), null, gwRequestModel.gettClass(),
                            gwRequestModel.getApiPath(), gwRequestModel.getAction(),
                            gwRequestModel.getRequestCode(), gwRequestModel.getCacheKey());
                } else {
                    resultDisposable = gwApiPresent.commonGet(gwRequestModel.getQueryMap(), gwRequestModel.gettClass(), gwRequestModel.getApiPath(), gwRequestModel.getAction(),
                            gwRequestModel.getRequestCode(), gwRequestModel.getCacheKey());
                }
                break;

            case POST:
                // A non-null body takes precedence over isList. It goes to imBodyPost with only
                // the result class, api path and request code, which leaves out the body map,
                // action and cache key.
                if (gwRequestModel.getBody() != null) {
                    resultDisposable = gwApiPresent.imBodyPost(gwRequestModel.getBody(), gwRequestModel.gettClass(),
                            gwRequestModel.getApiPath(), gwRequestModel.getRequestCode());
                } else if (gwRequestModel.isList()) {
                    resultDisposable = gwApiPresent.commonPostList(gwRequestModel.getBodyMap(), gwRequestModel.gettClass(),
                            gwRequestModel.getApiPath(), gwRequestModel.getAction(), gwRequestModel.getRequestCode(),
                            gwRequestModel.getCacheKey());
                } else {
                    resultDisposable = gwApiPresent.commonPost(gwRequestModel.getBodyMap(), gwRequestModel.gettClass(), gwRequestModel.getApiPath(), gwRequestModel.getAction(),
                            gwRequestModel.getRequestCode(), gwRequestModel.getCacheKey());
                }
                break;

            case PUT:
                // PUT ignores isList and the body, and passes no request code.
                resultDisposable = gwApiPresent.commonPut(gwRequestModel.getBodyMap(), gwRequestModel.gettClass(), gwRequestModel.getApiPath(),
                        gwRequestModel.getAction(), gwRequestModel.getCacheKey());
                break;

        }


        return resultDisposable;
    }

    /**
     * Opens the IM socket at url on the network module's socket client; listener gets its events.
     */
    public static WebSocket startSocketConnect(Context context, String url, WebSocketListener listener) {
        return RetrofitUtil.startSocketConnect(context, url, listener);
    }

    /**
     * The gateway address the app's proxy names (the stored gateway setting, else its default).
     */
    public static String getGwBaseUrl(Context context) {
        return GwAppProxy.getiGwProxy().getGwApiBaseUrl();
    }

    /**
     * Uploads the model's file through the network module's uploadSingleFile action; the answer
     * goes to the model's observer. Returns the upload's Disposable.
     */
    public static Disposable uploadSingleFile(Context context, UploadSingleFileModel model) {
        // getResult is cast, so a result that is not a Disposable throws ClassCastException here.
        return (Disposable) new UploadSingleFileAction()
                .invoke(context, RouterRequestUtil.obtain(context).reqeustObject(model)).getResult();
    }

    /**
     * Joins the two parts without adding a separator. A null or empty foot returns head, an http
     * or https foot replaces head, and one leading slash is dropped. Example: head "base/" with
     * foot "/v1/x" gives "base/v1/x", while head "base" with foot "v1" gives "basev1".
     */
    public static String pathJoin(String head, String foot) {
        if (foot == null || foot.length() == 0) {
            return head;
        }
        if (foot.startsWith("https://") || foot.startsWith("http://")) {
            return foot;
        }
        if (foot.startsWith("/")) {
            foot = foot.substring(1);
        }
        return (head + foot);
    }

    /**
     * execute runs the download synchronously, so the call blocks its thread. The method returns
     * the body's content length, which OkHttp gives as -1 when unknown. It returns 0 when the
     * response is null or unsuccessful, or when an exception comes before the length is read.
     * Exceptions are logged and not thrown.
     */
    public static long downloadFile(Context c, File target, String url, String baseUrl) {
        InputStream bis = null;
        FileOutputStream fos = null;

        long fileSize = 0;
        try {
            CommonService commonService = new CommonService(c, baseUrl);
            Response<ResponseBody> response = commonService.downloadFileWithFixedUrl(url).execute();
            if (response != null && response.isSuccessful()) {
                //响应内容长度
                fileSize = response.body().contentLength();
                bis = response.body().byteStream();
                // Any older file is removed and a fresh empty one is created, so the copy never
                // appends to old content.
                if (target.exists()) {
                    target.delete();
                }
                target.createNewFile();
                fos = new FileOutputStream(target);
                byte[] data = new byte[1024];
                int len;
                // Copies in 1024-byte chunks until read returns -1, writing only the len bytes
                // each read filled.
                while ((len = bis.read(data)) != -1) {
                    fos.write(data, 0, len);
                }
                fos.flush();

            }
        } catch (Exception e) {
            JkysLog.d("IMTAG", "下载异常 0:" + e.toString() + " " + e.getMessage() + "url=" + url);
        } finally {
            if (bis != null) {
                try {
                    bis.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return fileSize;
    }


}
