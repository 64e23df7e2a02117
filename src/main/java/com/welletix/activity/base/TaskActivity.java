package com.welletix.activity.base;

import android.os.Bundle;
import android.widget.TextView;

import com.android.volley.Response;
import com.android.volley.VolleyError;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welletix.common.model.BaseResult;
import com.welletix.common.network.BaseRequest;
import com.welletix.database.CasheDBService;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import java.util.Map;

public abstract class TaskActivity extends BaseSetMainContentViewActivity {

    private static final int MY_SOCKET_TIMEOUT_MS = 5000;

    /**
     * Shared Gson instance that writes null fields as explicit JSON nulls instead of leaving them
     * out.
     */
    public static Gson gson = new GsonBuilder().serializeNulls().create();

    public boolean showProcessFlag = false;

    /** The title view of a screen that brings its own title bar. */
    public TextView mTvTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Asks the older server for action with params (BaseRequest); a successful answer, read as clazz, goes to
     * parseData, and with isCashe is also kept under the action's name. showProcess shows the loading dialog
     * meanwhile; a failed answer shows its message.
     */
    public <T extends BaseResult> void post(Map<String, Object> params, final String action, boolean showProcess,
                                            final boolean isCashe, Class<T> clazz) {
        if (!showProcessFlag && showProcess) {
            showProcessFlag = true;
            showLoadDialog();
        }
        new BaseRequest<T>(action, clazz, new BaseRequest.SuccessListener<T>() {
            @Override
            public void processResult(T result) {
                hideProgress();
                if (!result.isResultSuccess()) {
                    Toast(result.getMessage());
                    return;
                }
                if (isCashe) {
                    CasheDBService.getInstance(context).put(action, gson.toJson(result));
                }
                parseData(action, result);
            }
        }, new Response.ErrorListener() {
            @Override
            public void onErrorResponse(VolleyError error) {
                hideProgress();
                Toast("网络异常，请检查网络后再试");
            }
        }, params, this).addRequestToQueue();
    }

    /** The answer to a post; the screens that post take theirs here. */
    public void parseData(String action, Object responseData) {
    }

    private void hideProgress() {
        showProcessFlag = false;
        hideLoadDialog();
    }
}
