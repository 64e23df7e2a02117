/*
 * Handles callbacks from the push SDK. Each transmitted payload is acknowledged to the SDK, then
 * parsed into PushData on an io thread. Payloads whose message type is "im" are turned into a
 * ChatMessage and shown. Any other payload becomes a system notification when the app is in the
 * background, and either path then triggers the message-centre broadcast. Command results for tag
 * setting and feedback are only logged, and a newly issued client id is stored and then forwarded
 * through sendSysconfPush.
 */
package com.ixrelor.service;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.welletix.action.IMActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.common.model.PushData;
import com.welletix.common.util.PushUtil;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysim.util.ChatMessageUtil;
import com.welletix.jkyslog.LogController;
import com.welletix.receiver.ReportReceiverData;
import com.ixrelor.base.LoginUtil;
import com.ixrelor.util.GetuiPushUtil;
import com.tencent.bugly.crashreport.CrashReport;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.schedulers.Schedulers;

import org.json.JSONException;
import org.json.JSONObject;

public class DoctorIntentService extends GTIntentService {

    private static final String TAG = "PatientIntentService";

    public static final Gson gson = new Gson();
    /**
     * One Intent instance is reused by setReport, which sends it after each payload that gets
     * through parsing.
     */
    private Intent intentBroadcast = new Intent("cn.daltevik.wentangdoctor.msgCenter.broadcast");

    // 最新动态推送广播Action
    public static String SOCIAL_LASTEST_DYNAMIC_BROADCAST_ACTION = "cn.daltevik.wentangdoctor.social.latest.dynamic";
    private Intent socialLatestDynamicBroadcast = new Intent(SOCIAL_LASTEST_DYNAMIC_BROADCAST_ACTION);
    // 社区聊天消息推送广播Action
    public static String SOCIAL_UNREAD_MSG_BROADCAST_ACTION = "cn.daltevik.wentangdoctor.social.unread.message";
    private Intent socialUnreadMessageBroadcast = new Intent(SOCIAL_UNREAD_MSG_BROADCAST_ACTION);

    @Override
    public void onReceiveServicePid(Context context, int pid) {
        JkysLog.e(TAG, "onReceiveServicePid -> " + pid);
    }

