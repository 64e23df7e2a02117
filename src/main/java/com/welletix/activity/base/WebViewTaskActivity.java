/*
 * Web-view activity base class that repeats TaskFragment's request flow for activities: the same
 * field stamping, action whitelist, MTBeanFactory conversion and routing to parseData or
 * parseError, on TaskFragment's shared Volley queue. Its post takes the target URL from the caller
 * and accepts a null map, while get always uses the fixed server. Both take an isCashe flag: when
 * it is set, a successful result is serialized with JsonUtil and stored in CasheDBService under
 * the action name before parseData runs. Progress is shown with the inherited progressDialog,
 * which is tracked through showProcessFlag.
 */
package com.welletix.activity.base;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.util.Log;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.welletix.database.CasheDBService;
import com.cyrera.handler.PublishDynamicManager;
import com.ixrelor.area_patient.area_login.LoginActivity;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.base.BasePOJO;
import com.ixrelor.base.BaseWebViewActivity;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.im.util.JsonUtil;
import com.ixrelor.network.MTBeanFactory;
import com.ixrelor.network.MTException;
import com.ixrelor.util.Const;
import com.ixrelor.util.Utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONObject;

/**
 * Subclasses override parseData, and optionally the parseError overloads, and pass isCashe to keep
 * the last successful result for an action.
 */
public abstract class WebViewTaskActivity extends BaseWebViewActivity {

