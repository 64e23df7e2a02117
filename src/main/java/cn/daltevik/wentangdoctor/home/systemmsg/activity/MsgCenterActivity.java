/*
 * Shows the doctor's system messages in a pull-to-refresh list, pages through them from the
 * server, marks a tapped message read and opens the page its target names. A cached list fills the
 * adapter on creation, and each resume asks the nested Present for the first page. Replies flow
 * through parseData, refresh and refreshPage into informMsgs and the adapter. Paging state lives
 * in loadTimes, the number of replies since the last first-page request, and in the informId of
 * the last row, saved through SpUtil as the baseId of the next page.
 */
package cn.daltevik.wentangdoctor.home.systemmsg.activity;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.NullableData;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.home.systemmsg.adapter.MsgCenterListAdapter;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.DTMsgListPOJO;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.InformMsg;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.PushExtraArg;
import cn.daltevik.wentangdoctor.home.systemmsg.bean.ReportMsgData;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.HomePageRepository;
import cn.daltevik.wentangdoctor.utils.ClickLimit;
import cn.daltevik.wentangdoctor.utils.IntentUtil;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welletix.action.NetworkActionUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.MD5;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.present.BaseActivityPresent;
import com.welletix.jkysnetwork.model.GWRequestModel;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.model.ActionBase;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.utils.TrackerController;
import com.welletix.widget.xlistview.XListView;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;