    /**
     * Static, so the count carries over between service instances within one process; it only
     * advances for the fixed test text below.
     */
    private static int cnt;
    @Override
    public void onReceiveMessageData(final Context context, final GTTransmitMessage msg) {

        // The work is moved onto RxJava's io scheduler so this SDK callback returns at once;
        // parsing, login reload and notification building then happen off the calling thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                String appid = msg.getAppid();
                String taskid = msg.getTaskId();
                String messageid = msg.getMessageId();
                byte[] payload = msg.getPayload();
                String pkg = msg.getPkgName();
                String cid = msg.getClientId();

                // 第三方回执调用接口
                boolean result = PushManager.getInstance().sendFeedbackMessage(context, taskid, messageid, 90001);
                // The receipt has already been sent at this point, so it goes out even when the
                // payload turns out to be null or unparsable.
                JkysLog.e(TAG, "call sendFeedbackMessage = " + (result ? "success" : "failed"));
                JkysLog.e(TAG, "onReceiveMessageData -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nmessageid = " + messageid + "\npkg = "
                        + pkg + "\ncid = " + cid);
                if (payload == null) {
                    JkysLog.e(TAG, "receiver payload = null");
                } else {
                    // The bytes are decoded with the platform default charset.
                    String data = new String(payload);

                    JkysLog.e(TAG, "receiver payload = " + data);
                    // Repeated test pushes are made distinct: the first becomes the text plus
                    // "-0", the next plus "-1", and so on.
                    if(data.equals("收到一条透传测试消息")){
                        data = data + "-" + cnt;
                        cnt++;
                    }
                    msgHandle(context, data);
                }
            }
        }).observeOn(Schedulers.io()).subscribeOn(Schedulers.io()).subscribe();


    }

    @Override
    public void onReceiveClientId(Context context, String clientid) {
        JkysLog.e(TAG, "onReceiveClientId -> " + "clientid = " + clientid);
        JkysLog.e("clientId---",clientid+"--");
        // The static field and the stored "sysconf-push" value are set before sendSysconfPush
        // runs, so anything reading them during that call sees the new id.
        GetuiPushUtil.clientId = clientid;
        OpenActionUtil.put("sysconf-push",clientid);
        GetuiPushUtil.sendSysconfPush(context);
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
        JkysLog.e(TAG, "onReceiveOnlineState -> " + (online ? "online" : "offline"));
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage gtCmdMessage) {
        JkysLog.e(TAG, "onReceiveCommandResult -> " + gtCmdMessage);

        // Any other action is ignored, and each cast relies on the action code matching its
        // message subclass.
        int action = gtCmdMessage.getAction();
        // 10009: 设置标签结果, 10006: 第三方回执结果
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) gtCmdMessage);
        } else if ((action == 10006)) {
            feedbackResult((FeedbackCmdMessage) gtCmdMessage);
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage msg) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage msg) {
    }

    /**
     * Turns the SDK result code into readable text for the log only, with no other effect. The
     * code string must be numeric for Integer.valueOf, and unlisted codes such as 20007 keep the
     * default text.
     */
    private void setTagResult(SetTagCmdMessage setTagCmdMsg) {
        String sn = setTagCmdMsg.getSn();
        String code = setTagCmdMsg.getCode();

        String text = "设置标签失败, 未知异常";
        switch (Integer.valueOf(code)) {
            case 0:
                text = "设置标签成功";
                break;

            case 20001:
                text = "设置标签失败, tag数量过大, 最大不能超过200个";
                break;

            case 20002:
                text = "设置标签失败, 频率过快, 两次间隔应大于1s且一天只能成功调用一次";
                break;

            case 20003:
                text = "设置标签失败, 标签重复";
                break;

            case 20004:
                text = "设置标签失败, 服务未初始化成功";
                break;

            case 20005:
                text = "设置标签失败, 未知异常";
                break;

            case 20006:
                text = "设置标签失败, tag 为空";
                break;

            case 20008:
                text = "还未登陆成功";
                break;

            case 20009:
                text = "该应用已经在黑名单中,请联系售后支持!";
                break;

            case 20010:
                text = "已存 tag 超过限制";
                break;

            default:
                break;
        }

        JkysLog.e(TAG, "settag result sn = " + sn + ", code = " + code + ", text = " + text);
    }

    /**
     * Only logs the feedback fields and changes no state.
     */
    private void feedbackResult(FeedbackCmdMessage feedbackCmdMsg) {
        String appid = feedbackCmdMsg.getAppid();
        String taskid = feedbackCmdMsg.getTaskId();
        String actionid = feedbackCmdMsg.getActionId();
        String result = feedbackCmdMsg.getResult();
        long timestamp = feedbackCmdMsg.getTimeStamp();
        String cid = feedbackCmdMsg.getClientId();

        JkysLog.e(TAG, "onReceiveCommandResult -> " + "appid = " + appid + "\ntaskid = " + taskid + "\nactionid = " + actionid + "\nresult = " + result
                + "\ncid = " + cid + "\ntimestamp = " + timestamp);
    }
    /**
     * The payload is parsed twice: Gson gives typed access through PushData, and org.json gives
     * the raw nested "data" object used for IM messages. An empty or blank payload makes Gson
     * return null, which ends handling here.
     */
    private void msgHandle(Context context,String payload) {
        JkysLog.d("GetuiSdkDemo", "receiver payload : " + payload);
        PushData pushData = null;
        try {
            // If Gson rejects the payload, pushData stays null and handling stops below.
            pushData = gson.fromJson(payload, new TypeToken<PushData>() {}.getType());
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        if (pushData == null) {
            return;
        }
        try {
            JSONObject jsonObjectPush = new JSONObject(payload);
            // If there is no "data" object this throws JSONException, caught at the end. That
            // skips both branches, setReport and the broadcast.
            JSONObject data = jsonObjectPush.getJSONObject("data");
            /*
			 * IM消息
			 * 不是正常的推送消息
			 */
            String pushDataType = pushData.getData().getType();

            JkysLog.e("IMTAG","PushReceiver data1=" + data.toString());
            // type ends up "" when data or msgType is null or empty, and only exactly "im" takes
            // the IM path. For example, msgType "im" goes to IM handling, while "sys" or no
            // msgType goes to the notification branch.
            String type = (pushData.getData() == null
                    ? "" : (pushData.getData().getMsgType() == null || TextUtils.isEmpty(pushData.getData().getMsgType()) ? "" : pushData.getData().getMsgType()));
            if (null!=type&&type.equals("im")) {
                LogController.insertLog("event-receive-im");
                /**
                 * 类型为IM消息
                 */
                try {
                    long uid= BaseCommonUtil.getUid();
                    JkysLog.e("IMTAG","IM消息0 uid="+uid);
                    // A uid of 0 or -1000 means no logged-in user has been loaded yet, so login
                    // info is restored and the uid read again.
                    if(uid==0||uid==-1000L){
                        LoginUtil.setLoginInfo();
                        uid=BaseCommonUtil.getUid();
                    }
                    JkysLog.e("IMTAG","IM消息 uid="+uid);
                    JSONObject msgItemData = data.getJSONObject("data");
                    String msgItemDataJson = msgItemData.toString();
                    JkysLog.e("IMTAG","PushReceiver msgItemDataJson="+msgItemDataJson);
                    String contenttype=msgItemData.getString("type");
                    if(contenttype==null){
                        return;
                    }
                    // The body class is picked from the content type and the groupMessage flag,
                    // and Gson then builds a ChatMessage parameterised with that class from the
                    // same JSON.
                    Class zclass= ChatMessageUtil.getBodyClass(contenttype,msgItemData.getInt("groupMessage"));
                    ChatMessage message=(ChatMessage) GsonUtil.getGson().fromJson(msgItemDataJson, TypeToken.getParameterized(ChatMessage.class,zclass).getType());
                    // Nothing is shown if the uid is still -1000 after reloading, or if the
                    // message's owner is the current user.
                    if(uid!=-1000L&&uid!=message.getOwnerId()){
                        IMActionUtil.dealReceiveMsg(context, message);//显示消息
                    }
                } catch (Exception e) {
                    CrashReport.postCatchedException(e);
                    e.printStackTrace();
                }

            } else {
                //其他通知
                LogController.insertLog("event-receive-notification-"+pushData.getData().getPushId());
                // A notification is only posted while the app is in the background; in the
                // foreground this branch just logs.
                if(!BaseCommonUtil.isAppOnForeground){
                    PushUtil.send2Notification(context,pushData,PushUtil.getIntent(context,pushData));
                }
            }

            // Reached from both branches, because exceptions in the IM branch are caught inside
            // it; only a JSONException above skips this call.
            setReport(context, payload, pushData);

        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
    /*
     * 检验报告
      */
    private void setReport(Context context,String payload,PushData pushData){
        // When the target page is "report", a ReportReceiverData is constructed for its side
        // effects. The message-centre broadcast is sent in every case unless something in this
        // block throws.
        try {
            JkysLog.e("wuweixiang","推送DoctorIntentService 有推送消息");
            // Any exception here also skips the broadcast below.
            if("report".equals(pushData.getData().getTargetPage())){

                new ReportReceiverData(pushData);
            }
            context.sendBroadcast(intentBroadcast);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
