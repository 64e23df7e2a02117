/*
 * API path strings for the gateway, grouped by service: order advisory, consultation dialog and
 * health guide. MedicalApiManager passes some of them to GWRequestModel.setApiPath.
 */
package com.welletix.jkysim.network;

public class MedicalApi {


    /**
     * getOrderInfo sends this path as a POST with doctorId and patientId in the body.
     */
    public final static String LAST_ORDERSTATUS = "api/order-advisory/1.0/last_orderstatus";
    // 获取金币信息
    public final static String QUERY_COIN = "api/order-advisory/1.0/query_coin";

    public final static String DIALOG_QUERY = "api/ih_consultation/1.0/dialog_query";

    public final static String DIALOG_SAVE = "api/ih_consultation/1.0/dialog_save";

    public final static String GUIDE_TYPE_LIST_PATH = "api/guide/1.0/md_guide_typeList";

    public final static String GUIDE_TEMPLATE_LIST_PATH = "api/guide/1.0/md_guide_templateList";

    public final static String HEALTH_GUIDE_PATH = "api/guide/1.0/md_health_guide";

    //保存健康指南模板
    public final static String GUIDE_SAVE_TEMPLATE_PATH = "api/guide/1.0/md_guide_saveTemplate";
    //更新健康指南模板
    public final static String GUIDE_UPDATE_TEMPLATE_PATH = "api/guide/1.0/md_guide_updateTemplate";

    /**
     * deleteTemplate sends this path with only the template id.
     */
    public final static String GUIDE_DELETE_TEMPLATE_PATH = "api/guide/1.0/md_guide_deleteTemplate";

    //咨询结束
    public static final String END_CHAT_PATH = "/api/order-advisory/1.0/order_over";
}
