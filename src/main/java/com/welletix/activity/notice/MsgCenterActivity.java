/*
 * Shows the doctor's notification messages in a pull-to-refresh list that is filled first from a
 * cached file and then from pages of 20 fetched from a gateway endpoint. The loadTimes counter
 * decides the page: zero requests the first page with an empty baseId, while any later request
 * sends the stored informId of the last loaded message. Responses go from the Present listener
 * into parseData, then refresh and refreshPage, which store the new baseId and redraw, and finally
 * uiAdjustment, which sets the load-more footer. Tapping an unread item marks it read on the
 * server, updates the local list, and opens the page named by the message's target.
 */
package com.welletix.activity.notice;

import com.welletix.jkysbase.BaseCommonUtil;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import cn.daltevik.wentangdoctor.R;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welletix.action.NetworkActionUtil;
import com.welletix.activity.base.TaskActivity;
import com.welletix.adapter.MsgCenterListAdapter;
import com.welletix.bean.PushExtraArg;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.model.InforMsgData;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.ReportMsgData;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MD5;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.present.BaseActivityPresent;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.model.ActionBase;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import com.ixrelor.area_doctor.area_outPatient.ReportPreviewActivityNew;
import com.ixrelor.widget.xlistview.XListView;

import java.io.Serializable;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@SuppressLint("SimpleDateFormat")
public class MsgCenterActivity extends TaskActivity implements View.OnClickListener,
        AdapterView.OnItemClickListener, XListView.IXListViewListener {

    /**
     * Shared-preferences key for the informId of the last loaded message, read back as baseId when
     * requesting the next page.
     */
    public static String MSG_LIST_BASEID = "msg_list_baseId";

    private XListView mNoticeList;

    private MsgCenterListAdapter msgCenterListAdapter;

    private DTMsgListPOJO DTMsgListPOJO;

    /**
     * Backs the adapter. It is replaced by the first page and appended to by later pages.
     */
    private List<InformMsg> informMsgs;

    private InformMsg informMsg;

    private String baseId;

    /**
     * Counts the non-null list responses handled since the last reset. After the first response it
     * is 1, so refresh replaces the list; after the second it is 2, so refresh appends.
     */
    private int loadTimes = 0;

    /**
     * Minute-precision format for the "last refreshed" label set in uiAdjustment.
     */
    private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        setMainContentView(R.layout.activity_msg_center);
        mNoticeList = (XListView) findViewById(R.id.notice_list);
        mNoticeList.setOnItemClickListener(this);
        mNoticeList.setXListViewListener(this);
        mNoticeList.setFooterGone();
        mNoticeList.setHeaderGone();
        mNoticeList.setEmptyView(findViewById(R.id.empty_view));
        loadTimes = 0;

        // The adapter gets an empty list before the cache is read, so the list view has an adapter
        // even when no cache exists.
        informMsgs = new ArrayList<InformMsg>();
        msgCenterListAdapter = new MsgCenterListAdapter(context, informMsgs);
        mNoticeList.setAdapter(msgCenterListAdapter);
        // Shows cached messages at once; onResume then asks the network for fresh ones.
        readCashe();
    }

    private void readCashe() {
        // The cache file name is the MD5 hash of "msg-list".
        String jsonStr = FileUtil.getJsonString(context, MD5.getMD5Str("msg-list"));
        if (jsonStr != null) {
            try {
                DTMsgListPOJO = GSON.fromJson(jsonStr, DTMsgListPOJO.class);
                // A missing or empty cached list leaves the adapter empty. Malformed JSON is
                // caught and printed.
                if (DTMsgListPOJO != null && DTMsgListPOJO.getInformMsgList() != null
                        && DTMsgListPOJO.getInformMsgList().size() > 0) {
                    informMsgs = DTMsgListPOJO.getInformMsgList();
                    msgCenterListAdapter.setData(informMsgs);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-message-center");
        // Reset on every resume, so returning to the screen reloads the first page and replaces
        // the list rather than appending to it.
        loadTimes = 0;
        getDataFromNet();
    }

    private void getDataFromNet() {
        // Zero means first page. Otherwise the baseId saved by refreshPage is sent, so the server
        // returns messages after it.
        if (loadTimes == 0) {
            new Present(MsgCenterActivity.this).getDataFromNet();
        } else {
            baseId = (String) (SpUtil.getSP(context, MSG_LIST_BASEID, ""));
            new Present(MsgCenterActivity.this).getDataFromNet(baseId);
        }
    }

    /**
     * Called by Present on success and on the cache fallback after an error. Null data is ignored
     * and does not count as a load, and the "msg-read" branch does nothing.
     */
    public void parseData(String action, Object data) {
        if ("msg-list".equals(action) && data != null) {
            // Incremented before refresh so that refresh sees 1 for a first page.
            loadTimes++;
            DTMsgListPOJO = (DTMsgListPOJO) data;
            refresh(DTMsgListPOJO);
        } else if ("msg-read".equals(action)) {
        }
    }

    /**
     * @param DTMsgListPOJO
     */
    private void refresh(DTMsgListPOJO DTMsgListPOJO) {
        // An empty or missing page leaves the current list unchanged and only resets the footer
        // and stops the spinners.
        if (DTMsgListPOJO != null && DTMsgListPOJO.getInformMsgList() != null
                && DTMsgListPOJO.getInformMsgList().size() > 0) {
            if (loadTimes < 2) {
                informMsgs = DTMsgListPOJO.getInformMsgList();
            } else {
                informMsgs.addAll(DTMsgListPOJO.getInformMsgList());
            }
            // Puts the whole accumulated list on the POJO, so refreshPage takes its last item from
            // every loaded message, not just this page.
            DTMsgListPOJO.setInformMsgList(informMsgs);

            refreshPage(DTMsgListPOJO);
        } else {
            uiAdjustment();
        }

    }

    // 更新界面
    private void refreshPage(DTMsgListPOJO DTMsgListPOJO) {
        // If the last loaded message has informId 1057, baseId becomes "1057" and is saved for the
        // next onLoadMore.
        baseId = "" + DTMsgListPOJO.getInformMsgList().get(DTMsgListPOJO.getInformMsgList().size() - 1).getInformId();
        SpUtil.inputSP(context, MSG_LIST_BASEID, baseId);

        msgCenterListAdapter.setData(informMsgs);
        uiAdjustment();
    }

    /**
     * 下拉刷新
     */
    @Override
    public void onRefresh() {
        // Pull-down resets the counter so the first page is fetched and replaces the list.
        loadTimes = 0;
        getDataFromNet();
    }

    /**
     * 上拉刷新
     */
    @Override
    public void onLoadMore() {
        // Keeps loadTimes, so after at least one load this fetches messages after the saved
        // baseId.
        getDataFromNet();
    }

    /**
     * 列表点击
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        InformMsg mIInformMsg = null;
        try {
            // The list position is shifted by one to index informMsgs. An out-of-range position
            // throws and is caught, leaving mIInformMsg null, so gotoActivity returns at once.
            mIInformMsg = informMsgs.get(position - 1);
            LogController.insertLog("event-click-message-center-" + mIInformMsg.getInformId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        gotoActivity(mIInformMsg, position);
    }

    /**
     * 标记消息已读并跳转到消息对应的页面
     */
    private void gotoActivity(InformMsg informMsg, int position) {

        if (informMsg == null)
            return;
        JkysLog.i("---------------", "" + informMsg.toString());
        // Status defaults to "0" when reading it throws, so a message with no status is treated as
        // unread and reported to the server.
        String status = "0";
        try {
            status = informMsg.getStatus().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("0".equals(status)) {
            setMsgStatus2Read(position);
        }
        // Marked read locally and redrawn before navigating, whatever the earlier status was.
        informMsg.setStatus(new Byte("1"));
        informMsgs.set(position - 1, informMsg);
        DTMsgListPOJO.setInformMsgList(informMsgs);
        refreshPage(DTMsgListPOJO);

        Intent intent = new Intent();
        String mTarget = informMsg.getTarget();
        String mInformArg = informMsg.getInformArg();
        // Target type 2 treats target as a URL for the web activity. Every other type treats
        // target as a page key checked below.
        if (informMsg.getTargetType().byteValue() == 2) {
            intent.putExtra(LanvavioActionHandler.PageToUrl, mTarget);
            intent.setClass(MsgCenterActivity.this, LanvavioWebActivity.class);
            startActivity(intent);
        } else {
            // A null target opens nothing, but the message has already been marked read.
            if (mTarget == null) {
                return;
            }
            // Parses informArg for rptId and conId. Any parse or lookup failure is swallowed, so
            // the tap then opens nothing.
            if (mTarget.equals("page-im-report")) {
                try {
                    InforMsgData.Info infoData = GSON.fromJson(mInformArg,
                            new TypeToken<InforMsgData.Info>() {
                            }.getType());
                    intent.setClass(this, ReportPreviewActivityNew.class);
                    intent.putExtra("rptId", infoData.getData().getRptId());
                    intent.putExtra("conId", infoData.getData().getConId());
                    startActivity(intent);
                } catch (Exception e) {
                }
                return;
            } else if (mTarget.equals("report")) {
                try {
                    ReportMsgData msgData = GSON.fromJson(mInformArg,
                            new TypeToken<ReportMsgData>() {
                            }.getType());
                    Intent intentTodetail = new Intent(MsgCenterActivity.this,
                            NewPatientDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putInt(DoctorConst.CID, msgData.getData().getCid()); // 患者id
                    intentTodetail.putExtras(bundle);
                    startActivity(intentTodetail);
                } catch (Exception e) {
                }
                return;
            }
            // Any other target key goes to IntentUtil with the data field parsed from informArg.
            IntentUtil.startIntent(mTarget, this, GsonUtil.getCommonGson().fromJson(mInformArg,
                    PushExtraArg.class).getData());
        }
    }

    /**
     * 调用服务将该消息标记为已读
     */
    private void setMsgStatus2Read(int postion) {
        // The body is {"informIdList": [id]} holding only the tapped message's id.
        Map<String, Object> bodyMap = new HashMap<String, Object>();
        List<Object> informIdList = new ArrayList<Object>();
        informIdList.add(Long.valueOf(informMsgs.get(postion - 1).getInformId()));
        bodyMap.put("informIdList", informIdList);
        GWRequestModel gwRequestModel = new GWRequestModel();
        // The reply comes back to this activity under action "msg-read" and is parsed only as a
        // plain ActionBase.
        gwRequestModel.setResponseListener(this);
        gwRequestModel.setMethodType(HttpMethodType.POST);
        gwRequestModel.setAction("msg-read");
        gwRequestModel.setApiPath("api/sms/1.0/dt_msg_read");
        gwRequestModel.settClass(ActionBase.class);
        gwRequestModel.setBodyMap(bodyMap);
        NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
    }

    /**
     * Load-more is enabled only when the adapter holds at least 20 items, the page size. With 15
     * items the footer hides. The count covers all loaded pages, so 25 items keep load-more
     * enabled.
     */
    public void uiAdjustment() {
        if (msgCenterListAdapter.getCount() == 0) { // 列表数量 = 0
            mNoticeList.setFooterGone(); // 底页隐藏
            mNoticeList.setPullLoadEnable(false);
            mNoticeList.setFooterDividersEnabled(false);
        } else
            // 列表数量不等于0
            if (msgCenterListAdapter.getCount() < 20) { // 列表数量小于20
                mNoticeList.setFooterGone(); // 底页隐藏
                mNoticeList.setPullLoadEnable(false);
                mNoticeList.setFooterDividersEnabled(false);
            } else { // 列表数量大于等于20
                mNoticeList.setFooterVisable(); // 底页显示
                mNoticeList.setPullLoadEnable(true);
                mNoticeList.setFooterDividersEnabled(true);
            }
        // Stops both indicators, so whichever gesture started the load ends its spinner even when
        // no data arrived.
        mNoticeList.stopRefresh();
        mNoticeList.stopLoadMore();
        mNoticeList.setVisibility(View.VISIBLE);
        mNoticeList.setRefreshTime(DB_TIMESTAMP_Format.format(new Date()));

    }

    /**
     * Builds and sends the list requests and sends each result back to the activity it holds.
     */
    private static class Present extends BaseActivityPresent<MsgCenterActivity> {

        public Present(MsgCenterActivity activity) {
            super(activity);
        }

        /**
         * Requests the first page with an empty baseId, then shows the loading dialog, which
         * either callback hides.
         */
        public void getDataFromNet() {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("baseId", "");
            params.put("count", "20");
            getDataFromNet("");
            getActivity().showLoadDialog();
        }

        public void getDataFromNet(final String baseId) {
            HashMap<String, Object> params = new HashMap<String, Object>();
            params.put("baseId", baseId);
            params.put("count", "20");

            GWResponseListener mResponseListener = new GWResponseListener() {
                @Override
                public void successResult(Serializable data, String url, int method, int ret) {
                    // Returns early when the presenter reports the activity unavailable, so an
                    // activity that has gone away is not touched.
                    if (!isAvaiable())
                        return;
                    getActivity().hideLoadDialog();
                    getActivity().parseData("msg-list", data);
                }

                @Override
                public void errorResult(Serializable data, String url, int method, int ret) {
                    if (!isAvaiable())
                        return;
                    getActivity().hideLoadDialog();
                    // Runs before the cache fallback so the spinners stop even if nothing is
                    // cached.
                    getActivity().uiAdjustment();
                    // 首页请求失败时读取缓存
                    if (TextUtils.isEmpty(baseId)) {
                        String jsonStr = FileUtil.getJsonString(
                                getActivity().getApplicationContext(),
                                "msgList_cash");
                        DTMsgListPOJO messagePojo = GsonUtil.getCommonGson().fromJson(jsonStr,
                                DTMsgListPOJO.class);
                        getActivity().parseData("msg-list", messagePojo);
                    }
                }
            };

            GWRequestModel gwRequestModel = new GWRequestModel();
            gwRequestModel.setResponseListener(mResponseListener);
            gwRequestModel.setMethodType(HttpMethodType.POST);
            gwRequestModel.setAction("msg-list");
            gwRequestModel.setApiPath("api/sms/1.0/dt_msg_list");
            if (TextUtils.isEmpty(baseId))
                gwRequestModel.setCacheKey("msgList_cash");
            // The response is deserialized as DTMsgListPOJO, which lets parseData cast the data it
            // receives.
            gwRequestModel.settClass(DTMsgListPOJO.class);
            gwRequestModel.setBodyMap(params);
            NetworkActionUtil.gwRequest(BaseCommonUtil.context, gwRequestModel);
        }
    }

}
