package com.welletix.api.gw;

import android.content.Context;

import com.welletix.api.gw.model.resp.HealthRecipeResult;
import com.welletix.im.model.SaveTemplateReqBody;
import com.welletix.im.model.TemplateListRespBody;
import com.welletix.im.model.TemplateTypeListRespBody;
import com.welletix.im.model.UpdateTemplateReqBody;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkysnetwork.subscribers.GWApiSubscriber;

import java.util.HashMap;
import java.util.Map;

/**
 * The older version's gateway calls of the message templates and the health guides (api/guide/1.0). Each is a POST
 * in CommonPTService's medical form; the answer's result reaches the subscriber as the given bean.
 */
public class GuideService {

    /** Requests go to the gateway GwAppProxy is set to, as every CommonPTService call does. */
    public GuideService(Context context) {
    }

    /** 健康处方列表 */
    public void getHealthRecipelists(GWApiSubscriber<HealthRecipeResult> subscriber) {
        post(subscriber, HealthRecipeResult.class, "api/guide/1.0/md_health_guide", null);
    }

    /** 模板分类 */
    public void getTypeList(GWApiSubscriber<TemplateTypeListRespBody> subscriber) {
        post(subscriber, TemplateTypeListRespBody.class, "api/guide/1.0/md_guide_typeList", null);
    }

    /** 一个分类的模板 */
    public void getTemplateList(GWApiSubscriber<TemplateListRespBody> subscriber, int typeId) {
        Map<String, Object> body = new HashMap<>();
        body.put("typeId", typeId);
        post(subscriber, TemplateListRespBody.class, "api/guide/1.0/md_guide_templateList", body);
    }

    public void saveTemplate(GWApiSubscriber<ActionBase> subscriber, SaveTemplateReqBody reqBody) {
        Map<String, Object> body = new HashMap<>();
        body.put("title", reqBody.getTitle());
        body.put("content", reqBody.getContent());
        body.put("typeId", reqBody.getTypeId());
        post(subscriber, ActionBase.class, "api/guide/1.0/md_guide_saveTemplate", body);
    }

    public void updateTemplate(GWApiSubscriber<ActionBase> subscriber, UpdateTemplateReqBody reqBody) {
        Map<String, Object> body = new HashMap<>();
        body.put("title", reqBody.getTitle());
        body.put("content", reqBody.getContent());
        body.put("id", reqBody.getId());
        post(subscriber, ActionBase.class, "api/guide/1.0/md_guide_updateTemplate", body);
    }

    public void deleteTemplate(GWApiSubscriber<ActionBase> subscriber, int id) {
        Map<String, Object> body = new HashMap<>();
        body.put("id", id);
        post(subscriber, ActionBase.class, "api/guide/1.0/md_guide_deleteTemplate", body);
    }

    private static <T extends java.io.Serializable> void post(GWApiSubscriber<T> subscriber, Class<T> tClass, String apiPath,
                                                              Map<String, Object> body) {
        CommonPTService.commonRequest(CommonPTService.HttpMethodType.POST, subscriber, tClass, apiPath, null, null, null,
                body, true);
    }
}
