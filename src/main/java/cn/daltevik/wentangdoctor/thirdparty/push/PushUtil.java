/*
 * Turns incoming push payloads into system notifications and sends notification clicks to the
 * matching screen. handlerMessageReceived parses the JSON into PushData. Messages whose msgType is
 * "im" become chat notifications keyed by group id, and other messages become counter-numbered
 * notifications whose click intent carries both the parsed PushData and the raw JSON. Clicks come
 * back through clickOfflinePushNotification or startJump, which hand off to jumpIM (chosen by
 * GroupType) or to jumpOther (which resolves the target address through handlerPushData and then
 * checkPermission). Notification channels come from getChannelByBrand, with fixed default ids when
 * the payload has no channel info. synchronizePushStatus uploads the stored device token once a
 * user is logged in.
 */
package cn.daltevik.wentangdoctor.thirdparty.push;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.accout.startup.SplashActivity;
import cn.daltevik.wentangdoctor.business.ext.GsonExtKt;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.common.event.HomePageRefreshEvent;
import cn.daltevik.wentangdoctor.common.repository.CommonRepository;
import cn.daltevik.wentangdoctor.common.repository.data.UseFlutter;
import cn.daltevik.wentangdoctor.flutter.FlutterActivityStackManager;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mvvm.bean.IMPushChannelBean;
import cn.daltevik.wentangdoctor.mvvm.bean.IMPushInfoBean;
import cn.daltevik.wentangdoctor.mvvm.bean.NotificationChannelBean;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.prescription.PrescriptionChatActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.service.HealthManagerTeamChatActivity;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.LoginRepository;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.IMMessageClickReceiver;
import cn.daltevik.wentangdoctor.thirdparty.push.receiver.NormalMessageCLickReceiver;
import cn.daltevik.wentangdoctor.utils.ChatPageUtil;
import cn.daltevik.wentangdoctor.utils.DoctorUtil;
import cn.daltevik.wentangdoctor.utils.IntentUtil;
import cn.daltevik.wentangdoctor.utils.SystemHelper;

import com.igexin.sdk.PushManager;
import com.welletix.common.ActivityController;
import com.welletix.doctor.im.sdk.client.GroupData;
import com.welletix.doctor.im.sdk.client.GroupType;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.NotificationUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.utils.TrackerController;

import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Notification and setup methods are instance methods reached through getInstance(), while the
 * click-routing methods are static and need no instance.
 */
public class PushUtil {
    private static final String TAG = "PushUtil";

    public static final String KEY_GROUP_DATA = "key_group_data";
    public static final String KEY_PUSH_DATA = "key_push_data";

    public static final String KEY_FOOLINE_PUSH_PAYLOAD = "payload";
    /**
     * Shared by every normal notification and pre-incremented before use, so the first one posts
     * with id 2 and each later one gets a new id instead of replacing the previous one. IM
     * notifications use group ids and never touch this counter.
     */
    private static int notificationId = 1;

    private PushUtil() {
    }

    /**
     * Delegates to the nested holder, whose static field is built when the holder class is first
     * loaded; JVM class initialization runs once, so every caller gets the same instance.
     */
    public static PushUtil getInstance() {
        return PushUtil.SingletonHolder.getInstance();
    }

    private static class SingletonHolder {
        private static final PushUtil instance = new PushUtil();

        static PushUtil getInstance() {
            return SingletonHolder.instance;
        }
    }

    /**
     * 初始化个推推送服务
     */
    public void initPushService() {
        // Always initializes with App.context, whatever context the caller has.
        PushManager.getInstance().initialize(App.context);
    }