import io.reactivex.functions.Consumer;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MsgCenterActivity extends BaseSetMainContentViewActivity implements AdapterView.OnItemClickListener, XListView.IXListViewListener {

    private XListView mNoticeList;

    /**
     * Holds the last list received or read from cache; both readCashe and parseData set it before
     * informMsgs is filled, and gotoActivity writes the updated list back into it.
     */
    private DTMsgListPOJO DTMsgListPOJO;
    /**
     * The one list the adapter shows: the first page replaces it and later pages are appended to
     * it.
     */
    private List<InformMsg> informMsgs;
    public static final String MSG_LIST = "msg-list";
    public static final String MSG_READ = "msg-read";
    /**
     * 0 means the next request is for the first page with an empty baseId; parseData adds 1 for
     * each non-null reply.
     */
    private int loadTimes = 0;
    private MsgCenterListAdapter msgCenterListAdapter;
    private String baseId;
    /**
     * Key under which refreshPage stores the next page's cursor through SpUtil.
     */
    public static String MSG_LIST_BASEID = "msg_list_baseId";
    private InformMsg informMsg;
    /**
     * Formats only the time shown as the list's last refresh time.
     */
    @SuppressLint("SimpleDateFormat")
    private SimpleDateFormat DB_TIMESTAMP_Format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle("消息中心");
        setMainContentView(R.layout.activity_msg_center);

        mNoticeList = (XListView) findViewById(R.id.notice_list);
        mNoticeList.setOnItemClickListener(this);
        mNoticeList.setXListViewListener(this);
        // Footer and header start hidden; uiAdjustment later shows the footer only when the list
        // holds at least a full page.
        mNoticeList.setFooterGone();
        mNoticeList.setHeaderGone();
        mNoticeList.setEmptyView(findViewById(R.id.empty_view));
        loadTimes = 0;
        informMsgs = new ArrayList<>();
        msgCenterListAdapter = new MsgCenterListAdapter(context, informMsgs);
        mNoticeList.setAdapter(msgCenterListAdapter);
        // Cached messages give the list content before the request from onResume returns.
        readCashe();//加载本地缓存

    }

    @Override
    @ClickLimit
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        InformMsg informMsg = null;
        try {
            // List positions run one ahead of informMsgs indexes, so position 1 is
            // informMsgs.get(0); a position with no matching item throws, is caught and leaves
            // informMsg null, which makes gotoActivity do nothing.
            informMsg = informMsgs.get(position - 1);
            TrackerController.pushEvent("event-click-message-center-" + informMsg.getInformId());
        } catch (Exception e) {
            e.printStackTrace();
        }
        gotoActivity(informMsg, position);
    }

    @Override
    public void onLoadMore() {
        // Unless loadTimes is still 0, this requests the page that follows the stored baseId.
        getDataFromNet();

    }

    @Override
    public void onRefresh() {
        // Resetting loadTimes makes the request fetch the first page and makes its reply replace
        // the list rather than extend it.
        loadTimes = 0;
        getDataFromNet();
    }

    /**
     * 获取网络数据
     */
    private void getDataFromNet() {
        // With loadTimes 0 the request goes out with an empty baseId; otherwise it reads the
        // cursor saved by refreshPage, e.g. the informId of the 20th row, and passes that as
        // baseId.
        if (loadTimes == 0) {
            new Present(this).getDataFromNet();
        } else {
            baseId = SpUtil.getString(App.context, MSG_LIST_BASEID, "");
            new Present(this).getDataFromNet(baseId);
        }
    }

    /**
     * 页面跳转
     */
    private void gotoActivity(final InformMsg informMsg, int position) {
        if (informMsg == null) {
            return;
        }
        // A status that can't be read, such as a null one, stays "0", so the message counts as
        // unread and a read request is sent.
        String status = "0";
        try {
            status = informMsg.getStatus().toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        if ("0".equals(status)) {
            setMsgStatus2Read(position);//消息置为已读
        }
        // The row is marked read locally at once, without waiting for the server, and is redrawn
        // through refreshPage, which also saves the last row's informId again.
        informMsg.setStatus(new Byte("1"));//刷新列表
        informMsgs.set(position - 1, informMsg);
        DTMsgListPOJO.setInformMsgList(informMsgs);
        refreshPage(DTMsgListPOJO);
        Intent intent = new Intent();
        final String target = informMsg.getTarget();
        String informArg = informMsg.getInformArg();
        // For target type 2 the target string is passed to LanvavioWebActivity as the page URL; an
        // empty target opens nothing, although the row is already marked read.
        if (informMsg.getTargetType().byteValue() == 2) {
            if (TextUtils.isEmpty(target)) {
                return;
            }
            intent.putExtra(LanvavioActionHandler.PageToUrl, target);
            intent.setClass(this, LanvavioWebActivity.class);
            startActivity(intent);
        } else {
            // For other types a null target stops here, after the row has already been marked
            // read.
            if (target == null) {
                return;
            }
            // A report target opens the patient detail page for the cid inside informArg; if
            // parsing or the lookup throws, the target falls through to formatData and then to
            // IntentUtil.
            if ("report".equals(target)) {
                try {
                    ReportMsgData reportMsgData = BaseActivity.GSON.fromJson(informArg, new TypeToken<ReportMsgData>() {
                    }.getType());
                    PageRouter.openPatientDetialPage(context, reportMsgData.getData().getCid());
                    return;
                } catch (Exception e) {
                }
            }
            Intent toIntent = formatData(target);
            if (toIntent != null) {
                startActivity(toIntent);
                return;
            }
            PushExtraArg pushExtraArg = GsonUtil.getCommonGson().fromJson(informArg, PushExtraArg.class);
            IntentUtil.startIntent(target, this, pushExtraArg.getData());
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        TrackerController.pushEvent("page-message-center");
        // The list is requested again from the first page every time the page becomes visible.
        loadTimes = 0;
        getDataFromNet();
    }

    /**
     * Receives Present's replies: a non-null list reply counts one load and is merged by refresh;
     * MSG_READ and null replies change nothing.
     */
    public void parseData(String target, Object msg) {
        if (MSG_LIST.equals(target) && msg != null) {
            // Incremented before refresh, so the first reply after a reset sees 1 and replaces the
            // list, and a following load-more reply sees 2 and appends.
            loadTimes++;
            DTMsgListPOJO = (DTMsgListPOJO) msg;
            refresh(DTMsgListPOJO);
        } else if (MSG_READ.equals(target)) {
            //消息已读操作
        }
    }

    /**
     * Sets the footer and load-more state from the adapter's row count, then stops both spinners
     * and stamps the refresh time.
     */
    public void uiAdjustment() {
        if (msgCenterListAdapter.getCount() == 0) {
            mNoticeList.setFooterGone();
            mNoticeList.setPullLoadEnable(false);
            mNoticeList.setFooterDividersEnabled(false);
        } else {
            // 20 is the page size Present requests: a list of 19 rows hides the footer and turns
            // load-more off, while a list of 20 or more shows the footer and turns load-more on.
            if (msgCenterListAdapter.getCount() < 20) {
                mNoticeList.setFooterGone();
                mNoticeList.setPullLoadEnable(false);
                mNoticeList.setFooterDividersEnabled(false);
            } else {
                mNoticeList.setFooterVisable();
                mNoticeList.setPullLoadEnable(true);
                mNoticeList.setFooterDividersEnabled(true);
            }
        }
        // Reached from successful, empty and failed loads, so the refresh and load-more spinners
        // stop on each of those paths.
        mNoticeList.stopRefresh();
        mNoticeList.stopLoadMore();

        mNoticeList.setVisibility(View.VISIBLE);
        mNoticeList.setRefreshTime(DB_TIMESTAMP_Format.format(new Date()));
    }

    /**
     * Reads the list saved under the MD5 of MSG_LIST; a missing file, bad JSON or an empty list
     * leaves the adapter's rows as they were.
     */
    private void readCashe() {
        String md5Str = MD5.getMD5Str(MSG_LIST);
        String data = FileUtil.getJsonString(context, md5Str);
        if (data != null) {
            try {
                DTMsgListPOJO = BaseActivity.GSON.fromJson(data, DTMsgListPOJO.class);
                if (DTMsgListPOJO != null && DTMsgListPOJO.getInformMsgList() != null && DTMsgListPOJO.getInformMsgList().size() > 0) {
                    informMsgs = DTMsgListPOJO.getInformMsgList();
                    msgCenterListAdapter.setData(informMsgs);
                }
            } catch (JsonSyntaxException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Sends the message-list request for the activity and reports back through parseData;
     * getDataFromNet in the activity creates a new Present for each request.
     */
    private static class Present extends BaseActivityPresent<MsgCenterActivity> {

        private final MsgCenterActivity mActivity;

        public Present(MsgCenterActivity activity) {
            super(activity);
            this.mActivity = activity;
        }

        /**
         * First-page request: calls the baseId overload with an empty baseId, then shows the
         * loading dialog.
         */
        public void getDataFromNet() {
            HashMap<String, String> paramsMap = new HashMap<String, String>();
            paramsMap.put("baseId", "");
            paramsMap.put("count", "20");
            getDataFromNet("");
            getActivity().showLoadDialog();
        }

        public void getDataFromNet(String baseId) {

            long doctorUid = LoginInfoUtil.INSTANCE.getDoctorUid();
            // When getDoctorUid returns -1000 only a toast is shown and no request is made.
            if (doctorUid == -1000) {
                ZernToast.showToast(App.context, "获取用户信息出错");
                return;
            }
            // Asks for 20 messages starting from baseId for this doctor; the subscription is
            // disposed at ON_DESTROY, so no callback runs after the activity is destroyed.
            HomePageRepository.INSTANCE.getSystemMessageList(baseId, "20", doctorUid + "")
                    .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(mActivity, Lifecycle.Event.ON_DESTROY)))
                    .subscribe(new Consumer<NullableData<DTMsgListPOJO>>() {
                        @Override
                        public void accept(NullableData<DTMsgListPOJO> dtMsgListPOJONullableData) throws Exception {
                            if (dtMsgListPOJONullableData != null) {
                                DTMsgListPOJO dtMsgListPOJO = dtMsgListPOJONullableData.get();
                                // Replies are dropped when isAvaiable returns false; a null
                                // payload is passed on, and parseData ignores it.
                                if (!isAvaiable()) {
                                    return;
                                }
                                getActivity().hideLoadDialog();
                                getActivity().parseData(MSG_LIST, dtMsgListPOJO);
                            }
                        }
                    }, new Consumer<Throwable>() {
                        @Override
                        public void accept(Throwable throwable) throws Exception {
                            if (!isAvaiable()) {
                                return;
                            }
                            getActivity().hideLoadDialog();
                            getActivity().uiAdjustment();
                            // Only a failed first-page request falls back to the list stored under
                            // msgList_cash. If that file is missing, Gson returns null for the
                            // null string and parseData ignores it. A failed load-more request
                            // only stops the spinners.
                            if (TextUtils.isEmpty(baseId)) {
                                String msglist_cash = FileUtil.getJsonString(getActivity().getApplicationContext(), "msgList_cash");
                                DTMsgListPOJO dtMsgListPOJO = GsonUtil.getCommonGson().fromJson(msglist_cash, DTMsgListPOJO.class);
                                getActivity().parseData(MSG_LIST, dtMsgListPOJO);
                            }
                        }
                    });
        }
    }

    /**
     * Sends a POST with a one-element informIdList that holds the tapped message's id; position
     * uses the same one-ahead offset as onItemClick.
     */
    private void setMsgStatus2Read(int position) {
        Map<String, Object> paramsMap = new HashMap<>();
        List informIdList = new ArrayList<>();
        informIdList.add(informMsgs.get(position - 1).getInformId());
        paramsMap.put("informIdList", informIdList);
        GWRequestModel model = new GWRequestModel();
        model.setResponseListener(this);
        model.setMethodType(HttpMethodType.POST);
        model.setAction(MSG_READ);
        model.setApiPath("api/sms/1.0/dt_msg_read");
        model.settClass(ActionBase.class);
        model.setBodyMap(paramsMap);
        NetworkActionUtil.gwRequest(App.context, model);
    }

    private void refresh(DTMsgListPOJO msgObject) {
        // An empty or null page changes no data, although loadTimes was already incremented.
        if (msgObject == null || msgObject.getInformMsgList() == null || msgObject.getInformMsgList().size() <= 0) {
            uiAdjustment();
            return;
        }
        // loadTimes is 1 on the first reply after a reset, so that reply replaces the list, and
        // any higher value appends.
        if (loadTimes < 2) {
            // The reply's own list object becomes informMsgs, so later pages are appended to it.
            informMsgs = msgObject.getInformMsgList();
        } else {
            informMsgs.addAll(msgObject.getInformMsgList());
        }
        // Writing the combined list back also updates the DTMsgListPOJO field, which parseData set
        // to this object, so gotoActivity later works on all rows.
        msgObject.setInformMsgList(informMsgs);
        refreshPage(msgObject);
    }

    private void refreshPage(DTMsgListPOJO msgObject) {
        // Saves the last row's informId as the next page's baseId; e.g. a list ending with
        // informId 5031 stores "5031". It needs a non-empty list, and both refresh and
        // gotoActivity supply one.
        baseId = msgObject.getInformMsgList().get(msgObject.getInformMsgList().size() - 1).getInformId() + "";
        SpUtil.putString(App.context, MSG_LIST_BASEID, baseId);
        msgCenterListAdapter.setData(informMsgs);
        uiAdjustment();
    }

    private Intent formatData(String target) {
        if (!TextUtils.isEmpty(target)) {
            String[] targetDatas = target.split("://");
            if (targetDatas != null && targetDatas.length > 1) {
                String targetType = targetDatas[0];
                if (targetType.startsWith("native")) {
                    // native://page-zyys-auth:{"type":1}
                    String restPart = targetDatas[1];
                    if (restPart.contains(":")) {
                        int index = restPart.indexOf(":");
                        if (index != -1) {
                            String targetId = restPart.substring(0, index);
                            if ("page-zyys-auth".equals(targetId)) {
                                // 跳转认证信息
                                String jsonStr = restPart.substring(index).replace(":{", "{");
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    int jumpType = jsonObject.optInt("type", -1);
                                    if (jumpType != -1) {
                                        return BasicInfoActivity.Companion.getIntent(this);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("page-zyys-home".equals(targetId)) {
                                //跳转到首页
                                return new Intent(context, MainActivityNew.class);
                            } else if ("page-zyys-course-details".equals(targetId)) {
                                // The other pages parse the JSON after the colon and need their id
                                // key; a missing id reads as -1 and leads to a null result.
                                String jsonStr = restPart.substring(index + 1);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    long shareContentId = jsonObject.optLong("shareContentId", -1);
                                    if (shareContentId != -1) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("MyCourseDetailPageId", shareContentId);
                                        return PageRouter.getFlutterBoostIntent("flutter://zyMyCourseDetailPage", map);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("page-special-disease-order-detail".equals(targetId)) {
                                //特诊预约详情页面
                                String jsonStr = restPart.substring(index + 1);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    long specialDiseaseOrderId = jsonObject.optLong("special_disease_order_id", -1);
                                    if (specialDiseaseOrderId != -1) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("special_disease_order_id", specialDiseaseOrderId);
                                        return PageRouter.getFlutterBoostIntent("flutter://zySpecialDiseaseOrderDetail", map);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("page-special-disease-pre-assess-detail".equals(targetId)) {
                                //特诊预评估详情
                                String jsonStr = restPart.substring(index + 1);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    long specialDiseasePreAssessId = jsonObject.optLong("special_disease_pre_assess_id", -1);
                                    if (specialDiseasePreAssessId != -1) {
                                        Map<String, Object> map = new HashMap<>();
                                        // This id is put into the map as a string, while the other
                                        // ids are put in as long values.
                                        map.put("special_disease_pre_assess_id", specialDiseasePreAssessId + "");
                                        return PageRouter.getFlutterBoostIntent("flutter://zySpecialDiseasePreAssessDetail", map);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            } else if ("page-special-disease-patients-service-detail".equals(targetId)) {
                                //特诊服务详情
                                String jsonStr = restPart.substring(index + 1);
                                try {
                                    JSONObject jsonObject = new JSONObject(jsonStr);
                                    long id = jsonObject.optLong("key_special_disease_service_order_id", -1);
                                    if (id != -1) {
                                        Map<String, Object> map = new HashMap<>();
                                        map.put("key_special_disease_service_order_id", id);
                                        return PageRouter.getFlutterBoostIntent("flutter://zySpecialDiseasePatientsServiceDetail", map);
                                    }
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                    } else {
                        // Without a colon the whole remaining part must exactly equal a page name,
                        // and these pages get an empty argument map.
                        if ("page-zyys-withdraw".equals(restPart)) {
                            // 跳转钱包页面
                            return PageRouter.getFlutterBoostIntent("flutter://zyWithdrawCreditPage", new HashMap<>());
                        } else if ("page-task-center".equals(restPart)) {
                            // 跳转任务中心页面
                            return PageRouter.getFlutterBoostIntent("flutter://zyTaskCenterPage", new HashMap<>());
                        } else if ("page-credit-center".equals(restPart)) {
                            // 跳转积分中心页面
                            return PageRouter.getFlutterBoostIntent("flutter://zyWithdrawMyScorePage", new HashMap<>());
                        }
                    }
                } else if (targetType.startsWith("http")) {
                    // http://xxx

                }
            }
        }
        // Every path that built no Intent ends here, including http targets.
        return null;
    }
}
