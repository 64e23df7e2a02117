/*
 * Sends JSON POST requests through one shared Volley queue and reports each outcome to a
 * MedicalVolleyListener. Both addPostRequest variants wrap the caller's body in a
 * {"header","body"} envelope carrying the stored token, app version and client type, then hand
 * every reply or failure to switchCode. The map variant also caches successful replies under the
 * url plus serialized body, and serves that cache when offline or when the request fails.
 * switchCode turns server codes into success callbacks, toasts, or a forced return to the login
 * screen through goToLogin.
 */
package com.albebex.manager;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.ixrelor.util.Const;
import com.welletix.database.CasheDBService;
import com.cyrera.common.network.BaseGsonRequest;
import com.cyrera.handler.PublishDynamicManager;
import com.ixrelor.area_patient.area_login.LoginActivity;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.base.BaseFragment;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.util.DoctorUtils;
import com.albebex.result.MedicalResult;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MedicalBaseRequest {
    /**
     * Shared by every request; serializeNulls keeps null fields, so a missing token is sent as
     * "token":null rather than dropped.
     */
    public static Gson gson;

    private static class SingletonHolder {
        private static MedicalBaseRequest instance = new MedicalBaseRequest();
    }

    public static MedicalBaseRequest getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * BaseCommonUtil.context must already be set before the first getInstance call, because both
     * the queue and later cache and toast calls use it.
     */
    private MedicalBaseRequest() {
        if (gson == null) {
            gson = new GsonBuilder().serializeNulls().create();
        }
        if (mQueue == null) {
            mQueue = Volley.newRequestQueue(BaseCommonUtil.context);
        }
    }

    private RequestQueue mQueue;

    /**
     * Combined with zero retries below, a reply slower than 5 s goes straight to the error
     * listener.
     */
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    public void addPostRequest(final String url, final MedicalVolleyListener medicalVolleyListener, final Map<String, Object> body, final boolean shouldusCash) {
        String bodystr = gson.toJson(body);
        // Cache key is the url followed by the body JSON, e.g. ".../list" with {"page":1} gives
        // ".../list{"page":1}", so the same url with a different body is cached separately.
        final String urlkey = url+bodystr;
        // Offline: answer from the cached response for this url and body
        if (shouldusCash && !DoctorUtils.haveInternet(BaseCommonUtil.context)) {
            String s = CasheDBService.getInstance(BaseCommonUtil.context).findValue(urlkey);
            if (s != null) {
                MedicalResult<Object> medicalResult = gson.fromJson(s, new TypeToken<MedicalResult<Object>>() {
                }.getType());
                switchCode(medicalResult, medicalVolleyListener, url);
                return;
            }
            // Offline with nothing cached reports errorResult("error", url) without touching the
            // network.
            switchCode(null, medicalVolleyListener, url);
            return;
        }
        Map<String, Object> header = new HashMap<>();
        // Null when no token is stored or it is "anonymous"; the header still carries the key with
        // a null value.
        String token = getToken();
        header.put("token", token);
        header.put("appVersion", Const.getAppVer(BaseCommonUtil.context));
        header.put("clientType", "ANDROID");
        Map<String, Object> map = null;
        if (map == null) {
            map = new HashMap<>();
        }
        map.clear();
        // Server expects the envelope {"header":{token,appVersion,clientType},"body":<caller
        // body>}.
        map.put("header", header);
        map.put("body", body);

        JSONObject jsonObject = new JSONObject();
        // BaseGsonRequest takes a JSONObject, so the Gson output is reparsed; if parsing fails an
        // empty JSONObject is posted instead.
        String s = gson.toJson(map);
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String string = gson.toJson(body);
        Log.d("医疗组", "请求的接口\t\t" + url + "\n\t对应的参数\t\t" + string);
        BaseGsonRequest<MedicalResult> baseGsonRequest = new BaseGsonRequest<MedicalResult>(MedicalResult.class, Request.Method.POST, url, jsonObject, new Response.Listener<MedicalResult>() {
            @Override
            public void onResponse(MedicalResult response) {
                // Only replies with code 2000 are cached, and only when the caller asked for
                // caching, so error replies never overwrite a good cached copy.
                if (response.getHeader() != null && response.getHeader().getCode() == 2000) {
                    if (shouldusCash) CasheDBService.getInstance(BaseCommonUtil.context).put(urlkey, gson.toJson(response));
                }
                switchCode(response, medicalVolleyListener, url);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(" response error ** : ", "response msg -> " + url + error.getMessage());
                // Unlike the offline path, this fallback reads the cache even when shouldusCash is
                // false; a hit is delivered as if it were a fresh reply.
                String s = CasheDBService.getInstance(BaseCommonUtil.context).findValue(urlkey);
                if (s != null) {
                    MedicalResult<Object> medicalResult = gson.fromJson(s, new TypeToken<MedicalResult<Object>>() {
                    }.getType());
                    switchCode(medicalResult, medicalVolleyListener, url);
                } else {
                    switchCode(null, medicalVolleyListener, url);
                }
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                // These are the only HTTP headers sent; the token travels inside the JSON
                // envelope, not as an HTTP header.
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        baseGsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(baseGsonRequest);
    }

    /**
     * List-body variant: no offline check and no caching, so a network failure always reaches the
     * listener as errorResult("error", url).
     */
    public void addPostRequest(final String url, final MedicalVolleyListener medicalVolleyListener, final ArrayList<Object> body) {
        Map<String, Object> header = new HashMap<>();
        String token = getToken();
        header.put("token", token);
        header.put("appVersion", Const.getAppVer(BaseCommonUtil.context));
        header.put("clientType", "ANDROID");
        Map<String, Object> map = null;
        if (map == null) {
            map = new HashMap<>();
        }
        map.clear();
        map.put("header", header);
        map.put("body", body);

        JSONObject jsonObject = new JSONObject();
        String s = gson.toJson(map);
        try {
            jsonObject = new JSONObject(s);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        final String string = gson.toJson(body);
        Log.d("医疗组", "请求的接口\t\t" + url + "\n\t对应的参数\t\t" + string);
        BaseGsonRequest<MedicalResult> baseGsonRequest = new BaseGsonRequest<MedicalResult>(MedicalResult.class, Request.Method.POST, url, jsonObject, new Response.Listener<MedicalResult>() {
            @Override
            public void onResponse(MedicalResult response) {
                switchCode(response, medicalVolleyListener, url);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {

                Log.e(" response error : ", "====response msg==== " + error.getMessage());
                switchCode(null, medicalVolleyListener, url);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };
        baseGsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mQueue.add(baseGsonRequest);
    }

    /**
     * A null response means no usable reply (network error with no cache); the listener is told
     * only if one was given.
     */
    private void switchCode(MedicalResult response, MedicalVolleyListener medicalVolleyListener, String url) {

        if (response == null) {
            if (medicalVolleyListener != null)
                medicalVolleyListener.errorResult("error", url);
            return;
        }
        Log.d("医疗组", "请求的接口\t\t" + url
                + "\n\t返回的Json\t\t" + gson.toJson(response));

        // With no header nothing is reported to the listener and no toast is shown.
        if (response.getHeader() == null) {
            return;
        }
        switch (response.getHeader().getCode()) {
            case 2000:
                // A 2000 reply with no body yields the literal "success"; otherwise the body is
                // re-serialized to a JSON string for the listener.
                if (response.getBody() == null) {
                    medicalVolleyListener.successResult("success", url);
                } else {
                    medicalVolleyListener.successResult(gson.toJson(response.getBody()), url);
                }
                break;
            // Codes 4110 and 4001 end the session: the server message is shown, the listener gets
            // an empty error, then the user is sent to login.
            case 4110:
            case 4001:
                Toast.makeText(BaseCommonUtil.context, "" + response.getHeader().getMessage(), Toast.LENGTH_SHORT).show();
                medicalVolleyListener.errorResult("", "");
                goToLogin(medicalVolleyListener);
                break;
            // Any other code only shows the server message; the listener gets no callback.
            default:
                Toast.makeText(BaseCommonUtil.context, "" + response.getHeader().getMessage(), Toast.LENGTH_SHORT).show();
                break;
        }

    }

    /**
     * Starts LoginActivity with forceLogin set after clearing the key-value store, which is where
     * getToken reads the token.
     */
    public void goToLogin(MedicalVolleyListener medicalVolleyListener) {
        Intent intent = new Intent(BaseCommonUtil.context, LoginActivity.class);
        KeyValueDBService.getInstance().delete();
        intent.putExtra("forceLogin", true);
        // Drops the pending dynamic list so nothing queued under the old session is kept.
        PublishDynamicManager.sendingDynamicList = new ArrayList<>();
        // A fragment listener launches from and finishes its host activity; a fragment no longer
        // attached falls through to the application-context branch.
        if (medicalVolleyListener instanceof BaseFragment && ((BaseFragment) medicalVolleyListener).getActivity() != null) {
            BaseFragment baseFragment = (BaseFragment) medicalVolleyListener;
            baseFragment.getActivity().startActivity(intent);
            baseFragment.getActivity().finish();
        } else if (medicalVolleyListener instanceof BaseActivity) {
            BaseActivity baseActivity = (BaseActivity) medicalVolleyListener;
            baseActivity.startActivity(intent);
            baseActivity.finish();
        } else {
            // Starting an activity from a non-activity context requires FLAG_ACTIVITY_NEW_TASK on
            // Android.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            BaseCommonUtil.context.startActivity(intent);
        }

    }

    private static String getToken() {
        String s = KeyValueDBService.getInstance().find("newToken");
        if (s == null || s.equals("anonymous")) {
            s = null;
        }
        return s;
    }
}