    /**
     * Entry point for a raw push payload; an empty or null string is ignored. The JSON is parsed
     * twice: once into PushData to read msgType, and again through IMJsonUtil for chat payloads.
     */
    public void handlerMessageReceived(Context context, String jsonMessage) {
        if (!TextUtils.isEmpty(jsonMessage)) {
            PushData pushData = GsonExtKt.getGlobalGson().fromJson(jsonMessage, PushData.class);
            String msgType = pushData.getMsgType();
            // The msgType match ignores case, so "IM" and "Im" also take the chat path; a missing
            // msgType goes to the normal path.
            if (!TextUtils.isEmpty(msgType) && "im".equalsIgnoreCase(msgType)) {
                // 会话数据
                IMPushInfoBean groupIMPushInfo = IMJsonUtil.getPushData(jsonMessage);
                if (groupIMPushInfo != null) {
                    // No chat notification is posted when ChatPageUtil.isSameAndFrontPage reports
                    // true for this group id. The application context is passed on, unlike the
                    // normal path, which receives the caller's context unchanged.
                    if (!ChatPageUtil.INSTANCE.isSameAndFrontPage(groupIMPushInfo.getGroupData().getGroupId()))
                        showIMNotification(context.getApplicationContext(), groupIMPushInfo, jsonMessage);
                }
            } else {
                // 非会话数据
                JkysLog.i("doctor_im:push->PushUtil", "handlerMessageReceived() other");
                // authMsg 1 posts HomePageRefreshEvent before the notification is shown; any other
                // value only shows the notification.
                int authMsg = pushData.getAuthMsg();
                if (authMsg == 1) {
                    EventBus.getDefault().post(new HomePageRefreshEvent());
                }

                showNormalNotification(context, pushData, jsonMessage);
            }
        }
    }


    /**
     * Falls back to a fixed title when the payload title is null or empty; content is passed
     * through as is and may be null.
     */
    public void showNormalNotification(Context context, PushData pushData, String jsonMessage) {
        String title = pushData.getTitle() == null || pushData.getTitle().isEmpty() ? "智云医生：您有新消息" : pushData.getTitle();
        String content = pushData.getContent();
        // The click goes to NormalMessageCLickReceiver rather than straight to an activity,
        // carrying the parsed PushData under "pushData" and the original JSON under
        // "pushDataString", with an explicit action string.
        Intent openIntent = new Intent(context, NormalMessageCLickReceiver.class);
        openIntent.putExtra("pushData", pushData);
        openIntent.putExtra("pushDataString", jsonMessage);
        openIntent.setAction("com.welletix.receiver.ClickReceiverDT");
        // getChannelByBrand returns null only when IMJsonUtil finds no channel info, and the
        // default channel id, name and description below are used only in that case.
        final NotificationChannelBean pushNotificationChannel = getChannelByBrand(IMJsonUtil.getPushNotificationChannel(jsonMessage), context);
        // The count argument is fixed at 1. A createTime of 0 means the payload had no time, so
        // the current time is used; for example, createTime 0 becomes System.currentTimeMillis().
        NotificationUtil.getInstance().sendNotify(context, ++notificationId, title, content, "智云医生", R.drawable.common_app_logo, openIntent, 1, pushData.getCreateTime() == 0 ? System.currentTimeMillis() : pushData.getCreateTime(), pushNotificationChannel != null ? pushNotificationChannel.getChannelId() : "zyys_normal_message", pushNotificationChannel != null ? pushNotificationChannel.getChannelName() : "常规信息", pushNotificationChannel != null ? pushNotificationChannel.getChannelDescriptor() : "常规信息", NotificationManager.IMPORTANCE_DEFAULT);
    }

