/*
 * Maps string page keys, as sent by web pages, pushes and chat messages, to Android Intents and
 * starts them. startIntent passes the key to setIntent and starts the result only when it names a
 * component. Most keys just pick a target class, but some navigate on their own: the
 * customer-service, consultation and online-certification keys, and the certification key when it
 * shows a confirmation dialog. Those return null or an Intent with no component, so nothing else
 * is started. cstService asks the server for a customer-service account before it opens the chat,
 * and the dialog helpers finish the certification flow later, from button clicks. setIntent writes
 * the static intent field and, for tab pages, the static MainActivity.pageIndex, so both only
 * reflect the most recent call.
 */
package com.welletix.common.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;

import com.welletix.action.IMActionUtil;
import com.welletix.activity.AllPatientActivity;
import com.welletix.activity.ChildBirthListActivity;
import com.welletix.activity.CoinRuleActivity;
import com.welletix.activity.GiftListActivity;
import com.welletix.activity.MainActivity;
import com.welletix.activity.PerfectHealthInfoRemindActivity;
import com.welletix.activity.WarningValueActivity;
import com.welletix.activity.about.TicklingActivity;
import com.welletix.activity.home.NewPatientActivity;
import com.welletix.activity.invite_code.RecommendActivity;
import cn.daltevik.wentangdoctor.patient.bean.PerfectHealthInfoRemind;
import com.welletix.common.constants.DoctorConst;
import com.welletix.common.model.PushData;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.IMConsultModel;
import com.welletix.im.model.RichLinkModel;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysim.activity.GroupListActivity;
import com.welletix.logininfo.area_login.LoginActivity;
import com.welletix.model.CstServicePOJO;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.tool.DoctorUtil;
import com.welletix.tools.IMAppMsgCountUtil;
import com.ixrelor.area_doctor.area_main.DoctorBaseInfoActivity;
import com.ixrelor.area_doctor.area_main.MyCoinActivity;
import com.ixrelor.area_doctor.area_main.NewDoctorIdentyActivity;
import com.ixrelor.area_doctor.area_main.NewMineCodeActivity;
import com.ixrelor.area_doctor.area_main.NewPatientDetailActivity;
import cn.daltevik.wentangdoctor.patient.activity.PatientAddActivity;
import com.ixrelor.area_doctor.area_outPatient.ReportListActivity;
import com.ixrelor.area_patient.area_mine.MyTaskActivity;
import com.ixrelor.area_patient.area_service.ListCstServiceAPI;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.albebex.activity.AllPatientsActivity;
import com.albebex.activity.DoctorAdviseActivity;
import com.albebex.activity.GroupPatientsMainActivity;
import com.albebex.result.PatientGroupResult;

import java.io.Serializable;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 执行Intent跳转
 * 采用IntentUtil.startIntent(pageUrl,this);
 * IntentUtil.intentCode 页面跳转传递的code码
 */
public class IntentUtil {
    /**
     * Every setIntent or startIntent call replaces this with a new or rebuilt Intent, so anything
     * read from it later belongs to whichever call ran last.
     */
    private static Intent intent;


    /**
     * start the customer service activity in [activity]
     *
     * @param activity
     */
    public static void startServiceChatActivity(Activity activity) {
        // Passes the Activity itself, so cstService adds no FLAG_ACTIVITY_NEW_TASK. The
        // RichLinkModel overload below passes the application context, which does get the flag.
        cstService(activity);
    }

    /**
     * start the customer service activity in [activity] and push a richlinlModel msg
     *
     * @param activity
     */
    public static void startServiceChatActivity(Activity activity, RichLinkModel richLinkModel) {
        // Passing the application context makes the launch come from a non-Activity context, so
        // cstService adds FLAG_ACTIVITY_NEW_TASK to the chat Intent.
        cstService(activity.getApplicationContext(), richLinkModel);
    }

    /**
     * start the im chat activity in [activity]
     *
     * @param activity
     * @param objectId use to find ChatGroup
     */
    public static void startChatActivity(Activity activity, Long objectId) {
        // A null card means the three-argument overload opens the chat for objectId directly, or
        // opens customer service if objectId is also null.
        startChatActivity(activity, objectId, null);
    }

    public static void startChatActivity(Activity activity, RichLinkModel richLinkModel) {
        // A null objectId sends the card to the customer-service session rather than to a specific
        // chat.
        startChatActivity(activity, null, richLinkModel);
    }

