package com.welletix.jkyswidget.network;

import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkyswidget.model.ValidationAppverPOJO;

import java.util.HashMap;
import java.util.Map;

import io.reactivex.disposables.Disposable;

/**
 * The older upgrade check's gateway call: the gateway answers whether a newer version than the given one
 * stands (code 6000 latest, 6100 a newer one, 6200 a forced one, with latestVer and the message).
 */
public class AppAPI {
    private static AppAPI sInstance;

    public static AppAPI getInstance() {
        if (sInstance == null) {
            sInstance = new AppAPI();
        }
        return sInstance;
    }

    public Disposable getValidationAppVer(GWResponseListener responseListener, String appVer) {
        Map<String, String> queryMap = new HashMap<>();
        queryMap.put("appVer", appVer);
        GWRequestModel<ValidationAppverPOJO> model = new GWRequestModel<>();
        model.setResponseListener(responseListener);
        model.setMethodType(HttpMethodType.GET);
        model.setAction("validation-appver");
        model.setApiPath("api/sysconf/1.0/dt_validation_appver");
        model.settClass(ValidationAppverPOJO.class);
        model.setQueryMap(queryMap);
        return NetworkActionUtil.gwRequest(BaseCommonUtil.context, model);
    }
}
