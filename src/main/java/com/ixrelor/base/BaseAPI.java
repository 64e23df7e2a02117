/*
 * Base for server API classes: a subclass builds HttpParams and calls executeHttpMethod or
 * executeHttpMethod_get, which add the action, user id and token read from the key-value store and
 * hand the request to the shared MTServerTalker. The POST path checks connectivity and login state
 * first, and it reports refusals to the listener with a null response. The GET path only proceeds
 * when a real user id and token are stored.
 */
package com.ixrelor.base;

import com.welletix.jkysbase.BaseCommonUtil;
import android.content.Context;
import android.util.Log;
import android.widget.Toast;

import com.ixrelor.util.Const;
import com.ixrelor.im.database.KeyValueDBService;
import com.ixrelor.network.JsonUtil;
import com.ixrelor.network.MTServerTalker;
import com.ixrelor.network.OnResponseListener;
import com.ixrelor.util.DoctorUtils;

import org.apache.http.params.HttpParams;

public class BaseAPI {
    public static final String SERVER_PATH = "http://203.0.113.10:8090";
    public static final String SERVER_DOWNLOAD_PATH = "http://203.0.113.10:8091";
    protected MTServerTalker mServerTalker;
    protected KeyValueDBService mValueDBService;

    /**
     * Leaves both fields null, so a subclass built this way must not call either request method.
     */
    public BaseAPI() {
    }

    public BaseAPI(Context context) {
        mServerTalker = MTServerTalker.getInstance();
        mValueDBService = KeyValueDBService.getInstance(context);
    }

    /**
     * Each refusal calls listener.onResponse with a null result and the listener's own disable
     * flag, so callers must treat null as failure.
     */
    protected void executeHttpMethod(OnResponseListener listener, String task, HttpParams params) {
        String token = mValueDBService.findValue("token");
        String userId = mValueDBService.findValue("uid");
        if (!DoctorUtils.haveInternet(BaseCommonUtil.context)) {
            Toast.makeText(BaseCommonUtil.context, "网络异常，请检查网络后再试", Toast.LENGTH_LONG).show();
            listener.onResponse(null, task, listener.isDisable());
            return;
        }
        // Logged-in users may call any action; anonymous users only the listed ones
        if (userId != null && !"-1000".equals(userId) || "list-consultant".equals(task) || "validation-appver".equals(task) ||
                "promotion-channel-count".equals(task) || "promotion-channel-count-list".equals(task) || "list-task".equals(task) ||
                "index-button".equals(task) || "sysconf-address".equals(task) || "list-hospital".equals(task) ||
                "login".equals(task) || "wechat".equals(task) || "verify-code".equals(task) || "show-consultant".equals(task)) {
            Log.d("http", "https://api.health.example:8090");
            params.setParameter("chr", "con");
            params.setParameter("action", task);
            // A missing uid is sent as "-1000", the same value the gate above treats as anonymous.
            params.setParameter("uid", userId == null ? "-1000" : userId);
            params.setParameter("clientType", 2);
            Log.i("msg", "uid:" + userId);
            Log.i("msg", "TOKEN:" + (token == null ? "null" : "***"));
            // The token is added only after this print, so the printed parameters never include
            // it.
            System.out.println("**** params : ====>" + JsonUtil.convertObjToJson(params).toString());
            params.setParameter("token", token == null ? "anonymous" : token);
            mServerTalker.executeHttpMethod(listener, task, "https://api.health.example:8090", "POST", params, false);

        } else {
            listener.onResponse(null, task, listener.isDisable());
        }
    }

    /**
     * Unlike the POST path, a refusal here stores placeholder values and returns without calling
     * the listener, so the caller gets no callback.
     */
    protected void executeHttpMethod_get(OnResponseListener listener, String task, HttpParams params) {
        String userId = mValueDBService.findValue("uid");
        if (userId == null || "-1000".equals(userId)) {
            // For example, with no stored uid this writes "-1000", so the next read matches this
            // same branch.
            mValueDBService.put("uid", "-1000");
            return;
        }
        String token = mValueDBService.findValue("token");
        if (token == null || "anonymous".equals(token)) {
            // Both token keys are reset to "anonymous" so that later reads see a consistent
            // anonymous state.
            mValueDBService.put("token", "anonymous");
            mValueDBService.put("newToken", "anonymous");
            return;
        }
        Log.d("http", "https://api.health.example:8090");
        params.setParameter("chr", Const.CHR);
        params.setParameter("action", task);
        params.setParameter("uid", userId);
        params.setParameter("token", token);
        mServerTalker.executeHttpMethod(listener, task, "https://api.health.example:8090", "GET", params, false);
    }
}