    /**
     * Builds one notification per chat group. Any exception, including a null groupIMPushInfo, is
     * caught and logged, so a bad payload only drops the notification and never reaches the
     * caller.
     */
    public void showIMNotification(Context context, IMPushInfoBean groupIMPushInfo, String originPushDataString) {
        try {
            GroupData groupData = groupIMPushInfo.getGroupData();
            if (groupData != null) {
                // A null group id becomes 0, so every chat without an id shares notification id 0.
                Long groupId = groupData.getGroupId() != null ? groupData.getGroupId() : 0;
                // 使用groupId作为通知的唯一id
                int notificationId = groupId.intValue();
                String title = groupIMPushInfo.getNotifyTitle() == null || groupIMPushInfo.getNotifyTitle().isEmpty() ? "智云医生" : groupIMPushInfo.getNotifyTitle();
                String content = groupIMPushInfo.getShowContent();
                // The unread count is cast to int and passed where the normal path passes 1. A
                // null createTime falls back to the current time.
                long unReadMsgCount = groupIMPushInfo.getUnReadCount(); // 消息数量
                Intent openIntent = new Intent(context, IMMessageClickReceiver.class);
                openIntent.putExtra(KEY_GROUP_DATA, groupData);

                final NotificationChannelBean pushNotificationChannel = getChannelByBrand(IMJsonUtil.getPushNotificationChannel(originPushDataString), context);

                NotificationUtil.getInstance().sendNotify(context, notificationId, title, content, "智云医生:你有新消息", R.drawable.common_app_logo, openIntent, (int) unReadMsgCount, groupIMPushInfo.getCreateTime() == null ? System.currentTimeMillis() : groupIMPushInfo.getCreateTime(), pushNotificationChannel != null ? pushNotificationChannel.getChannelId() : "zyys_im_message", pushNotificationChannel != null ? pushNotificationChannel.getChannelName() : "聊天信息", pushNotificationChannel != null ? pushNotificationChannel.getChannelDescriptor() : "聊天信息", NotificationManager.IMPORTANCE_DEFAULT);
                JkysLog.i("doctor_im:push->PushUtil", "showMessageNotify() groupId:" + groupId + ",notificationId:" + notificationId);
            }
        } catch (Exception e) {
            e.printStackTrace();
            JkysLog.e("doctor_im:push->PushUtil", "showMessageNotify() err:" + e);
        }
    }

    /**
     * 清除所有通知
     */
    public void cancelAllNotification(Context context) {
        // Removes every notification this app has posted, both the counter-numbered ones and those
        // keyed by group id.
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        notificationManager.cancelAll();
    }

    /**
     * 清除指定通知,按groupid
     */
    public void cancelNotification(Context context, int groupId) {
        NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        JkysLog.d("PushUtil", "cancelNotification:" + groupId);
        // Only matches IM notifications, because they are posted with the group id as their
        // notification id.
        notificationManager.cancel(groupId);
    }

    /**
     * 用于点击通知后的跳转
     */
    public static void clickOfflinePushNotification(Context context, String pushDataString) {
        if (!TextUtils.isEmpty(pushDataString)) {
            JkysLog.i("doctor_im:push->PushUtil", pushDataString);
            PushData pushData = GsonExtKt.getGlobalGson().fromJson(pushDataString, PushData.class);
            String msgType = pushData.getMsgType();
            // For chat payloads the GroupData is extracted again from the raw string by
            // IMJsonUtil, not taken from PushData.
            Boolean isChatGroup = !TextUtils.isEmpty(msgType) && "im".equalsIgnoreCase(msgType);
            if (isChatGroup) {
                GroupData groupData = IMJsonUtil.getGroupData(pushDataString);
                jumpIM(context, groupData);
            } else {
                jumpOther(context, pushData);
            }
        }
    }

