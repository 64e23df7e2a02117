/*
 * Provides a single app-wide object that sends Volley POST requests carrying an action name plus
 * the stored token and uid. Replies are parsed into the caller's BaseResult subclass through
 * BaseGsonRequest, and the outcome goes to a VolleyListener with one of three RequestCode values.
 * Around each request it manages an optional progress dialog: callers show it with
 * showProgressBar, and both the success and failure paths hide it. Some reply codes bypass the
 * listener, and one group of them forces a return to login through goToLogin. Successful results
 * can be cached in CasheDBService under the action name.
 */
package com.welletix.common.network;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.example.yangxiaolong.commonlib.util.Constant;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welletix.common.model.BaseResult;
import com.welletix.database.CasheDBService;
import com.cyrera.common.network.BaseGsonRequest;
import com.cyrera.handler.PublishDynamicManager;
import com.ixrelor.area_patient.area_login.LoginActivity;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.widget.MyProgressDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.jsoup.helper.StringUtil;

/**
 * volley框架网络请求
 *
 */
public class BaseVolleyRequest<T extends BaseResult> {
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Static and created lazily by the constructor; serializeNulls means a null token or uid is
     * still sent as a JSON null.
     */
    public static Gson gson;
    public MyProgressDialog progressDialog;
    private RequestQueue mQueue;
    private KeyValueDBService mValueDBService;
    private CasheDBService casheDBService;
    private String uid;
    private String token;
    /**
     * The context the current dialog was created for; a dialog is tied to one context, so a
     * different context forces a new one.
     */
    private Context progressContext;

    /**
     * Runs once, when SingletonHolder is initialised; the null checks always pass at that point,
     * so each dependency is built here from BaseCommonUtil.context, which must already be set.
     */
    private BaseVolleyRequest() {
        if(gson == null)
            gson = new GsonBuilder().serializeNulls().create();
        if(mQueue == null)
            mQueue = Volley.newRequestQueue(BaseCommonUtil.context);
        if(mValueDBService == null)
            mValueDBService = KeyValueDBService.getInstance(BaseCommonUtil.context);
        if(casheDBService == null)
            casheDBService = CasheDBService.getInstance(BaseCommonUtil.context);
    }

    public static BaseVolleyRequest getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built on the first getInstance call, and JVM class
     * initialisation creates it only once, even across threads.
     */
    private static class SingletonHolder {
        private static BaseVolleyRequest instance = new BaseVolleyRequest();
    }

    public void showProgressBar(Context context){
        // For example, showing on activity A and then on activity B replaces A's dialog with a new
        // one for B; showing twice on A reuses the dialog and skips show when it is already
        // visible.
        if(progressDialog == null || progressContext != context){
            progressDialog = MyProgressDialog.creatDialog(context);
            progressContext = context;
        }
        if(!progressDialog.isShowing()){
            progressDialog.show();
        }
    }

    /**
     * Does nothing when no dialog exists or it is already hidden, so both response paths can call
     * it unconditionally.
     */
    public void hideProgressBar(){
        if(progressDialog != null && progressDialog.isShowing()){
            progressDialog.dismiss();
        }
    }

    /**
     * 默认不缓存结果
     */
    public void addRequest(Class<T> tClass, final String action,
                           final VolleyListener<T> volleyListener, Map<String, Object> params){
        addRequest(tClass, action, volleyListener, params, false);
    }

    public void addRequest(Class<T> tClass, final String action,
                           final VolleyListener<T> volleyListener, boolean shouldCashe){
        addRequest(tClass, action, volleyListener, null, shouldCashe);
    }

    public void addRequest(Class<T> tClass, final String action,
                           final VolleyListener<T> volleyListener){
        addRequest(tClass, action, volleyListener, null, false);
    }

    public void addRequest(Class<T> tClass, final String action){
        addRequest(tClass, action, null, null, false);
    }