    /**
     * start the im  chat activity in [activity] and push a richlinlModel msg
     *
     * @param activity
     * @param objectId       use to find ChatGroup
     * @param richLinkModel
     */
    public static void startChatActivity(Activity activity, Long objectId, RichLinkModel richLinkModel) {
        //没有richLinkModel就依照objectId的行为
        if (null == richLinkModel) {
            // When objectId is set it takes precedence in both branches.
            if (null != objectId) {
                // Plain chat with the target, with no card attached.
                IMActionUtil.startChatActivity(activity, objectId);
            } else {
                // With neither a target nor a card, the customer-service session is opened.
                cstService(activity.getApplicationContext());
            }
        } else { //有则根据objectId是否有值区分有目标的会话还是客服会话
            if (null != objectId) {
                IMActionUtil.startChatActivity(activity, objectId, richLinkModel);
            } else {
                // A card with no target is delivered into the customer-service chat.
                cstService(activity.getApplicationContext(), richLinkModel);
            }
        }
    }


    public static void cstService(final Context context) {
        cstService(context, null);
    }


    /**
     * Sends an asynchronous request and returns at once. The chat opens only inside the callback,
     * using the captured context, so callers in this class pass a context that does not depend on
     * one screen staying open.
     */
    public static void cstService(final Context context, final RichLinkModel richLinkModel) {
        ListCstServiceAPI.getInstance().cstService(new GWResponseListener() {
            @Override
            public void successResult(Serializable serializable, String s, int i, int i1) {
                // A payload of another type, a failed result or a null service list ends here with
                // no toast and no navigation. The toast below appears only for an empty list or a
                // null first entry.
                if (serializable instanceof CstServicePOJO) {
                    CstServicePOJO cstServicePOJO = (CstServicePOJO) serializable;
                    if (cstServicePOJO.isResultSuccess()) {
                        if (cstServicePOJO.getCstServices() != null) {
                            // Only the first listed service is used, even when several come back.
                            if(cstServicePOJO.getCstServices().size()>0&&null!=cstServicePOJO.getCstServices().get(0)) {
                                CstServicePOJO.CstService cstService = cstServicePOJO.getCstServices().get(0);
                                MyInfoUtil myInfoUtil = MyInfoUtil.getInstance();
                                // The service is saved first so that the getServiceId() calls
                                // below return this service's id.
                                myInfoUtil.saveMyService(cstService);
                                IMAppMsgCountUtil.updateAppMsgCountByReadService(context);
                                //跳转到卡片消息带入
                                Intent chatIntent = IMActionUtil.getChatIntent(context);
                                if (null != richLinkModel) {
                                    chatIntent.putExtra("richLinkModel", richLinkModel);
                                }
                                // Android requires FLAG_ACTIVITY_NEW_TASK when startActivity is
                                // called from a non-Activity context.
                                if (!(context instanceof Activity)) {
                                    chatIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                }
                                // If a chat group for the service already exists, the chat starts
                                // with it directly. Otherwise queryGroupAndJump resolves the group
                                // by the service id and jumps with the same prepared Intent.
                                ChatGroup chatGroup = IMActionUtil.getServiceChatGroup(context, myInfoUtil.getServiceId());
                                // These extras are set before the branch, so both the direct start
                                // and queryGroupAndJump receive them.
                                chatIntent.putExtra("welcome", cstServicePOJO.getWelcome());
                                chatIntent.putExtra("serviceName", cstService.getName());
                                chatIntent.putExtra("isServiceSession", true);
                                if (null != chatGroup) {
                                    chatIntent.putExtra("chatGroup", chatGroup);
                                    context.startActivity(chatIntent);
                                } else {
                                    long toId = myInfoUtil.getServiceId();
                                    IMActionUtil.queryGroupAndJump(context, chatIntent, toId);
                                }
                            }else {
                                ZernToast.showToast(context,"暂时没有客服在线，请稍后重试");
                            }
                        }
                    }
                }

            }

            // Request errors are ignored: the user sees no toast and no screen change.
            @Override
            public void errorResult(Serializable serializable, String s, int i, int i1) {

            }
        });
    }

    /**
     * 原生当前Activity跳转到执行Activity,并返回传递值
     *
     * @param activity
     * @param resultCode
     */
    public static void onFinishForResult(Activity activity, int resultCode) {
        // An empty Intent is sent back, so the caller's onActivityResult gets resultCode with no
        // extras.
        Intent backIntent = new Intent();
        activity.setResult(resultCode, backIntent);
        activity.finish();
    }