    //开启isChatGroup则传值诊后聊天GroupData->KEY_GROUP_DATA，否则为推送消息推转->KEY_PUSH_DATA
    public static void startJump(Context context, Boolean isChatGroup, PushData pushData, GroupData groupData) {
        // isChatGroup must be non-null, because unboxing a null Boolean throws
        // NullPointerException. The app counts as empty when ActivityController has no top
        // activity or an empty stack.
        final boolean empty = ActivityController.Companion.getInstance().getTopActivity() == null || ActivityController.Companion.getInstance().stackEmpty();
        if (empty) {
            // 没有界面可供展示了，就跳到SplashPage
            Intent intent = new Intent(Intent.ACTION_MAIN);
            // NEW_TASK is needed because the context may not be an activity. The intent is built
            // like a launcher start so SplashActivity boots the app, and it relays the data under
            // KEY_GROUP_DATA or KEY_PUSH_DATA to whatever reads those extras after startup.
            intent.addCategory(Intent.CATEGORY_LAUNCHER);
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            intent.setClass(context, SplashActivity.class);//SplashActivity
            if (isChatGroup) {
                // 群数据写入跳转中继站
                if (groupData != null) {
                    intent.putExtra(KEY_GROUP_DATA, groupData);
                }
            } else {
                // 自定义消息数据
                if (pushData != null) {
                    intent.putExtra(KEY_PUSH_DATA, pushData);
                }
            }
            // A null groupData or pushData simply adds no extra, and the splash screen is still
            // opened.
            context.startActivity(intent);
        } else {
            // 消息分发
            if (isChatGroup) {
                jumpIM(context, groupData);
            } else {
                jumpOther(context, pushData);
            }
        }
    }

    /**
     * Does nothing for null groupData. Otherwise it picks the destination by GroupType, and any
     * type not matched below opens NormalChatActivity.
     */
    public static void jumpIM(Context context, GroupData groupData) {
        JkysLog.i("doctor_im:push->PushUtil", "jumpIM() chatGroup:" + groupData);
        if (groupData != null) {
            if (groupData.getGroupType() == GroupType.CUSTOMER_SERVICE) {
                // 跳转智云客服
                JkysLog.i("doctor_im:push->PushUtil", "jumpIM() start Service");
                IntentUtil.cstService(context.getApplicationContext());
            } else if (groupData.getGroupType() == GroupType.GROUP_ASSISTANT) {
                // 跳转消息列表页
                JkysLog.i("doctor_im:push->PushUtil", "jumpIM() start MassListActivity");
                // Group-assistant chats open a Flutter list page by URL with an empty parameter
                // map instead of a chat screen.
                PageRouter.openPageByUrl(context, "flutter://zyHomeMassMessage", new HashMap());
            } else if (groupData.getGroupType() == GroupType.ORDER_DISPACHER_GROUP) {
                // 跳转审方页
                JkysLog.i("doctor_im:push->PushUtil", "jumpIM() start PrescriptionChatActivity");

                // The order-dispatcher route is asynchronous. A config request decides between a
                // Flutter audit page and the native PrescriptionChatActivity, and navigation
                // happens inside the callbacks, after jumpIM has returned.
                CommonRepository.Companion.medicationApplicationConfigUrl()
                        .subscribe(data -> {
                            UseFlutter flutter = GsonUtil.getCommonGson().fromJson(data, UseFlutter.class);
                            // Only useFlutter 1 selects Flutter. If the audit page is already on
                            // the Flutter stack, backPage returns to it instead of pushing a
                            // second copy.
                            if (flutter.getUseFlutter() == 1) {
                                if (FlutterActivityStackManager.Companion.isContainUrl("flutter://zyDrugStorePrescriptionAudit")) {
                                    FlutterActivityStackManager.Companion.backPage("flutter://zyDrugStorePrescriptionAudit", new HashMap());
                                } else {
                                    PageRouter.openPageByUrl(context, "flutter://zyDrugStorePrescriptionAudit", new HashMap());
                                }
                            } else {
                                // Any other useFlutter value opens the native prescription chat
                                // for this group.
                                PrescriptionChatActivity.startActivity(context, groupData.getGroupId(), false, true);
                            }

                        }, error -> {
                            // If the config request fails, the Flutter audit route is used, with
                            // the same reuse check as the success path.
                            if (FlutterActivityStackManager.Companion.isContainUrl("flutter://zyDrugStorePrescriptionAudit")) {
                                FlutterActivityStackManager.Companion.backPage("flutter://zyDrugStorePrescriptionAudit", new HashMap());
                            } else {
                                PageRouter.openPageByUrl(context, "flutter://zyDrugStorePrescriptionAudit", new HashMap());
                            }
                        });
            } else if (groupData.getGroupType() == GroupType.HEALTH_MANAGE_DOCTOR) {
                JkysLog.i("doctor_im:push->PushUtil", "jumpIM() start NormalChatActivity");
                // HEALTH_MANAGE_DOCTOR groups open the team chat, though the log line names
                // NormalChatActivity.
                HealthManagerTeamChatActivity.startActivity(context, groupData.getGroupId());
            } else {
                // 跳转会话聊天页
                JkysLog.i("doctor_im:push->PushUtil", "jumpIM() start NormalChatActivity");
                NormalChatActivity.startActivity(context, groupData.getGroupId());
            }
        }
    }

