/*
 * Turns an action string plus optional data, usually JSON text, into navigation. setIntent either
 * fills the shared static Intent for an Activity start or opens the destination itself (a Flutter
 * page through PageRouter, a chat through the IM group lookup, or the customer-service request)
 * and then returns null or an Intent without a component. startIntent runs setIntent and starts
 * the result only when a component was set. Chat and customer-service screens open asynchronously,
 * after setIntent has already returned.
 */
package cn.daltevik.wentangdoctor.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.daltevik.wentangdoctor.MainActivityNew;
import cn.daltevik.wentangdoctor.accout.login.prelogin.PreLoginActivity;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mine.activity.TicklingActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.normal.NormalChatActivity;
import cn.daltevik.wentangdoctor.mvvm.page.chat.service.ServiceChatActivity;
import cn.daltevik.wentangdoctor.patient.bean.PerfectHealthInfoRemind;

import org.json.JSONException;
import com.idlefish.flutterboost.containers.FlutterBoostActivity;
import com.welletix.common.ActivityController;
import com.welletix.doctor.im.sdk.IM;
import com.welletix.doctor.im.sdk.bean.ServerGroupInfo;
import com.welletix.doctor.im.sdk.client.GroupType;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.IMConsultModel;
import com.welletix.im.model.RichLinkModel;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.model.CstServicePOJO;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.utils.TrackerController;
import com.welvedex.http.ZyHttp;
import com.welvedex.http.callback.ApiCallback;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class IntentUtil {
    /**
     * Shared across every call: setIntent replaces it first, and some branches later set it to
     * null or to a different Intent, so it only holds a meaningful value right after setIntent
     * returns.
     */
    private static Intent intent;

    /**
     * Opens a chat with the first listed agent, passing the welcome text along, but only when both
     * the response and its result report success. A non-OK response, an unsuccessful result or
     * onFail ends with nothing shown; an empty list or a null first entry shows the no-agent
     * toast.
     */
    public static void cstService(final Context context) {
        ZyHttp.POST("api/feedback/1.0/dt_list_cstService")
                .request(new ApiCallback<BaseResponse<CstServicePOJO>>() {
                    @Override
                    public void onSuccess(BaseResponse<CstServicePOJO> response) {
                        if (response.isOk()) {
                            CstServicePOJO cstServicesList = response.getResult();
                            if (cstServicesList.isResultSuccess()) {
                                if (cstServicesList.getCstServices() != null && cstServicesList.getCstServices().size() > 0 && cstServicesList.getCstServices().get(0) != null) {
                                    String welcome = cstServicesList.getWelcome();
                                    CstServicePOJO.CstService cstService = cstServicesList.getCstServices().get(0);
                                    startCustomServerActivity(context, Long.parseLong(cstService.getUid()), welcome);
                                }else {
                                    ZernToast.showToast(context, "暂时没有客服在线，请稍后重试");
                                }
                            }
                        }
                    }
                    @Override
                    public void onFail(int errorCode, String errorMsg) {
                    }
                });
    }

    /**
     * The patient-detail check runs first and matches any action that starts with that text, while
     * every other branch needs an exact match. Branches that navigate on their own return null or
     * leave an Intent without a component.
     */
    public static <T> Intent setIntent(String action, Context mContext, T data) {
        try {
            intent = new Intent();
            if (action.startsWith("page-patient-detail")) {
                String cid = "";
                if(data instanceof String){
                    String str = (String) data;
                    if(TextUtils.isEmpty(str)){
                        // The prefix is 19 characters, so substring(20) also skips one separator:
                        // "page-patient-detail/123" yields "123". Data of any other type leaves
                        // cid empty, and parseLong then throws into the outer catch.
                        cid = action.substring(20);
                    } else {
                        JSONObject jsonObject = new JSONObject(str);
                        cid = jsonObject.getString("cid");
                    }
                } else if (data==null||data instanceof PerfectHealthInfoRemind) {
                    cid = action.substring(20);
                }
                PageRouter.openPatientDetialPage(mContext, Long.parseLong(cid));
                return null;
            }
            // Without a String URL the Intent gets no component, so startIntent does nothing.
            if ("page-public-web".equals(action)) {//网页链接
                if (data instanceof String) {
                    String url = (String) data;
                    intent.setClass(mContext, LanvavioWebActivity.class);
                    intent.putExtra(LanvavioActionHandler.PageToUrl, url);
                }
            } else if (action.equals("page-im-prescribes")) {
                if (data instanceof String) {
                    //指定药方
                    String jsonStr = (String) data;
                    // Only the order's id, type and patientId reach the Flutter page; the Intent
                    // returned here has no component.
                    DoctorOrderModel doctorOrderModel = GsonUtil.getCommonGson().fromJson(jsonStr, DoctorOrderModel.class);
                    long orderId = doctorOrderModel.getId();
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("id", orderId);
                    map.put("type", doctorOrderModel.getType());
                    map.put("patientId", doctorOrderModel.getPatientId());
                    PageRouter.openPageByUrl(mContext, "flutter://zyPrescriptionMainPage", map);
                }
            } else if (action.equals("page-feedback")) {//跳转到反馈页面
                intent.setClass(mContext, TicklingActivity.class);
            } else if (action.equals("page-customer-service-im")) {
                //在线客服，打开聊天界面
                try {
                    // Non-String data throws ClassCastException, which the inner catch does not
                    // handle, so the outer catch returns the home Intent.
                    String jsonStr = (String) data;
                    if (TextUtils.isEmpty(jsonStr)) {
                        cstService(mContext.getApplicationContext());
                    } else {
                        // With a richLink object, the parsed link only serves as a null check, and
                        // cstService runs only when the caller is an Activity. Otherwise an empty
                        // toId falls back to cstService, and a numeric toId opens a doctor-patient
                        // chat.
                        JSONObject objRichLink = new JSONObject(jsonStr).optJSONObject("richLink");
                        if (objRichLink != null) {
                            RichLinkModel jRichLink = GsonUtil.getCommonGson().fromJson(objRichLink.toString(), RichLinkModel.class);
                            if (jRichLink != null) {
                                if (mContext instanceof Activity) {
                                    cstService(mContext);
                                }
                            }
                        } else {
                            String toId = new JSONObject(jsonStr).optString("toId");
                            if (TextUtils.isEmpty(toId)) {
                                cstService(mContext.getApplicationContext());
                            } else {
                                startChatActivity(mContext, Long.parseLong(toId));
                            }
                        }
                    }
                } catch (JSONException | NumberFormatException e) {
                    e.printStackTrace();
                }
                return null;
            } else if (action.equals("page-consultation-service-im")) {//直接打开聊天界面
                if (data instanceof String) {
                    IMConsultModel imConsultModel = GsonUtil.getCommonGson().fromJson((String) data, IMConsultModel.class);
                    // The rich link is marked for direct sending on the parsed model; when toId is
                    // missing, nothing opens.
                    RichLinkModel richLink = imConsultModel.getRichLink();
                    if (richLink != null) {
                        imConsultModel.getRichLink().setOpt(RichLinkModel.IMOption.DIRECT_SENDING_RICHLINK);
                    }
                    Long toId = imConsultModel.getToId();
                    if (toId != null) {
                        startChatActivity(mContext, toId);
                    }
                }
            } else if ("login".equals(action)) {
                intent.setClass(mContext, PreLoginActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION);
                intent.putExtra("forceLogin", true);
                intent.putExtra("action", action);
            } else if ("page-flutter-send-qrcode".equals(action)) {//Flutter界面的打开
                String idStr = (String) data;
                JSONObject json = new JSONObject(idStr);
                // A missing id is passed on as -1, and the calling Activity is finished after the
                // page is requested. Text that is not valid JSON throws into the outer catch,
                // which returns the home Intent.
                long id = json.optLong("id", -1);
                Map<String, Object> map = new HashMap<>();
                map.put("key_prescription_id", id);
                PageRouter.openPageByUrl(mContext, "flutter://zyDtpSendPrescription", map);
                if (mContext instanceof Activity) {
                    ((Activity) mContext).finish();
                }
            } else if ("zyWritePrecscription".equals(action)) {
                String idStr = (String) data;
                JSONObject json = new JSONObject(idStr);
                // Missing numbers are passed through as -1 and type is fixed at 1; the tracker
                // event gets the id as text, for example "-1".
                long imGroupId = json.optLong("imGroupId", -1);
                long prescriptionId = json.optLong("prescriptionId", -1);
                int channel = json.optInt("channel", -1);
                long patientId = json.optLong("patientId", -1);
                HashMap<String, Object> map = new HashMap<>();
                map.put("id", prescriptionId);
                map.put("imGroupId", imGroupId);
                map.put("type", 1);
                map.put("patientId", patientId);
                map.put("channel", channel);
                PageRouter.openPageByUrl(mContext, "flutter://zyPrescriptionMainPage", map);
                TrackerController.pushCustomEvent("zyys-click-index-im-prescription-detail-repeat", "continuousPrescriptionId", String.valueOf(prescriptionId));
            } else if ("zyWriteChinesePrecscription".equals(action)) {
                try {
                    //开启中医处方模式
                    String idStr = (String) data;
                    Long prescriptionId = -1L;
                    Long type = null;
                    Long patientId = -1L;
                    Long imGroupId = -1L;
                    // A JSONException here keeps the -1 defaults, so the page opens with only
                    // showAppbar. Keys are added only when not -1. After a successful parse, type
                    // is never null because optLong returns -1 for a missing key, so type is
                    // always sent.
                    try {
                        JSONObject json = new JSONObject(idStr);
                        prescriptionId = json.optLong("prescriptionId", -1);
                        type = json.optLong("type", -1);
                        patientId = json.optLong("patientId", -1);
                        imGroupId = json.optLong("imGroupId", -1);
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                    HashMap<String, Object> map = new HashMap<>();
                    map.put("showAppbar", true);
                    if (prescriptionId != -1) {
                        map.put("id", prescriptionId);
                    }
                    if (imGroupId != -1) {
                        map.put("imGroupId", imGroupId);
                    }
                    if (type != null) {
                        map.put("type", type);
                    }
                    if (patientId != -1) {
                        map.put("patientId", patientId);
                    }
                    PageRouter.openPageByUrl(mContext, "flutter://zyChineseHerbPrescriptionPage", map);
                    // Clearing the shared Intent makes startIntent do nothing for this action.
                    intent = null;
                    if (mContext instanceof Activity){
                        ((Activity) mContext).finish();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }  else if ("page-sanofi-courses-detail".equals(action)) {
                String str = (String) data;
                HashMap<String, Object> map = new HashMap<>();
                try {
                    // Each id has its own fallback to 0 when parsing fails.
                    map.put("userCourseId", new JSONObject(str).optLong("userCourseId", 0));
                } catch (Exception e) {
                    map.put("userCourseId", 0);
                }
                try {
                    map.put("courseId", new JSONObject(str).optLong("courseId", 0));
                } catch (Exception e) {
                    map.put("courseId", 0);
                }
                // 收集已打开的课程详情页及其之上的页面，打开新页面后关闭它们
                List<WeakReference<Activity>> list = new ArrayList<>();
               // Collection begins at the first FlutterBoostActivity showing the course-detail
               // page and then takes every later entry, Flutter or not, in the map's iteration
               // order. The scan runs before the new page is requested.
               if(ActivityController.getInstance().getMActivities()!=null){
                   for (WeakReference<Activity> activityWeakReference : ActivityController.getInstance().getMActivities().values()) {
                       Activity activity = activityWeakReference.get();
                       if (activity != null && activity instanceof FlutterBoostActivity) {
                           String url = ((FlutterBoostActivity) activity).getUrl();
                           if (!list.isEmpty()) {
                               list.add(activityWeakReference);
                           } else if (url.equals("flutter://zySanofiCoursesDetail")) {
                               list.add(activityWeakReference);
                           }
                       } else {
                           if (!list.isEmpty()) {
                               list.add(activityWeakReference);
                           }
                       }
                   }
               }

                // The collected activities are finished only after the replacement page is
                // requested; references that are already cleared are skipped.
                PageRouter.openPageByUrl(mContext, "flutter://zySanofiCoursesDetail", map);
                intent = null;
                // Only a LanvavioWebActivity caller is finished.
                if (mContext instanceof LanvavioWebActivity){
                    ((Activity) mContext).finish();
                }
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).get() != null) {
                        Activity activity = list.get(i).get();
                        activity.finish();
                    }
                }
            } else if ("page-task-center".equals(action)) {
                // The shared Intent is replaced by one that PageRouter builds with no parameters.
                intent = PageRouter.getFlutterBoostIntent("flutter://zyTaskCenterPage", new HashMap<String, Object>());
            } else if ("page-index".equals(action)) {
                intent.setClass(mContext, MainActivityNew.class);
            }
            else {
                // Unknown actions give null, so nothing starts.
                intent = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception not caught inside a branch, such as a bad id or malformed JSON, falls
            // back to an Intent for the home screen.
            return new Intent(mContext, MainActivityNew.class);
        }
        return intent;
    }

    /**
     * Looks up or creates the doctor-patient group and opens the chat when the result arrives. An
     * empty result opens nothing, and an error shows its message as a toast.
     */
    private static void startChatActivity(Context mContext, long toId) {
        IM.INSTANCE.queryOrCreateGroup(GroupType.DOCTOR_PATIENT, toId).subscribe(groupInfo -> {
            if (groupInfo != null && groupInfo.get() != null) {
                ServerGroupInfo info = groupInfo.get();
                NormalChatActivity.startActivity(mContext, info);
            }
        }, thr -> {
            thr.printStackTrace();
            ZernToast.showToast(thr.getMessage());
        });
    }

    /**
     * Same lookup for a customer-service group, with the welcome text forwarded to the chat; any
     * error shows the fixed no-agent toast.
     */
    public static void startCustomServerActivity(Context mContext, long toId, String welcome) {
        IM.INSTANCE.queryOrCreateGroup(GroupType.CUSTOMER_SERVICE, toId).subscribe(groupInfo -> {
            if (groupInfo != null && groupInfo.get() != null) {
                ServiceChatActivity.startActivity(mContext, groupInfo.get(), welcome);
            }
        }, thr -> ZernToast.showToast(mContext,"暂时没有客服在线，请稍后重试"));
    }


    public static <T> void startIntent(String action, Activity mContext, T data) {
        // A null action or "share" is ignored. The check on the component filters out the null and
        // component-less results of branches that already navigated.
        if (action == null || "share".equals(action)) {
            return;
        }
        intent = setIntent(action, mContext, data);
        if (intent != null && intent.getComponent() != null) {
            mContext.startActivity(intent);
        }
    }
}