    /**
     * 打开指定action
     *
     * @param action
     * @param activity
     */
    public static void startIntent(String action, Activity activity) {
        // The "share" key starts nothing, and every other key goes through setIntent.
        if (action.equals("share")) {
        } else {
            intent = setIntent(action, activity, null);
            // Starts only when setIntent produced an Intent with a component. Unknown keys return
            // null. Keys handled in place return null or a class-less Intent, for example
            // page-online-certification or page-public-web without a String extra.
            if (intent != null && intent.getClass() != null && intent.getComponent() != null) {
                activity.startActivity(intent);
            }

        }
    }

    /**
     * 打开指定action
     *
     * @param action
     * @param activity
     * @param extra
     * @param <T>
     */
    public static <T> void startIntent(String action, Activity activity, T extra) {
        // This overload also treats a null key as a no-op instead of mapping it to the home tab as
        // setIntent would.
        if (action == null || action.equals("share")) {
        } else {
            intent = setIntent(action, activity, extra);

            if (intent != null && intent.getClass() != null && intent.getComponent() != null) {
                activity.startActivity(intent);
            }
        }
    }

    /**
     * With a null extra, page-patient-detail takes the patient id from the key's suffix, and keys
     * that need a String extra end up with no target class.
     */
    public static Intent setIntent(String action, Context context) {
        return setIntent(action, context, null);
    }