    /**
     * Same role as in TaskFragment: true while the dialog opened by a request is showing, checked
     * so that overlapping requests do not show it twice.
     */
    public boolean showProcessFlag = false;

    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    /**
     * Only calls through to the base class; requests may be sent once it has run.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }


    /**
     * Returns with no callback when offline or when checkTask refuses the action. The url argument
     * is the full endpoint. A non-null map from the caller is changed in place.
     */
    public void post(String url, Map<String, Object> params, final String action, boolean showProcess, final boolean isCashe) {
        if (!Utils.haveInternet(context)) {
            Toast("网络异常，请检查网络后再试");
            return;
        }

        // anonymous users may only run a few whitelisted actions
        if (!checkTask(action)) {
            return;
        }
        if (!showProcessFlag && showProcess) {
            showProgressBar();
        }
        // A null map is replaced so the stamping below cannot fail; the caller then does not see
        // the added fields.
        if (params == null) {
            params = new HashMap<>();
        }
        params.put("chr", Const.CHR);
        params.put("action", action);
        params.put("uid", uid == null ? "-1000" : uid);
        params.put("clientType", "2");
        params.put("platform", "android");
        Log.i("msg", "uid:" + uid);
        params.put("token", token == null ? "anonymous" : token);
        JSONObject jsonObject = new JSONObject(params);
        // Uses the package-level accessor, so this activity shares the fragments' queue instead of
        // creating its own.
        RequestQueue requestQueue = TaskFragment.getRequestQueue(context);
        JsonRequest<JSONObject> jsonObjRequest = new JsonObjectRequest(Request.Method.POST, url, jsonObject,
                new Response.Listener<JSONObject>() {

                    @Override
                    public void onResponse(final JSONObject response) {
                        System.out.println("*****jsonobject***** : response -> " + response.toString());
                        // Everything after the log line is in a try block. An exception from
                        // conversion, caching or the subclass's parseData or parseError is printed
                        // and swallowed, after the dialog has already been asked to hide.
                        try {
                            hideProgressBar();
                            Object object = getDataFromNetwork(response);
                            BasePOJO t = (BasePOJO) object;
                            if (t != null && !t.isResultSuccess()) {
                                parseError(action, t);
                            } else {
                                // Only a non-null, successful result is cached, stored with the
                                // action string as its key. A null result still reaches parseData
                                // but is never stored.
                                if (t != null && t.isResultSuccess()) {
                                    if (isCashe) {
                                        CasheDBService.getInstance(context).put(action, JsonUtil.convertObjToJson(object));
                                    }
                                }
                                parseData(action, t);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                Log.e("*****jsonobject***** : ", error.getMessage(), error);
                hideProgressBar();
                parseError(action, error);
            }
        }) {
            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }

        };
        jsonObjRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        requestQueue.add(jsonObjRequest);
    }

    /**
     * Accepts the same uid rule and the same action names as TaskFragment.checkTask, one for one.
     */
    private boolean checkTask(String action) {
        return !(uid == null || "-1000".equals(uid)) || "list-consultant".equals(action)
                || "validation-appver".equals(action) || "promotion-channel-count".equals(action)
                || "promotion-channel-count-list".equals(action) || "list-task".equals(action)
                || "index-button".equals(action) || "dietary-list".equals(action)
                || "dietary-food-detail".equals(action)
                || "mess_commentList".equals(action) || "dietary-detail".equals(action)
                || "dietary-relate-food-list".equals(action) || "sysconf-address".equals(action)
                || "list-hospital".equals(action) || "login".equals(action)
                || "wechat".equals(action) || "verify-code".equals(action)
                || "show-consultant".equals(action);
    }

    /**
     * Same logout sequence as the fragment version, but the toast helper is called without the
     * action, and the activity itself is the Intent's context.
     */
    protected void parseError(String action, BasePOJO t) {
        showResponseErrorToast(t);
        if (t.isLogout()) {
            PublishDynamicManager.sendingDynamicList = new ArrayList<>();
            KeyValueDBService.getInstance().delete();
            BaseActivity.LogoutfinishAll();
            Intent intent = new Intent(this, LoginActivity.class);
            intent.putExtra("forceLogin", true);
            startActivity(intent);
        }
    }

    /**
     * No connectivity or whitelist check here, and params must be non-null. The request always
     * goes to the fixed server, whatever URL post callers use.
     */
    public void get(Map<String, Object> params, final String action, boolean showProcess, final boolean isCashe) {
        if (!showProcessFlag && showProcess) {
            showProgressBar();
        }

        params.put("chr", Const.CHR);
        params.put("action", action);
        params.put("uid", uid == null ? "-1000" : uid);
        params.put("clientType", 2);
        params.put("platform", "android");

        Log.i("msg", "uid:" + uid);

        params.put("token", token == null ? "anonymous" : token);
        String para = "";
        Iterator iterator = params.keySet().iterator();
        while (iterator.hasNext()) {
            String key = (String) iterator.next();
            // Builds "key=value&" pairs with only the values encoded. For example, {uid=7,
            // token=x} gives "uid=7&token=x&" before the last character is cut off.
            para = para + key + "=" + Uri.encode(String.valueOf(params.get(key))) + "&";
        }
        final String url = "https://api.health-app.example:8090" + "?" + para.substring(0, para.length() - 1);
        RequestQueue mRequestQueue = TaskFragment.getRequestQueue(context);
        JSONObject jsonObject = new JSONObject(params);
        // The stamped map is both encoded into the URL and sent as the JSON body.
        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(Request.Method.GET, url, jsonObject,
                new Response.Listener<JSONObject>() {
                    @Override
                    public void onResponse(JSONObject response) {
                        Log.d("*****jsonobject***** : ", "response -> " + response.toString());
                        // Unlike post's listener, this body is not inside a try block, so an
                        // exception from caching or parseData is not caught here.
                        hideProgressBar();
                        Object object = getDataFromNetwork(response);
                        BasePOJO t = (BasePOJO) object;
                        if (t != null && !t.isResultSuccess()) {
                            parseError(action, t);
                        } else {
                            // Caching follows the same rule as in post: only a non-null successful
                            // result, with the action string as key.
                            if (t != null && t.isResultSuccess()) {
                                if (isCashe) {
                                    CasheDBService.getInstance(context).put(action, JsonUtil.convertObjToJson(object));
                                }
                            }
                            parseData(action, t);
                        }

                    }
                }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgressBar();
                parseError(action, error);
            }

        });
        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS, 0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
        mRequestQueue.add(jsonObjectRequest);
    }


    /**
     * Default does nothing. responseData is the converted BasePOJO, or null after a failed
     * conversion.
     */
    public void parseData(String action, Object responseData) {

    }

    /**
     * Converts the raw JSON through MTBeanFactory. On MTException it shows the network-error toast
     * and returns null.
     */
    private Object getDataFromNetwork(JSONObject responsePost) {
        Object resultData = null;
        try {
            String responseStr = responsePost.toString();

            if (responseStr.contains("bloodsugar-collection"))
                Log.i("http", "Response==JsonString===>\n" + responseStr);
            else
                Log.i("http", "Response==JsonString===>\n" + responseStr);

            resultData = MTBeanFactory.getBean(responseStr);

        } catch (MTException e) {
            Toast("网络异常，请检查网络后重试");

            e.printStackTrace();
        }
        return resultData;
    }

    /**
     * Default shows the Volley error's message as a toast.
     */
    public void parseError(String action, VolleyError error) {
        Toast(error.getMessage());
    }

    /**
     * Uses the activity's own runOnUiThread, so unlike the fragment there is no null-activity
     * case. The flag is set only when the Runnable runs.
     */
    public void showProgressBar() {
        runOnUiThread(new Runnable() {

            @Override
            public void run() {
                showProcessFlag = true;
                progressDialog.show();
            }
        });

    }

    /**
     * The flag is cleared only when a dialog was actually showing and gets dismissed.
     */
    public void hideProgressBar() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (progressDialog != null && progressDialog.isShowing()) {
                    progressDialog.dismiss();
                    showProcessFlag = false;
                }
            }
        });
    }
}
