/*
 * Builds gateway requests that read and edit the current user's profile, and hands them to the
 * app's local router, which delivers them to the network module's gwRequest action. Each public
 * method fills a GWRequestModel with an HTTP method, an action name, an API path, the class the
 * response is parsed into, and either query or body parameters. It then calls gwRequest with the
 * static BaseCommonUtil.context, so that context and BaseCommonUtil.demain must be set before any
 * call. The three edit methods share one endpoint and differ only in what goes under the myinfo
 * body key.
 */
package com.welletix.patient.network;

import android.content.Context;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.ActionBase;
import com.welletix.api.gw.model.resp.MyInfo;
import com.welletix.model.PTMyInfoPOJO;
import com.spinytech.macore.MaApplication;
import com.spinytech.macore.router.LocalRouter;
import com.spinytech.macore.router.RouterRequestUtil;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

public class UserInfoApimanger {
    /**
     * Fetches the profile with a GET that carries the query os=2, with PTMyInfoPOJO set as the
     * class the reply is parsed into.
     */
    public static void clt_myinfo(GWResponseListener listener) {
        HashMap<String,String> queryMap=new HashMap<>();
        queryMap.put("os", "2");
        GWRequestModel requestModel=new GWRequestModel();
        requestModel.setResponseListener(listener);
        requestModel.setMethodType(HttpMethodType.GET);
        requestModel.setAction("clt-myinfo");
        requestModel.setApiPath("api/myinfo/1.0/clt_myinfo");
        requestModel.settClass(PTMyInfoPOJO.class);
        requestModel.setQueryMap(queryMap);
        gwRequest(BaseCommonUtil.context,requestModel);
    }

    /**
     * Routes the model to the gwRequest action of the network provider, in the domain taken from
     * BaseCommonUtil.demain. Any exception during routing is only printed, so callers never see it
     * thrown.
     */
    private static void gwRequest(Context context, GWRequestModel requestModel) {
        try
        {
            LocalRouter.getInstance(MaApplication.getMaApplication()).route
                    (
                            context,
                            RouterRequestUtil.obtain(context).domain(BaseCommonUtil.demain)
                                    .provider("network").action("gwRequest").reqeustObject(requestModel)
                    );
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }
    }

    /**
     * Sends the whole MyInfo object as the value of myinfo in a POST body, with ActionBase as the
     * reply class.
     */
    public static void clt_edit_myinfo(GWResponseListener listener, MyInfo myInfo) {
        HashMap<String,Object> params=new HashMap<>();
        params.put("myinfo",myInfo);
        GWRequestModel requestModel=new GWRequestModel();
        requestModel.setResponseListener(listener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("clt-edit-myinfo");
        requestModel.setApiPath("api/myinfo/1.0/clt_edit_myinfo");
        requestModel.settClass(ActionBase.class);
        requestModel.setBodyMap(params);
        gwRequest(BaseCommonUtil.context,requestModel);
    }

    /**
     * Uses the same endpoint as clt_edit_myinfo, but the myinfo value is a map built from the
     * object's JSON form rather than the object itself.
     */
    public static void clt_edit_myinfo_for_social(GWResponseListener listener, MyInfo myInfo) {
        HashMap<String,Object> params=new HashMap<>();
        // Clears the nickname on the caller's own object before serializing, so the caller still
        // sees the null nickname after this returns.
        myInfo.setNickname(null);
        // Serializes with GsonUtil.keepNumbertypeGson, then parses the result back into a
        // JsonObject. Each top-level field becomes a map key whose value is a JsonElement, and
        // nested objects stay as JsonElement trees.
        String myInfoJson=GsonUtil.keepNumbertypeGson.toJson(myInfo);
        JsonElement jsonElement=new JsonParser().parse(myInfoJson);
        JsonObject jsonObject=jsonElement.getAsJsonObject();
        Set<Map.Entry<String,JsonElement>> sets=jsonObject.entrySet();
        HashMap<String, Object> myinfoMap=new HashMap<>();
        for(Map.Entry<String,JsonElement> set:sets){
            myinfoMap.put(set.getKey(),set.getValue());
        }
        params.put("myinfo",myinfoMap);
        GWRequestModel requestModel=new GWRequestModel();
        requestModel.setResponseListener(listener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("clt-edit-myinfo");
        requestModel.setApiPath("api/myinfo/1.0/clt_edit_myinfo");
        requestModel.settClass(ActionBase.class);
        requestModel.setBodyMap(params);
        gwRequest(BaseCommonUtil.context,requestModel);
    }

    /**
     * Sends a body whose myinfo map holds only the nickname key; for example, nickname abc gives
     * {myinfo: {nickname: abc}}.
     */
    public static void onlyEditNickName(GWResponseListener listener, String nickname) {
        HashMap<String,Object> params=new HashMap<>();
        HashMap<String,Object> myInfoParams=new HashMap<>();
        myInfoParams.put("nickname",nickname);
        params.put("myinfo",myInfoParams);
        GWRequestModel requestModel=new GWRequestModel();
        requestModel.setResponseListener(listener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("clt-edit-myinfo");
        requestModel.setApiPath("api/myinfo/1.0/clt_edit_myinfo");
        requestModel.settClass(ActionBase.class);
        requestModel.setBodyMap(params);
        gwRequest(BaseCommonUtil.context,requestModel);
    }
}