    /**
     * Compares the key against each known page in turn. Any exception inside the branches, such as
     * bad JSON, a missing "cid" or a non-Activity context where one is cast, is caught at the end
     * and yields a plain MainActivity Intent. The result can also be null: for unknown keys, for
     * the customer-service chat, for ChatGroup type 3, and when the certification dialog is shown.
     */
    public static <T> Intent setIntent(String action, Context context, T extra) {
        try {
            intent = new Intent();
            // The tab index is set both as the "pageIndex" extra and in the static
            // MainActivity.pageIndex: 0 here, 1 for page-forum-home, 2 for page-patient-list and 3
            // for the doctor-info fallbacks.
            if (action == null || action.equals("page-index")) {
                intent.putExtra("pageIndex", 0);
                MainActivity.pageIndex = 0;
                intent.setClass(context, MainActivity.class);
            } else if (action.equals("page-advice-list")) {
                intent.setClass(context, GroupListActivity.class);
            } else if (action.equals("page-warningline-list")) {
                intent.setClass(context, WarningValueActivity.class);
            } else if (action.startsWith("page-patient-detail")) {
                String cid = "";
                if (extra instanceof String) { //String类型为之前org.json的处理
                    String result = (String) extra;
                    // An empty string falls back to the key suffix. Otherwise the string must be
                    // JSON with a "cid" key, for example {"cid":"45"} gives cid "45", and a
                    // missing key throws into the outer catch.
                    if (TextUtils.isEmpty(result)) {
                        cid = action.substring("page-patient-detail-".length());
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        cid = jsonObject.getString("cid");
                    }
                } else if (null == extra||(extra instanceof PerfectHealthInfoRemind)) { //原生改造优化,PerfectHealthInfoRemind是孕信智云定时提醒处理
                    // "page-patient-detail-88" gives cid "88". The bare key "page-patient-detail"
                    // is one character shorter than the prefix, so substring throws and the outer
                    // catch returns the MainActivity Intent. An extra of any other type leaves cid
                    // as "".
                    cid = action.substring("page-patient-detail-".length());
                }
                intent.putExtra(DoctorConst.CID, cid);
                intent.setClass(context, NewPatientDetailActivity.class);
            } else if (action.equals("page-report-list")) {
                intent.setClass(context, ReportListActivity.class);
            } else if (action.equals("page-patient-list")) {
                intent.putExtra("pageIndex", 2);
                MainActivity.pageIndex = 2;
                intent.setClass(context, MainActivity.class);
            } else if (action.equals("page-add-patient")) {
                intent.setClass(context, PatientAddActivity.class);
            } else if (action.equals("page-my-info")) { // 修改/查看基本信息
                // accessBaseInfo retargets the same Intent, going to MainActivity tab 3 when no
                // doctor info is cached.
                intent = accessBaseInfo(context, intent);
            } else if (action.equals("page-public-web")) {
                // Without a String URL no class is set, so startIntent launches nothing for this
                // key.
                if (extra instanceof String) {
                    String pageUrl = (String) extra;
                    intent.setClass(context, LanvavioWebActivity.class);
                    intent.putExtra(LanvavioActionHandler.PageToUrl, pageUrl);
                }
            }
            else if (action.equals("page-certification")) // 医生认证
            {
                // No cached doctor info sends the user to MainActivity tab 3 instead of
                // certification.
                DrInfoPOJO  drInfoPOJO = MyInfoUtil.getInstance().getDrInfo();
                if (drInfoPOJO != null) {

                    // With incomplete profile data, an Activity context gets a dialog and a null
                    // return. Any other context goes straight to the identity screen.
                    if (!DrInfoPOJO.checkDrInfo(drInfoPOJO.getMyinfo())) {
                        if(context instanceof Activity){
                            showSureDialog((Activity) context, intent, 2, "您的基本信息不全，资料齐全有助于通过认证哦，现在去填写？", "好，去填写", "不，继续认证");
                            // The dialog keeps its own reference to this Intent object. A later
                            // setIntent call replaces the static field with a new Intent and does
                            // not affect what the dialog buttons will start.
                            return null;
                        }else
                            return doAccessDoctorIdenty(context, intent);
                    } else {
                        intent.setClass(context, NewDoctorIdentyActivity.class);
                    }
                } else {
                    intent.putExtra("pageIndex", 3);
                    MainActivity.pageIndex = 3;
                    intent.setClass(context, MainActivity.class);
                }
            } else if (action.equals("page-im-prescribes")) {
                intent.setClass(context, DoctorAdviseActivity.class);

                // A String extra is read as DoctorOrderModel JSON and sent as "modifyOrderModel".
                // Without one the screen opens with no order.
                if (null != extra && extra instanceof String) {
                    DoctorOrderModel doctorOrderModel = GsonUtil.getCommonGson().fromJson((String) extra, DoctorOrderModel.class);
                    intent.putExtra("modifyOrderModel", doctorOrderModel);
                }
            } else if (action.equals("page-online-certification")) {
                // 在线认证
                DoctorUtil doctorUtil = new DoctorUtil();
                // authJump does the navigation itself. The returned Intent has no class, so
                // startIntent starts nothing more. A non-Activity context fails this cast and ends
                // in the MainActivity fallback.
                doctorUtil.authJump((Activity) context);

            } else if (action.equals("page-my-qr")) {
                intent.setClass(context, NewMineCodeActivity.class);
            } else if (action.equals("page-mycoin")) {
                intent.setClass(context, MyCoinActivity.class);
            } else if (action.equals("page-recent-new-patients")) {
                intent.setClass(context, NewPatientActivity.class);
            } else if (action.equals("page-all-patients")) {
                // The group is optional here. In page-group-patients-list below it is required,
                // and without a String extra that key sets no class and launches nothing.
                if (extra instanceof String){
                    // The cast to Serializable selects the Serializable overload of putExtra for
                    // the parsed PatientGroupResult.
                    intent.putExtra("grounpinfo", (Serializable)GsonUtil.getCommonGson().fromJson((String) extra,PatientGroupResult.class));
                }
                intent.setClass(context, AllPatientActivity.class);
            } else if (action.equals("page-all-department-patients")) {
                intent.putExtra("source", "department");
                intent.setClass(context, AllPatientsActivity.class);
            } else if (action.equals("page-group-patients-list")) {

                if (extra instanceof String){
                    intent.putExtra("grounpinfo", (Serializable)GsonUtil.getCommonGson().fromJson((String) extra,PatientGroupResult.class));
                    intent.setClass(context, GroupPatientsMainActivity.class);
                }

            } else if (action.equals("page-mycoin-rule")) {
                intent.setClass(context, CoinRuleActivity.class);
            } else if (action.equals("page-mytask")) {
                intent.setClass(context, MyTaskActivity.class);
            } else if (action.equals("page-feedback")) {
                intent.setClass(context, TicklingActivity.class);
            } else if (action.equals("page-gift-list")) {
                intent.setClass(context, GiftListActivity.class);
            } else if (action.equals("page-invitation-code")) {
                intent.setClass(context, RecommendActivity.class);
            } else if (action.equals("page-forum-home")) {
                intent.putExtra("pageIndex", 1);
                MainActivity.pageIndex = 1;
                intent.setClass(context, MainActivity.class);
            } else if (action.equals("page-customer-service-im")) {  //跳转客服聊天室

                // The inner catches keep JSON and number errors from reaching the outer catch, so
                // they print and the branch still returns null instead of the MainActivity
                // fallback. A non-String extra fails the cast and is not caught here, so it does
                // reach the outer fallback.
                try {
                    String result = (String) extra;
                    if (TextUtils.isEmpty(result)) {
                        cstService(context.getApplicationContext());
                    } else {
                        JSONObject jsonObject = new JSONObject(result);
                        // A "richLink" object takes priority over "toId". {"toId":"42"} opens the
                        // chat with 42, and {} opens customer service.
                        JSONObject richLinkJson = jsonObject.optJSONObject("richLink");
                        if (richLinkJson != null) {
                            RichLinkModel richLinkModel = GsonUtil.getCommonGson().fromJson(richLinkJson.toString(),
                                    RichLinkModel.class);
                            // The card is only delivered from an Activity context. For other
                            // contexts this path does nothing.
                            if (null != richLinkModel&& context instanceof Activity) {
                                startServiceChatActivity((Activity) context, richLinkModel);
                            }
                        } else {
                            String objectId = jsonObject.optString("toId");
                            if (TextUtils.isEmpty(objectId)) {
                                cstService(context.getApplicationContext());
                            } else {
                                // A non-numeric "toId" throws NumberFormatException, which is
                                // caught above, and no chat opens.
                                IMActionUtil.startChatActivity(context, Long.valueOf(Long.parseLong(objectId)));
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                // Navigation has already happened, directly or through the asynchronous
                // cstService, so nothing is returned for startIntent to launch.
                return null; //客服聊天界面不做跳转
            } else if (action.equals("page-consultation-service-im")) {  //跳转消息聊天室
                if (extra instanceof String) {
                    // The card is marked DIRECT_SENDING_RICHLINK before the chat opens. Without a
                    // toId nothing opens, and the Intent returned has no class either way.
                    IMConsultModel imConsultModel = GsonUtil.getCommonGson().fromJson((String) extra, IMConsultModel.class);
                    if (null != imConsultModel.getRichLink()) {
                        imConsultModel.getRichLink().setOpt(RichLinkModel.IMOption.DIRECT_SENDING_RICHLINK);
                    }
                    if (imConsultModel.getToId() != null) {
                        IMActionUtil.startChatActivity(context, imConsultModel.getToId(), imConsultModel.getRichLink());
                    }
                }
            } else if (action.equals("login")) {
                intent.setClass(context, LoginActivity.class);
                // The key itself is also passed on as the "action" extra, alongside forceLogin set
                // to true.
                intent.putExtra("forceLogin", true);
                intent.putExtra("action", action);
            } else if (action.equals("notify-entry-chat")) { //给聊天模块内做的，展示应用前台，点击推送，跳转到推送的聊天界面
                // The fresh Intent is replaced by the chat Intent, so a non-ChatGroup extra still
                // yields the chat screen without a "chatGroup" extra.
                intent = IMActionUtil.getChatIntent(context);
                if (null != extra && extra instanceof ChatGroup) {
                    ChatGroup chatGroup = (ChatGroup) extra;
                    // type 3: 客服会话, type 4: 群发会话
                    if (null != chatGroup && chatGroup.getType() == 3) {
                        // A type 3 group goes through the asynchronous customer-service lookup,
                        // and null tells the caller not to start anything.
                        cstService(context);
                        return null;
                    } else if (null != chatGroup && chatGroup.getType() == 4) {
                        // The target is set by class name string within the app's own package
                        // instead of by class reference.
                        intent.setClassName(context.getPackageName(), "com.welletix.jkysim.activity.MassActivity");
                        intent.putExtra("chatGroup", chatGroup);

                    } else {
                        intent.putExtra("chatGroup", chatGroup);
                    }
                }

            } else if (action.equals("page-pregnancy-patient-list")) { //对孕产期患者列表
                intent = new Intent(context,ChildBirthListActivity.class);

            } else if (action.equals("page-pregnancy-patient-remind")) { //孕信智云定时提醒列表
                intent = new Intent(context,PerfectHealthInfoRemindActivity.class);
                PerfectHealthInfoRemind perfectHealthInfoRemind=null;
                // The remind data can arrive as a ready PerfectHealthInfoRemind or as push
                // PushData.Data. The latter is copied field by field (send time, post, pre). Any
                // other extra opens the list with no remind extra.
                if (extra!=null&&extra instanceof PerfectHealthInfoRemind) {
                    perfectHealthInfoRemind=(PerfectHealthInfoRemind)extra;
                }else  if (extra!=null&&extra instanceof PushData.Data){
                    PushData.Data data=(PushData.Data)extra;
                    perfectHealthInfoRemind=new PerfectHealthInfoRemind();
                    perfectHealthInfoRemind.setSendTime(data.getSendTime());
                    perfectHealthInfoRemind.setPost(data.getPost());
                    perfectHealthInfoRemind.setPre(data.getPre());
                }
                if (null!=perfectHealthInfoRemind)
                    intent.putExtra("perfectHealthInfoRemind",perfectHealthInfoRemind);
            }else {
                // Unknown keys return null, so startIntent does nothing and PushUtil.getIntent
                // returns null for them.
                intent = null;
            }

            return intent;
        } catch (Exception ex) {
            ex.printStackTrace();
            // The fallback carries no pageIndex extra and leaves MainActivity.pageIndex as it was.
            return new Intent(context, MainActivity.class);
        }
    }

    /**
     * Request codes gathered in one place: 3000 to 3002. They are plain static ints, not final.
     */
    public static class intentCode {
        public static int DOCTOR_IDENTITY = 3000; // 医生认证
        public static int DOCTOR_MODIFY_BASEINFO = 3001; // 修改基本信息
        public static int DOCTOR_IDENTITY_DELETE = 3002; // 从会话跳转到认证成功页面（清除会话界面和发送认证消息界面）
    }

    /**
     * Shown only for certification here, with type 2. Type 1 hides the cancel button and the
     * "center" view, and the confirm button always goes to the base-info screen whatever the type.
     */
    private static void showSureDialog(final Activity activity, final Intent intent, final int type, String contents, String okMsg, String cancelMsg) {
        final AlertDialog myDialog = new AlertDialog.Builder(activity).create();
        // An AlertDialog installs its own layout when first shown, so the custom content view has
        // to be set after show() or it would be replaced.
        myDialog.show();
        myDialog.setCancelable(false); // 设置不可点击返回健取消显示
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        // These views are local to this call and belong to this dialog only.
        TextView mTvCancel = (TextView) myDialog.getWindow().findViewById(R.id.tv_cancel);
        TextView mTvOk = (TextView) myDialog.getWindow().findViewById(R.id.tv_ok);
        TextView mTvMsgDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);


        mTvMsgDetail.setText(contents);
        mTvOk.setText(okMsg);
        mTvCancel.setText(cancelMsg);

        if (type == 1) {
            mTvCancel.setVisibility(View.GONE);
            myDialog.getWindow().findViewById(R.id.center).setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
            myDialog.getWindow().findViewById(R.id.center).setVisibility(View.VISIBLE);
        }
        //确定
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myDialog.dismiss();
                try {
                    // Confirm retargets the held Intent through accessBaseInfo, either to the
                    // base-info screen or to MainActivity tab 3. Any launch failure is silently
                    // ignored.
                    activity.startActivity(accessBaseInfo(activity, intent));
                } catch (Exception ex) {
                }
            }
        });
        //取消
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                myDialog.dismiss();
                // Cancel only navigates for type 2, continuing to the identity screen. For any
                // other type it just closes the dialog.
                if (type == 2) // 认证
                {
                    try {
                        activity.startActivity(doAccessDoctorIdenty(activity, intent));
                    } catch (Exception ex) {
                    }
                }
            }
        });
    }

    /**
     * Mutates and returns the caller's Intent rather than creating a new one.
     */
    private static Intent doAccessDoctorIdenty(Context context, Intent intent) {
        intent.setClass(context, NewDoctorIdentyActivity.class);
        return intent;
    }

    /**
     * Also mutates the passed Intent. With cached doctor info it passes the verify status as
     * "Statu", and otherwise it falls back to MainActivity tab 3 and sets the static pageIndex.
     */
    private static Intent accessBaseInfo(Context context, Intent intent) {
        DrInfoPOJO drInfoPOJO = MyInfoUtil.getInstance().getDrInfo();
        if (null != drInfoPOJO) {
            intent.putExtra("Statu", drInfoPOJO.getVerify().getStatus());
            intent.setClass(context, DoctorBaseInfoActivity.class);
        } else {
            intent.putExtra("pageIndex", 3);
            MainActivity.pageIndex = 3;
            intent.setClass(context, MainActivity.class);
        }

        return intent;
    }

    private static TextView mTvCancel;
    private static TextView mTvMsgDetail;
    private static TextView mTvOk;


}