    public static void jumpOther(Context context, PushData pushData) {
        // Starts by targeting the class of the current top activity, or SplashActivity when there
        // is none, so a payload whose target is not recognized just brings that screen up again.
        final Intent serviceStackIntent = new Intent();
        final Activity topActivity = ActivityController.Companion.getInstance().getTopActivity();
        // pushData must be non-null, because getTargetType is called before any check.
        int targetType = pushData.getTargetType();
        if (topActivity != null) {
            serviceStackIntent.setClass(context, topActivity.getClass());
        } else {
            serviceStackIntent.setClass(context, SplashActivity.class);
        }

        // targetType 2 means targetPage is a web address: it is put under
        // LanvavioActionHandler.PageToUrl and the intent is pointed at LanvavioWebActivity.
        if (targetType == 2) {
            serviceStackIntent.putExtra(LanvavioActionHandler.PageToUrl, pushData.getTargetPage());
            serviceStackIntent.setClass(context, LanvavioWebActivity.class);
        }

        // handlerPushData may retarget this intent or return a new Flutter intent; in the second
        // case the extras set above are not carried over.
        Intent clickIntent = handlerPushData(context, pushData.getTargetPage(), serviceStackIntent);
        // A rejected intent ends the click here, and no screen is started.
        if (!checkPermission(clickIntent)) {
            return;
        }

        // Starting an activity from a non-activity context needs FLAG_ACTIVITY_NEW_TASK. setFlags
        // replaces any flags already on the intent.
        if (!(context instanceof Activity)) {
            clickIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(clickIntent);
    }

    /**
     * Only gates intents whose "url" extra is exactly the task-center Flutter address; every other
     * intent passes. For that page it asks DoctorUtil.isAuthPass about the top activity, and on
     * failure it calls SystemHelper.setTopApp and returns false.
     */
    private static boolean checkPermission(Intent intent) {
        if (intent.hasExtra("url") && intent.getStringExtra("url").equals("flutter://zyTaskCenterPage")) {
            boolean isPass = new DoctorUtil().isAuthPass(ActivityController.Companion.getInstance().getTopActivity());
            if (!isPass) {
                SystemHelper.setTopApp(App.context);
            }
            return isPass;
        }
        return true;
    }

    /**
     * 将推送中的跳转地址解析为对应页面的 intent
     *
     * @param intent 外部调用的 intent
     */
    private static Intent handlerPushData(Context context, String url, Intent intent) {
        // Returns either the caller's intent (possibly retargeted) or a new Flutter intent from
        // PageRouter. When the address is empty, has no "://", or matches no known page, the
        // caller's intent comes back unchanged.
        JkysLog.d(TAG, "handlerPushData:" + url);
        if (!TextUtils.isEmpty(url)) {
            String[] split = url.split(":" + "//");
            if (split.length > 1) {
                String prex = split[0];
                // startsWith matches any scheme beginning with "native", and the later "http" test
                // also matches https.
                if (prex.startsWith("native")) {
                    // 自定义跳转协议
                    String content = split[1];
                    // The first colon splits page name from parameters, and ":{" is rewritten to
                    // "{" so the JSON parses. For example, page-zyys-auth:{"type":1} gives page
                    // "page-zyys-auth", index 14, params ":{"type":1}", then "{"type":1}".
                    int index = content.indexOf(":");
                    String page, params = "";
                    if (index != -1) {
                        page = content.substring(0, index);
                        params = content.substring(index);
                        if (params.contains(":{")) {
                            params = params.replace(":{", "{");
                        }
                    } else {
                        page = content;
                    }
                    // Needs a "type" in the params JSON. A missing type (-1), empty params or bad
                    // JSON falls through and returns the caller's intent unchanged.
                    if ("page-zyys-auth".equals(page)) {
                        // 基本信息编辑
                        try {
                            JSONObject paramsJson = new JSONObject(params);
                            int pageType = paramsJson.optInt("type", -1);
                            if (pageType != -1) {
                                intent.setClass(context, BasicInfoActivity.class);
                                intent.putExtra("key_is_refresh_info", true);
                                intent.putExtra("key_type", pageType);
                                return intent;
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("page-zyys-home".equals(page)) {
                        // Keeps the caller's intent and its extras and only retargets it to
                        // MainActivityNew.
                        if (intent != null) {
                            intent.setClass(context, MainActivityNew.class);
                        }
                        return intent;
                    } else if ("page-zyys-course-details".equals(page)) {
                        // 课程详情
                        try {
                            // shareContentId must be present and not -1, and it is passed to the
                            // Flutter page as a long under MyCourseDetailPageId.
                            if (!TextUtils.isEmpty(params)) {
                                JSONObject paramsJson = new JSONObject(params);
                                long shareContentId = paramsJson.optLong("shareContentId", -1);
                                if (shareContentId != -1) {
                                    Map<String, Object> dataMap = new HashMap();
                                    dataMap.put("MyCourseDetailPageId", shareContentId);
                                    return PageRouter.getFlutterBoostIntent("flutter://zyMyCourseDetailPage", dataMap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if ("page-zyys-withdraw".equals(page)) {
                        // 智云积分页
                        Map<String, Object> dataMap = new HashMap();
                        // No parameters are read from the payload; the Flutter page gets an empty
                        // map.
                        return PageRouter.getFlutterBoostIntent("flutter://zyWithdrawCreditPage", dataMap);
                    }else if("page-special-disease-order-detail".equals(page)){

                        try {
                            if(!TextUtils.isEmpty(params)){
                                JSONObject paramsJson = new JSONObject(params);
                                // The id keeps its original key and is passed as a long; a missing
                                // id (-1) falls through to the caller's intent.
                                long specialDiseaseOrderId = paramsJson.optLong("special_disease_order_id",-1);
                                if (specialDiseaseOrderId != -1){
                                    Map<String, Object> dataMap = new HashMap();
                                    dataMap.put("special_disease_order_id",specialDiseaseOrderId);

                                    return PageRouter.getFlutterBoostIntent("flutter://zySpecialDiseaseOrderDetail",dataMap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }


                    }else if("page-special-disease-pre-assess-detail".equals(page)){
                        //参数处理
                        try {
                            if(!TextUtils.isEmpty(params)){
                                JSONObject paramsJson = new JSONObject(params);
                                long preAssessId = paramsJson.optLong("special_disease_pre_assess_id",-1);
                                if(preAssessId != -1){
                                    Map<String,Object> dataMap = new HashMap<>();
                                    // This id is passed as a String made by concatenation, unlike
                                    // the other order ids here, which are passed as long.
                                    dataMap.put("special_disease_pre_assess_id", preAssessId+"");


                                    //跳转页面 传递参数
                                    return PageRouter.getFlutterBoostIntent("flutter://zySpecialDiseasePreAssessDetail",dataMap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    } else if("page-special-disease-patients-service-detail".equals(page)){
                        //跳转到专病种患者服务订单详情
                        //参数处理
                        try {
                            if(!TextUtils.isEmpty(params)){
                                JSONObject paramsJson = new JSONObject(params);
                                // The payload key and the key passed to Flutter are the same, and
                                // the value stays a long.
                                long serviceOrderId = paramsJson.optLong("key_special_disease_service_order_id",-1);
                                if(serviceOrderId != -1){
                                    Map<String,Object> dataMap = new HashMap<>();
                                    dataMap.put("key_special_disease_service_order_id", serviceOrderId);
                                    return PageRouter.getFlutterBoostIntent("flutter://zySpecialDiseasePatientsServiceDetail",dataMap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    } else if ("page-task-center".equals(page)) {
                        //跳转信用和任务中心
                        Map<String, Object> dataMap = new HashMap<>();
                        // checkPermission later gates intents whose "url" extra equals this same
                        // Flutter address.
                        return PageRouter.getFlutterBoostIntent("flutter://zyTaskCenterPage", dataMap);
                    } else if ("page-credit-center".equals(page)) {
                        //积分中心
                        Map<String, Object> dataMap = new HashMap<>();
                        return PageRouter.getFlutterBoostIntent("flutter://zyWithdrawMyScorePage", dataMap);
                    } else if ("page-follow-up-plan-main".equals(page)) {
                        //跳转随访
                        Map<String, Object> dataMap = new HashMap<>();
                        return PageRouter.getFlutterBoostIntent("flutter://zyFollowUpPlanMain", dataMap);
                    } else if ("page-follow-up-plan-to-be-executed".equals(page)) {
                        //随访待执行
                        Map<String, Object> dataMap = new HashMap<>();
                        return PageRouter.getFlutterBoostIntent("flutter://zyFollowUpToBeExecutedList", dataMap);
                    } else if ("page-follow-up-plan-to-be-finished".equals(page)) {
                        //随访待随访
                        Map<String, Object> dataMap = new HashMap<>();
                        return PageRouter.getFlutterBoostIntent("flutter://zyFollowUpToBeFinishedList", dataMap);
                    } else if ("page-follow-up-plan-patient-list".equals(page)) {
                        //随访计划患者列表
                        try {
                            if(!TextUtils.isEmpty(params)){
                                JSONObject paramsJson = new JSONObject(params);
                                String planName = paramsJson.optString("planName", "");
                                String planCode = paramsJson.optString("templateCode", "");
                                // Only templateCode is required. A missing planName becomes an
                                // empty title, while an empty templateCode falls through to the
                                // caller's intent.
                                if(!planCode.isEmpty()){
                                    Map<String,Object> dataMap = new HashMap<>();
                                    dataMap.put("title", planName);
                                    dataMap.put("templateCode", planCode);
                                    return PageRouter.getFlutterBoostIntent("flutter://zyFollowUpPlanList", dataMap);
                                }
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }else if("page-medical-center".equals(page)){
                        //打开用药中心
                        Map<String,Object> dataMap = new HashMap<>();
                        return PageRouter.getFlutterBoostIntent("flutter://zySanofiHome", dataMap);
                    }
                } else if (prex.startsWith("http")) {
                    intent.putExtra(LanvavioActionHandler.PageToUrl, url);
                    intent.setClass(context, LanvavioWebActivity.class);
                }
            }
        }
        return intent;
    }

    public void synchronizePushStatus() {
        // Does nothing unless LoginInfoUtil reports a logged-in user. The token is read from
        // SharedPreferences under "DeviceToken", defaulting to an empty string.
        if (LoginInfoUtil.INSTANCE.doctorLoginStatus()) {
            String clientId = SpUtil.getString(App.context, "DeviceToken", "");
            JkysLog.d(TAG, clientId);

            Log.e("push", "ClientId == " + clientId);
            // With no stored token there is nothing to upload, so the method returns before any
            // request.
            if (clientId == null || clientId.isEmpty()) {
                Log.e("push", "ClientId == null");
                return;
            }
            // The result callbacks run on the RxJava io scheduler because of observeOn. A response
            // is only inspected when it is not empty, and a failed request records a
            // PushSynchronizeError tracker event.
            LoginRepository.INSTANCE.synchronizePushDeviceToken(clientId).observeOn(Schedulers.io()).subscribe(response -> {
                if (!response.isEmpty()) {
                    // The log line and the success event are both limited to code 2000.
                    if (response.get().getCode() == 2000) {
                        JkysLog.d(TAG, "同步DeviceToken成功");
                        TrackerController.pushCustomEvent("PushSynchronizeSuccessful","clientId", clientId);
                    }
                }
            }, (err) -> {
                TrackerController.pushCustomEvent("PushSynchronizeError", "clientId", clientId);
                JkysLog.d(TAG, "同步DeviceToken失败");
            });
        }
    }

    /**
     * 辨别是否是OPPO设备，是则初始化通知渠道信息
     */
    public void createNotificationChannelsForOPPO(Context context) {
        // The brand is lowercased and then compared ignoring case, so any casing of the same brand
        // string matches. All other brands create no channels here.
        final String brand = Build.BRAND.toLowerCase();
        if ("oppo".equalsIgnoreCase(brand)) {

            Log.d(TAG, "createNotificationChannelsForOPPO brand:" + brand);
            List<NotificationChannelBean> customNotificationData = new ArrayList<>();

            // These ids are fixed; the empty third argument is the channel description.
            // zyys_im_message matches the IM fallback id in showIMNotification.
            customNotificationData.add(new NotificationChannelBean("zyys_change_assets_message", "资产变更", ""));
            customNotificationData.add(new NotificationChannelBean("zyys_activity_message", "活动通知", ""));
            customNotificationData.add(new NotificationChannelBean("zyys_work_todo_message", "工作信息通知", ""));
            customNotificationData.add(new NotificationChannelBean("zyys_logistics_message", "订单与物流", ""));
            customNotificationData.add(new NotificationChannelBean("zyys_im_message", "即时通讯", ""));

            // Each channel is created through NotificationUtil with default importance, in list
            // order.
            for (NotificationChannelBean bean : customNotificationData) {
                NotificationUtil.getInstance().createNotificationChannel(context, bean.getChannelId(), bean.getChannelName(), bean.getChannelDescriptor(), NotificationManager.IMPORTANCE_DEFAULT);
            }

        }
    }


    /**
     * Returns null only for a null input, which is what lets callers fall back to their default
     * channels. The context parameter is not read.
     */
    public NotificationChannelBean getChannelByBrand(IMPushChannelBean imPushChannelBean, Context context) {
        if (imPushChannelBean == null)
            return null;
        NotificationChannelBean channelBean = null;
        final String brand = Build.BRAND.toLowerCase();
        Log.d(TAG, "getChannelByBrand brand:" + brand);
        // The channel name always comes from getZyChannelName; only the id depends on the brand.
        String channelName_ = imPushChannelBean.getZyChannelName();
        String channelId_;
        // Build.BRAND is lowercased first, so the case labels are matched in lowercase.
        switch (brand) {
            case "oppo":
                channelId_ = imPushChannelBean.getOppoChannelId();
                break;
            case "xiaomi":
                channelId_ = imPushChannelBean.getXiaomiChannelId();

                break;
            case "huawei":
                channelId_ = imPushChannelBean.getHuaweiChannelId();

                break;
            default:
                // Brands without their own case use the same id getter as the first case.
                channelId_ = imPushChannelBean.getOppoChannelId();

        }
        // The description is always empty, so the notification channel gets an empty description
        // whenever this bean is used.
        channelBean = new NotificationChannelBean(channelId_, channelName_, "");
        return channelBean;
    }
}
