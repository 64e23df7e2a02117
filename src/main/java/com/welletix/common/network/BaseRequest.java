/*
 * Builds one Volley POST request that sends an action name plus the stored token and uid as a JSON
 * body, parses the JSON reply with Gson and hands it to a SuccessListener. Each constructor only
 * assembles the request, and nothing goes on the network until addRequestToQueue puts it on the
 * shared static queue. setTag can be called in between so the request can later be found by its
 * tag. Replies whose code is in a fixed group of five values never reach the listener. For those,
 * the key-value store is cleared, the pending dynamic list is reset and the login screen is opened
 * with forceLogin set.
 */
package com.welletix.common.network;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.Toast;

import com.android.volley.DefaultRetryPolicy;
import com.android.volley.Request;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.android.volley.toolbox.JsonObjectRequest;
import com.android.volley.toolbox.JsonRequest;
import com.android.volley.toolbox.Volley;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.welletix.common.model.BaseResult;
import com.cyrera.handler.PublishDynamicManager;
import com.ixrelor.area_patient.area_login.LoginActivity;
import com.ixrelor.base.BaseActivity;
import com.ixrelor.im.database.KeyValueDBService;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class BaseRequest<T extends BaseResult> {
    private static final int MY_SOCKET_TIMEOUT_MS = 5000;
    /**
     * Shared by every instance and created when the class is first initialised, so
     * BaseCommonUtil.context must already be set by then; the same holds for mValueDBService
     * below.
     */
    public static RequestQueue mQueue = Volley
            .newRequestQueue(BaseCommonUtil.context);
    static KeyValueDBService mValueDBService = KeyValueDBService
            .getInstance(BaseCommonUtil.context);
    /**
     * serializeNulls keeps keys whose value is null, so a missing token or uid is still sent as a
     * JSON null rather than dropped from the body.
     */
    static Gson gson = new GsonBuilder().serializeNulls().create();
    /**
     * Target type for parsing replies in the con constructors; the clt constructor leaves it unset
     * and parses into BaseResult instead.
     */
    Class<T> mClazz;
    /**
     * Built by a constructor and sent only when addRequestToQueue runs; setTag also writes to it,
     * so both rely on a constructor having completed.
     */
    private JsonRequest<JSONObject> jsonRequest;
    private String uid;
    private String token;

    /**
     * Uses the default endpoint and passes a null error listener, so the default toast-showing
     * error handler is installed.
     */
    public BaseRequest(String action, Class<T> tClass,
                       SuccessListener<T> listener, Map<String, Object> params, Context msgContext) {
        this("https://api.health.example:8090", action, tClass, listener, null, params, msgContext);
    }

    public BaseRequest(String action, Class<T> tClass,
                       SuccessListener<T> listener, Response.ErrorListener errorListener, Map<String, Object> params, Context msgContext) {
        this("https://api.health.example:8090", action, tClass, listener, errorListener, params, msgContext);
    }

    /**
     * 向 uri 发送 POST 请求，响应按 tClass 解析
     */
    public BaseRequest(String uri, String action, final Class<T> tClass,
                       final SuccessListener<T> listener, Response.ErrorListener errorListener, Map<String, Object> params, final Context msgContext) {
        mClazz = tClass;
        // In a fresh object these fields are still null, so token and uid are read from the
        // key-value store on every construction.
        if (token == null)
            token = mValueDBService.findValue("token");
        if (uid == null)
            uid = mValueDBService.findValue("uid");
        // A caller-supplied map is changed in place: the four keys below are added, or overwrite
        // entries the caller put under the same names.
        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("chr", "con");
        params.put("action", action);
        params.put("token", token);
        params.put("uid", uid);
        JSONObject postParam = new JSONObject();

        // Round-tripping through Gson turns the map into JSON text that JSONObject can parse; if
        // parsing fails, the empty postParam created above is sent instead.
        String json = gson.toJson(params);
        try {
            postParam = new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        Response.Listener<JSONObject> jlistener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Parsing uses mClazz, so fields specific to the caller's result subclass are
                // filled, not only those of BaseResult.
                T tResult = gson.fromJson(response.toString(), BaseRequest.this.mClazz);
                // For example, a reply with code 4100 clears the store, opens LoginActivity and
                // finishes the current BaseActivity, and the listener is not called; any code
                // outside the group goes straight to listener.processResult.
                switch (tResult.getCode()) {
                    case 3600:
                    case 4000:
                    case 4100:
                    case 4101:
                    case 4110:
                        // Without a context nothing happens for these codes: the reply is dropped
                        // and the listener is not called either.
                        if (msgContext != null) {
                            PublishDynamicManager.sendingDynamicList = new ArrayList<>();
                            KeyValueDBService.getInstance().delete();
                            Intent intent = new Intent(msgContext,
                                    LoginActivity.class);
                            intent.putExtra("forceLogin", true);
                            msgContext.startActivity(intent);
                            if (msgContext instanceof BaseActivity) {
                                ((BaseActivity) msgContext).finish();
                            }
                            // The server message is shown after the activity switch, and only when
                            // the server supplied a non-empty message.
                            if (tResult.getMessage() != null && !tResult.getMessage().isEmpty())
                                Toast.makeText(msgContext, tResult.getMessage(), Toast.LENGTH_LONG).show();
                        }
                        break;
                    default:
                        listener.processResult(tResult);
                }
            }
        };
        // A caller-provided error listener replaces this default; the default shows a toast only
        // when there is a context and the error carries a non-empty message.
        if (errorListener == null) {
            errorListener = new Response.ErrorListener() {
                @Override
                public void onErrorResponse(VolleyError error) {
                    if (msgContext != null && error != null && !TextUtils.isEmpty(error.getMessage()))
                        Toast.makeText(msgContext, error.getMessage(), Toast.LENGTH_LONG).show();
                    //处理失败请求
                }
            };
        }

        // The endpoint comes from uri, while the action name travels in the body under the action
        // key.
        jsonRequest = new JsonObjectRequest(Request.Method.POST, uri, postParam,
                jlistener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        // A 5000 ms socket timeout with zero retries, so each request is attempted once and a slow
        // server surfaces as a Volley error after about five seconds.
        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));

    }

    /**
     * 以 "clt" 身份发送 POST 请求
     */
    public BaseRequest(String action, final SuccessListener listener, Map<String, Object> params,
                       final BaseActivity context) {
        if (token == null)
            token = mValueDBService.findValue("token");
        if (uid == null)
            uid = mValueDBService.findValue("uid");


        if (params == null) {
            params = new HashMap<String, Object>();
        }
        params.put("chr", "clt");
        params.put("action", action);
        params.put("token", token);
        params.put("uid", uid);

        Response.Listener<JSONObject> jsonListener = new Response.Listener<JSONObject>() {
            @Override
            public void onResponse(JSONObject response) {
                // Always parsed as plain BaseResult, since this constructor never sets mClazz, so
                // the listener receives only BaseResult fields whatever T is.
                T tResult = (T) gson.fromJson(response.toString(),
                        BaseResult.class);
                switch (tResult.getCode()) {
                    case 3600:
                    case 4000:
                    case 4100:
                    case 4101:
                    case 4110:
                        if (context != null) {
                            PublishDynamicManager.sendingDynamicList = new ArrayList<>();
                            KeyValueDBService.getInstance().delete();
                            Intent intent = new Intent(context,
                                    LoginActivity.class);
                            intent.putExtra("forceLogin", true);
                            // The order differs from the first constructor: the activity is
                            // finished before the login screen is started, and no server message
                            // is shown.
                            if (context instanceof BaseActivity) {
                                context.finish();
                            }
                            context.startActivity(intent);
                        }
                        break;
                    default:
                        listener.processResult(tResult);
                }

            }
        };
        // With this handler the success listener is never told about timeouts or errors, so
        // callers of this constructor get no callback in those cases.
        Response.ErrorListener errorListener = new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                //忽略失败请求
            }
        };
        // Built from the map directly rather than through Gson, and the endpoint is fixed, so this
        // constructor cannot target another uri.
        jsonRequest = new JsonObjectRequest(Request.Method.POST,
                "https://api.health.example:8090",
                new JSONObject(params), jsonListener, errorListener) {

            @Override
            public Map<String, String> getHeaders() {
                HashMap<String, String> headers = new HashMap<String, String>();
                headers.put("Accept", "application/json");
                headers.put("Content-Type", "application/json; charset=UTF-8");
                return headers;
            }
        };

        jsonRequest.setRetryPolicy(new DefaultRetryPolicy(MY_SOCKET_TIMEOUT_MS,
                0,
                DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
    }

    /**
     * The tag lets callers find this request on the queue later, for example to cancel it by tag.
     */
    public void setTag(Object tag) {
        this.jsonRequest.setTag(tag);
    }

    /**
     * Volley's default delivery runs the listeners on the main thread, which is why they can show
     * toasts and start activities directly.
     */
    public void addRequestToQueue() {
        mQueue.add(jsonRequest);
    }

    /**
     * Called for replies outside the forced-login codes; in the con constructors T is the caller's
     * class, in the clt constructor the object is a plain BaseResult.
     */
    public interface SuccessListener<T> {
        void processResult(T userResult);
    }

}
