/*
 * Builds and sends the gateway requests for doctor health-guide reports: listing pending and
 * submitted reports, submitting a report and fetching one. Each method fills a GWRequestModel with
 * the caller's listener, POST, an action name, an API path, the class to parse the response into
 * and a body map. It then passes the model to NetworkActionUtil.gwRequest, so results reach the
 * caller only through the listener. No state is kept between calls.
 */
package com.ixrelor.area_doctor.area_outPatient;

import cn.daltevik.wentangdoctor.patient.bean.ReportPreview;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.ActionBase;
import com.ixrelor.area_doctor.entity.DTReport;
import cn.daltevik.wentangdoctor.patient.bean.ReportPOJO;

import java.util.HashMap;
import java.util.Set;

public class ReportAPI {

    /**
     * Returns a new instance on every call; instances hold no fields, so sharing one would make no
     * difference.
     */
    public static ReportAPI getInstance() {
        return new ReportAPI();
    }

    /**
     * 获取未上报列表
     *
     * @param gwResponseListener
     */
    public void pendingReports(final GWResponseListener gwResponseListener) {
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(gwResponseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("pending-reports");
        requestModel.setApiPath("api/feedback/1.0/dt_pending_reports");
        requestModel.settClass(PendingReportsPOJO.class);
        // The request carries no body, so no filter or paging values are sent.
        requestModel.setBodyMap(null);
        // Requests are issued with BaseCommonUtil.context rather than a caller's context.
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取已提交列表
     * @param gwResponseListener
     */
    public void submittedReports(final GWResponseListener gwResponseListener, int count) {
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        // A fixed rptId of -1 is sent together with the caller's count and a descending order, and
        // the response is parsed into ReportsSubmittedPOJO.
        int rptId = -1;
        bodyMap.put("rptId", rptId);
        bodyMap.put("count", count);
        bodyMap.put("orderBy", "DESC");
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(gwResponseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("submitted-reports");
        requestModel.setApiPath("api/report/1.0/dt_submitted_reports");
        requestModel.settClass(ReportsSubmittedPOJO.class);
        requestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 提交健康指导报告
     * @param gwResponseListener
     */
    public void submitReport(final GWResponseListener gwResponseListener, ReportPreview content, DTReport dtReport, Set<Long> goodsSet) {
        HashMap<String, Object> bodyMap = new HashMap<String, Object>();
        // The cid, rptId and dueTime come from the DTReport being answered. The content and the
        // goods set are placed in the body as objects for the network layer to serialize.
        bodyMap.put("cid", dtReport.getCid());
        bodyMap.put("rptId", dtReport.getRptId());
        bodyMap.put("dueTime", dtReport.getDueTime());
        bodyMap.put("content", content);
        bodyMap.put("goods", goodsSet);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(gwResponseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("report-submitHealthGuideReport");
        requestModel.setApiPath("api/report/1.0/dt_report_submitHealthGuideReport");
        // The response is parsed only as ActionBase, so callers learn success or failure but
        // receive no report data.
        requestModel.settClass(ActionBase.class);
        requestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }

    /**
     * 获取健康指导报告
     * @param gwResponseListener
     */
    public void showReportNew(final GWResponseListener gwResponseListener, int rptId) {
        HashMap<String,Object> bodyMap = new HashMap<String, Object>();
        // Only the report id is sent; the response is parsed into ReportPOJO for display.
        bodyMap.put("rptId", rptId);
        GWRequestModel requestModel = new GWRequestModel();
        requestModel.setResponseListener(gwResponseListener);
        requestModel.setMethodType(HttpMethodType.POST);
        requestModel.setAction("report-showHealthGuideReport");
        requestModel.setApiPath("api/report/1.0/dt_report_showHealthGuideReport");
        requestModel.settClass(ReportPOJO.class);
        requestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, requestModel);
    }
}