    /**
     * 发送 POST 请求；shouldCashe 为 true 时按 action 缓存成功结果
     */
    public void addRequest(Class<T> tClass, final String action,
                           final VolleyListener<T> volleyListener, Map<String, Object> params, final boolean shouldCashe){
        // Read fresh on every call so that a login or logout between requests is reflected; the
        // values sit in fields shared by the singleton.
        token = mValueDBService.findValue("token");
        uid = mValueDBService.findValue("uid");
        // A caller-supplied map is changed in place by the puts below.
        if(params == null){
            params = new HashMap<String, Object>();
        }

        params.put("chr", "con");
        params.put("action", action);

        params.put("token", token);
        params.put("uid", uid);
        JSONObject postParam = new JSONObject();
        // If the Gson output cannot be parsed, the empty postParam is sent.
        String json = gson.toJson(params);
        try {
            postParam = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        Response.Listener<T> listener = new Response.Listener<T>() {
            @Override
            public void onResponse(T response) {
                //网络请求成功
                hideProgressBar();
                Log.d("*****jsonobject***** : ", "response -> " + gson.toJson(response));
                new TypeToken<T>(){}.getType();
                // Codes are checked before isResultSuccess: the forced-login group and 3300 are
                // handled here without calling the listener at all.
                switch (response.getCode()) {
                    case 3600:
                    case 4000:
                    case 4100:
                    case 4101:
                    case 4110:
                        Toast.makeText(BaseCommonUtil.context, "您的账号在另一台手机上登录，您被迫下线", Toast.LENGTH_LONG).show();
                        goToLogin();
                        break;
                    case 3300:
                        // Only the order-detail action gets a fixed text; other actions show the
                        // server message, or a generic network text when it is blank.
                        if("order-detail".equals(action)){
                            Toast.makeText(BaseCommonUtil.context, "商品或者订单已经被删除", Toast.LENGTH_LONG).show();
                        }else {
                            Toast.makeText(BaseCommonUtil.context, StringUtil.isBlank(response.getMessage()) ? "网络异常，请稍后再试" :
                                    response.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        // With no listener the reply is dropped once the dialog is hidden, and
                        // nothing is cached even when shouldCashe is true.
                        if(volleyListener != null){
                            // Failed results reach the listener with ON_RESULT_ERROR_CODE before
                            // the toast appears; the return skips both caching and the success
                            // callback.
                            if(response != null && !response.isResultSuccess()){
                                volleyListener.processResult(response, action, RequestCode.ON_RESULT_ERROR_CODE);
                                Toast.makeText(BaseCommonUtil.context, StringUtil.isBlank(response.getMessage()) ? "网络异常，请稍后再试" :
                                        response.getMessage(), Toast.LENGTH_LONG).show();
                                return;
                            }
                            // Only successful results are cached, keyed by the action name alone,
                            // so requests for the same action with different params share one
                            // cache key.
                            if(response != null && response.isResultSuccess() && shouldCashe)
                                CasheDBService.getInstance(BaseCommonUtil.context).put(action, Constant.GSON.toJson(response));
                            volleyListener.processResult(response, action, RequestCode.ON_SUCCESS_CODE);
                        }
                        break;
                }
            }
        };
        // On a failure the listener gets a null result with ON_REQUEST_ERROR_CODE, so
        // implementations must check for null before using it.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.d("** response error ** : ", "response msg -> " + error.getMessage());
                //网络请求失败
                hideProgressBar();
                if(volleyListener != null){
                    volleyListener.processResult(null, action, RequestCode.ON_REQUEST_ERROR_CODE);
                    Toast.makeText(BaseCommonUtil.context, "网络异常，请检查网络后再试",Toast.LENGTH_SHORT).show();
                }
            }
        };
        // tClass is handed to BaseGsonRequest, which produces the T passed to the listener above.
        BaseGsonRequest<T> jsonObjectRequest = new BaseGsonRequest<T>(tClass, Request.Method.POST,
                "https://api.health.example:8090", postParam, listener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        // One attempt with a 5000 ms timeout and no retries.
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(jsonObjectRequest);
    }

    /**
     * FLAG_ACTIVITY_NEW_TASK lets the activity start from a context that is not an Activity; the
     * key-value store is cleared through delete() before the login screen opens.
     */
    public void goToLogin(){
        Intent intent = new Intent(BaseCommonUtil.context,
                LoginActivity.class);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mValueDBService.delete();
        PublishDynamicManager.sendingDynamicList = new ArrayList<>();
        intent.putExtra("forceLogin", true);
        BaseCommonUtil.context.startActivity(intent);
    }
}
