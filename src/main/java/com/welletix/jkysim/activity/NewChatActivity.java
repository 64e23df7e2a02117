/*
 * Runs one chat conversation screen. It loads a group's messages from the local database or from
 * server history, shows them through NewChatListAdapter, and sends text, emoji, image, voice,
 * rich-link, template, drug-guide and system messages through IMManager. Most outgoing messages
 * are recorded in msgSending or fileSending with their start time, and a single TimeCount
 * countdown marks them failed (state 3 or 5) if no receipt or upload result arrives in time; a
 * "REV" receipt arriving through onMessage sets them to 1. Loading runs on RxJava io threads and
 * returns to the main thread through static observers that hold the activity weakly, while unknown
 * senders are gathered in uidsMap, queried in batches and applied through MyHandler. The layout
 * and the start/end consultation bars follow the current user's role in the ChatGroup and an
 * order-status request, and other screens feed messages in through EventBus events registered in
 * setListener and unregistered in onDestroy.
 */
package com.welletix.jkysim.activity;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.AnimationDrawable;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.IBinder;
import android.os.Looper;
import android.os.Message;
import android.os.RemoteException;
import androidx.core.content.ContextCompat;
import android.text.Editable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.im.activity.TemplateActivity;
import cn.daltevik.wentangdoctor.im.template.bean.TemplateListBean;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.welletix.action.NetworkActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.AudioMessageBody;
import com.welletix.im.aidl.body.DrugDetail;
import com.welletix.im.aidl.body.DrugGuideBody;
import com.welletix.im.aidl.body.FileMessageBody;
import com.welletix.im.aidl.body.HealthTemplateBody;
import com.welletix.im.aidl.body.ImageMessageBody;
import com.welletix.im.aidl.body.RichLickBody;
import com.welletix.im.aidl.body.TextMessageBody;
import com.welletix.im.model.AttachReqData;
import com.welletix.im.model.AttachRespData;
import com.welletix.im.model.DoctorOrderModel;
import com.welletix.im.model.DrugModel;
import com.welletix.im.model.HealthRecipePojo;
import com.welletix.im.model.RichLinkModel;
import com.welletix.im.model.SaveStatusRespModel;
import com.welletix.im.model.UserInfo;
import com.welletix.im.model.event.ChatGroupRefreshEvent;
import com.welletix.im.model.event.DrugGuideEvent;
import com.welletix.im.model.event.IMEvent;
import com.welletix.im.model.event.TemplateListBeanEvent;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.MIUIUtil;
import com.welletix.jkysbase.NetworkUtil;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.emoji.ParseEmojiMsgUtil;
import com.welletix.jkysbase.emoji.SelectFaceHelper;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyscommon.ImagePermissionUtil;
import com.welletix.jkyscommon.LoginBaseUtil;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkysim.IMController;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.IMManager;
import com.welletix.jkysim.R;
import com.welletix.jkysim.adapter.NewChatListAdapter;
import com.welletix.jkysim.anim.AudioPlayingAnimation;
import com.welletix.jkysim.anim.MAnimController;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.welletix.jkysim.db.ChatMessageDBService;
import com.welletix.jkysim.db.UserDBService;
import com.welletix.jkysim.listener.OnIMMessageListener;
import com.welletix.jkysim.listener.UserInfoResponseCallback;
import com.welletix.jkysim.network.IMApiManager;
import com.welletix.jkysim.network.MedicalApiManager;
import com.welletix.jkysim.service.PushService;
import com.welletix.jkysim.service.ServiceManager;
import com.welletix.jkysim.util.AndroidBug5497Workaround;
import com.welletix.jkysim.util.AudioRecordPlayUtil;
import com.welletix.jkysim.util.ChatMessageUtil;
import com.welletix.jkysim.util.CounltAdviseJumpUtil;
import com.welletix.jkysim.util.GroupUtil;
import com.welletix.jkysim.util.MessageNotifyManager;
import com.welletix.jkysim.widget.ResendDialogView;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.model.UploadSingleFileModel;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import com.welletix.jkyswidgetactivity.base.BaseListActivity;
import com.welletix.model.OrderAdvisoryInfo;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The implemented listeners have separate roles: View.OnClickListener receives ResendDialogView
 * button clicks, OnLayoutChangeListener watches the chat root for keyboard-sized height changes,
 * GWResponseListener receives the order-status and end-consultation responses, and
 * OnIMMessageListener receives incoming messages and session lists from IMController.
 */
public class NewChatActivity
        extends BaseListActivity
        implements View.OnClickListener, View.OnLayoutChangeListener, GWResponseListener, OnIMMessageListener {
    /**
     * Request code for the single-image picker; onActivityResult matches it together with
     * PhotoSelectedThumbnailActivity.RESULT_SELECTED and reads the chosen paths from the "tu_ji"
     * extra.
     */
    final static private int REQ_FROM_GALLERY = 1001;
    /**
     * Public so the image preview can be started with it from elsewhere; when the preview returns
     * RESULT_OK, the returned "item" message is handed to the adapter's setItem.
     */
    public final static int REQ_FROM_IMG_PREVIEW = 1003;
    @BindView(R.id.btn_chat_microphone)
    ImageView mBtnMicrophone; // 输入框2边的按钮
    @BindView(R.id.et_chat_input)
    EditText mEtInput; // 输入框 和语音按钮

    @BindView(R.id.btn_chat_input_voice)
    TextView mBtnInputVoice; // 按住说话

    @BindView(R.id.chat_text_send)
    Button mBtnSend; // 发送

    @BindView(R.id.iv_chat_more)
    ImageView mIvMore;  // 更多
    @BindView(R.id.ll_chat_more)
    LinearLayout mLlMoreContainer; // 更多菜单
    @BindView(R.id.ll_chat_more_one)
    LinearLayout mLlMoreContainerOne; // 更多菜单
    @BindView(R.id.view_input_recording_container)
    View mViewRecordingContainer; // 录音指示
    @BindView(R.id.iv_input_recording_indicator)
    ImageView mImageViewRecordingIndicator; // 录音指示

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.view_add_face_bar)
    View addFaceToolView;

    @BindView(R.id.chat_top_right_menu_root)
    LinearLayout chatTopRightLL;

    @BindView(R.id.btn_right_tv)
    TextView rightTv;
    @BindView(R.id.chat_more_guide_ll)
    LinearLayout chatMoreGuideLL;
    @BindView(R.id.chat_more_health_recipe_ll)
    LinearLayout chatMoreHealthRecipeLL;
    @BindView(R.id.chat_more_prescried_drug_ll)
    LinearLayout chatMorePrescriedDrugLL;

    @BindView(R.id.start_chat_ll)
    LinearLayout startChatLL;
    @BindView(R.id.start_chat_tv)
    TextView startChatTV;

    @BindView(R.id.end_chat_rl)
    RelativeLayout endChatRl;

    /**
     * Checked in onCreate together with MIUIUtil.isMIUIV6(); both must hold before
     * AndroidBug5497Workaround is attached to this activity.
     */
    protected boolean isMIUI = true;
    CommonDialog dialog;
    CommonDialog noRepeatDialog;
    private ResendDialogView resendDialogView;

    /**
     * Static, with only a weak reference to the activity, so a pending network reply does not keep
     * a finished screen alive. The status passed at construction decides whether a successful
     * reply should also open the exit confirmation dialog.
     */
    static class MedicalListenerImpl implements GWResponseListener {
        public WeakReference<NewChatActivity> activityWR;
        private int status;

        public MedicalListenerImpl(NewChatActivity activity, int status) {
            this.activityWR = new WeakReference<>(activity);
            this.status = status;
        }

        /**
         * A reply counts as success only when the model is non-null and its value is above zero;
         * any other reply, including a null one, shows the failure toast. The exit dialog opens
         * only for status 2, and only if the activity still exists.
         */
        @Override
        public void successResult(Serializable reponse, String url, int method, int event) {
            SaveStatusRespModel model = (SaveStatusRespModel) reponse;
            if (model != null && model.getValue() > 0) {
                if (status == 2) {
                    NewChatActivity activity = activityWR.get();
                    if (activity != null) {
                        activity.showExitEditDialog();
                    }
                }
                ZernToast.showToast(IMGlobal.context, "操作成功");
            } else {
                ZernToast.showToast(IMGlobal.context, "操作失败");
            }
        }

        @Override
        public void errorResult(Serializable reponse, String url, int method, int event) {
            ZernToast.showToast(IMGlobal.context, "操作失败");
        }
    }

    private OrderAdvisoryInfo orderAdvisoryInfo;
    private boolean isNeedRefreshOrderStatus;
    private CommonDialog exitEditDialog;

    private boolean isNeedNotifyCaller;

    @Override
    protected int getLayoutResID() {
        return R.layout.activity_chat_new;
    }

    @Override
    public String getNewTitle() {
        return getCustomTitle();
    }

    @Override
    public BaseQuickAdapter getAdapter() {
        return new NewChatListAdapter(this, mAudioRecordPlayerUtil);
    }

    /**
     * The loading dialog is hidden first for every reply. The branch is then chosen by exact
     * string comparison of the URL, so the leading slash on the order_over path and its absence on
     * the last_orderstatus path both matter.
     */
    @Override
    public void successResult(Serializable reponse, String url, int method, int event) {
        hideLoadDialog();
        if (url.equals("api/order-advisory/1.0/last_orderstatus")) {
            if (startChatLL == null || startChatTV == null) return;
            // The start-consultation bar is shown disabled and grey in initViewAfter; it becomes
            // clickable here, once an order status exists for CounltAdviseJumpUtil to use.
            startChatLL.setEnabled(true);
            startChatTV.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.blue_4991fd));
            orderAdvisoryInfo = (OrderAdvisoryInfo) reponse;

            // Event 1 is the status check made on opening and on resuming after the user tapped
            // start-consultation; event 2 comes from the end-consultation button.
            if (event == 1) {
                // 显示不可重复提问提醒
                long noRepeatStart = (long) SpUtil.getSP(getApplicationContext(), chatGroup.getGroupId() + "", -1l);
                if (orderAdvisoryInfo.isNoRepeat() && BaseCommonUtil.getUid() == chatGroup.getPatientId() && noRepeatStart != orderAdvisoryInfo.getId()) {
                    SpUtil.inputSP(getApplicationContext(), chatGroup.getGroupId() + "", orderAdvisoryInfo.getId());
                    if (noRepeatDialog == null) {
                        noRepeatDialog = new CommonDialog.Builder()
                                .setHasTitle(false)
                                .setDes("由于医生工作繁忙，暂时还未看到您的提问，" +
                                        "未免耽误病情，您是否需要更换医生进行咨询")
                                .setTwobutton(true)
                                .setCheckable(false)
                                .setButtonText("继续等回复", "咨询其他医生")
                                .setImportantPosLeftOrRight(false)
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        noRepeatDialog.dissmiss();
                                        LogController.insertLog("event-time-wait");
                                    }
                                })
                                .setClickListenersecond(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        LogController.insertLog("page-doctor-recommend2");
                                        LogController.insertLog("event-time-change");
                                        String url = IMGlobal.h5Path + "wechat-official-account/build/disease/#/otherDoctor?doctorId=" + chatGroup.getDoctorId();
                                        CommonProxyImpl.getCommonProxy().openH5Page(NewChatActivity.this, url);
                                        noRepeatDialog.dissmiss();
                                    }
                                }).build(this);
                    }
                    noRepeatDialog.show();
                }


                // Only the patient can see the start-consultation bar, and only while the order
                // says a new consultation cannot be held; doctors and others never see it.
                if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                    if (orderAdvisoryInfo.isCanConsult()) {
                        startChatLL.setVisibility(View.GONE);
                    } else {
                        startChatLL.setVisibility(View.VISIBLE);
                    }
                } else {
                    startChatLL.setVisibility(View.GONE);
                }


            } else if (event == 2) {
                // 是否可以结束咨询
                if (orderAdvisoryInfo.isTalking()) {
                    // The dialog is built once and reused. Confirming dismisses it, shows the
                    // loading dialog and calls endChat; the reply comes back to this class as the
                    // order_over branch or as errorResult.
                    if (dialog == null) {
                        dialog = new CommonDialog.Builder()
                                .setDes("")
                                .setTwobutton(true)
                                .setCheckable(false)
                                .setButtonText("再等等", "我已解决")
                                .setTitle("为了能给患者提供更优质的服务，请确认你已解决患者的疑问")
                                .setImportantPosLeftOrRight(false)
                                .setClickListenerfirtst(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dissmiss();
                                    }
                                })
                                .setClickListenersecond(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View view) {
                                        dialog.dissmiss();
                                        showLoadDialog();
                                        // When the current user is the patient the doctor id comes
                                        // from the group; otherwise the current user is taken as
                                        // the doctor. A null group gives 0.
                                        long doctorId = (chatGroup != null && chatGroup.getPatientId() == BaseCommonUtil.getUid())
                                                ? chatGroup.getDoctorId() : ((chatGroup != null) ? BaseCommonUtil.getUid() : 0);
                                        MedicalApiManager.getInstance().endChat(NewChatActivity.this, doctorId, chatGroup.getPatientId());
                                    }
                                }).build(this);
                    }
                    dialog.show();
                } else {
                    Toast("该咨询已结束，请勿重复点击");
                }
            }
        } else if (url.equals("/api/order-advisory/1.0/order_over")) {
            // The view may already be unbound if the reply arrives after the layout is gone, so
            // the method stops rather than touching a null view.
            if (startChatLL == null) return;
            if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                startChatLL.setVisibility(View.VISIBLE);
            } else {
                startChatLL.setVisibility(View.GONE);
            }
            Toast("结束咨询成功");
        }
    }

    /**
     * Only the end-consultation request reports its failure; a failed status query just hides the
     * loading dialog.
     */
    @Override
    public void errorResult(Serializable reponse, String url, int method, int event) {
        hideLoadDialog();
        if (url.equals("/api/order-advisory/1.0/order_over")) {
            Toast("结束咨询失败");
        }
    }

    /**
     * Computes the doctor id with the same rule as the end-consultation confirm and asks
     * MedicalApiManager for the order info; the event number is passed through unchanged and comes
     * back in successResult to select the branch.
     */
    private void isCanChatProcess(int event) {
        long doctorId = (chatGroup != null && chatGroup.getPatientId() == BaseCommonUtil.getUid())
                ? chatGroup.getDoctorId() : ((chatGroup != null) ? BaseCommonUtil.getUid() : 0);
        MedicalApiManager.getInstance().getOrderInfo(this, doctorId, chatGroup.getPatientId(), event);
    }

    /**
     * The first call performs the initial load through initListData; every later call pages older
     * messages through refreshProcess.
     */
    @Override
    public void getData() {
        if (isInitData) {
            initListData();
            isInitData = false;
        } else {
            refreshProcess();
        }
    }

    /**
     * Setting PushService.curGroupId to -1 records that no chat is in front while paused; onResume
     * puts this group's id back. Any audio the adapter is playing is stopped too.
     */
    @Override
    protected void onPause() {
        PushService.curGroupId = -1l;
        super.onPause();
        LogController.onPageEnd(this);
        ((NewChatListAdapter) mAdapter).stopPlayAudio();
    }

    /**
     * Builds a DrugGuide message from at most five drugs. For example, an event with eight drugs
     * sends the first five. A null event still sends the message with the body createChatMessage
     * produced.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DrugGuideEvent drugGuideEvent) {
        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("DrugGuide", chatGroup.getGroupId());
        List<DrugDetail> drugDetails = new ArrayList<>();
        if (drugGuideEvent != null) {
            List<DrugModel> drugModels = drugGuideEvent.getDrugList();
            int n = drugModels.size();
            if (n > 5) {
                n = 5;
            }
            for (int i = 0; i < n; i++) {
                DrugModel model = drugModels.get(i);
                DrugDetail detail = new DrugDetail();
                detail.setSkuId(model.getSkuId());
                detail.setDrugName(model.getDrugName());
                detail.setName(model.getName());
                detail.setSpecification(model.getSpecification());
                detail.setMainImg(model.getMainImg());
                drugDetails.add(detail);
            }
            DrugGuideBody body = (DrugGuideBody) chatMessage.getBody();
            body.setItems(drugDetails);
            body.setMedId(drugGuideEvent.getId());
        }
        sendMsg(chatMessage);
        LogController.insertLog("event-send-medication-guidance");
    }

    /**
     * Status "UNAUDIT" or "1" gives the awaiting-review text and "REJECT" or "3" the rejected
     * text; the link always points at the recipe detail page for medid. Logo 2 marks the card, and
     * it is stored locally only, without going through the message channel.
     */
    private void sendPrescriptionRichLink(String prescriptionReviewStatus, String medid) {
        // 发送卡片消息
        RichLinkModel richLinkModel = new RichLinkModel();
        richLinkModel.setLinkTitle("处方信息");
        if (prescriptionReviewStatus.equals("UNAUDIT") || prescriptionReviewStatus.equals("1")) { // 被医生开具 待审核状态
            richLinkModel.setLinkDetail("电子处方开具成功，等待药师审核药方");
        } else if (prescriptionReviewStatus.equals("REJECT") || prescriptionReviewStatus.equals("3")) { // 被医生开具 驳回状态
            richLinkModel.setLinkDetail("处方已被药师驳回，请确认或者重新开具的处方，点击可查看详情。");
        }
        richLinkModel.setLinkAddress(IMGlobal.h5Path + "collection/internetHospital/dist/page/recipe_detail_unchecked.html?id=" + medid);
        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("RichLink", richLinkModel, chatGroup.getGroupId());
        RichLickBody richLickBody = (RichLickBody) chatMessage.getBody();
        richLickBody.setLogo(2);
        sendMsgOnlyUpdateDB(chatMessage);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(DoctorOrderModel doctorOrderModel) {
        sendPrescriptionDrugProcess(doctorOrderModel);
    }

    /**
     * A new prescription produces two messages: a local-only card pointing at the order, then a
     * system text sent over the channel, which is tracked by the send timer.
     */
    private void sendPrescriptionDrugProcess(DoctorOrderModel doctorOrderModel) {
        sendPrescriptionRichLink("UNAUDIT", String.valueOf(doctorOrderModel.getId()));
        autoSendSysText("电子处方已开具成功，正在等待药师审核药方，请耐心等待。");
    }

    private DoctorOrderModel doctorOrderModel;

    /**
     * Runs on an io thread so the database reads stay off the main thread. Nothing observes the
     * result; the emission only completes the stream.
     */
    private void updateUnread() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                JkysLog.e("IMTAG_crash", "ChatActivity 更新未读消息数");
                if (chatGroup == null) {
                    return;
                }
                int unReadMsgNumber = manager.getUnreadCount(chatGroup.getGroupId());
                // App-wide counts and the session row are changed only when this group actually
                // has unread messages; a count of zero leaves everything untouched.
                if (unReadMsgNumber > 0) {
                    IMController.getInstance().getUpdateUnreadListener().updateAppMsgCountByReadGroup(getApplicationContext(), unReadMsgNumber);
                    manager.readMessage(chatGroup.getGroupId());
                    chatGroup.setUnread(0);
                    manager.sessionUpdate(chatGroup, false);
                }
                e.onNext(true);
                e.onComplete();
                JkysLog.e("IMTAG_crash", "ChatActivity 更新未读消息数 0");
            }
        }).subscribeOn(Schedulers.io()).subscribe();
    }

    /**
     * Each resume marks the group read, records the page view, sets PushService.curGroupId,
     * replays messages stored while the app was in the background and removes the IM notification.
     */
    @Override
    protected void onResume() {
        super.onResume();

        JkysLog.e("IMTAG_crash", "ChatActivity onResume");
        // 软键盘
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            findViewById(R.id.chat_rl).addOnLayoutChangeListener(this);
        }

        updateUnread();

        JkysLog.e("IMTAG", "ChatActivity onResume");
        if(isServiceSession){
            LogController.insertLog("page-customer-service-im");
        }else {
            LogController.insertLog("page-im-advice");
        }
        if (chatGroup != null) {
            PushService.curGroupId = chatGroup.getGroupId();
        }
        // 未处理数据
        if (null != mUnHandledListData) {
            onMessageProcess(mUnHandledListData);//处理未处理消息
            // Cleared right after replaying, so the next resume does not add the same messages
            // again.
            mUnHandledListData.clear();
        }

        // 清除通知
        MessageNotifyManager.cancelIMNotify(getApplicationContext());

        LogController.onPageStart(this);

        // 结束了咨询又去开了新的那些情况
        if (isNeedRefreshOrderStatus) {
            // The flag is reset before the request so that only one status refresh follows the
            // visit to the consultation page.
            isNeedRefreshOrderStatus = false;
            isCanChatProcess(1);
        }

    }

    @Override
    public void finish() {
        super.finish();
    }

    /**
     * The other party's id, chosen in initVariable by role: the service id in a service session,
     * the doctor id for a patient, otherwise the patient id.
     */
    private long to;

    /**
     * True when the group type is 3. It hides the role bars, the more-menu entries and the right
     * title button, and it skips sender lookups.
     */
    private boolean isServiceSession;
    private ChatGroup chatGroup;
    private String serviceName;
    private String welcome;
    /**
     * Lets getData run the full initial load only once; later calls page older history.
     */
    private boolean isInitData = true;

    /**
     * Template texts arrive through EventBus and go through the same path as typed text, including
     * the 2000-character limit.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateListBeanEvent templateListBeanEvent) {
        sendTextMsg(templateListBeanEvent.getContent());
    }

    /** The template sent from the guide-template page (TemplateActivity's SendTemplateActivity posts it). */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(TemplateListBean templateListBean) {
        sendTextMsg(templateListBean.getContent());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(HealthRecipePojo tem) {
        sendTemplateMsg(tem);
        LogController.insertLog("event-send-health-prescription");
    }

    /**
     * Keeps the messages waiting for the foreground, the reward flag, the face-panel flag and the
     * camera output path, so a recreated screen can finish a pending camera result. Failures are
     * caught so saving state cannot crash the screen.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JkysLog.e("ChatDebug", "ChatActivity onSaveInstanceState");
        try {
            outState.putSerializable("mUnHandledListData", (ArrayList<ChatMessage>) mUnHandledListData);
            outState.putBoolean("isReply", isReply);
            outState.putBoolean("isVisbilityFace", isVisbilityFace);
            outState.putString("mPhotoPath", mPhotoPath);
        } catch (Exception e) {
            e.printStackTrace();
        }
        JkysLog.e("ChatDebug", "ChatActivity onSaveInstanceState 1");
    }

    /**
     * Puts the saved values back and also restores the login info and reconnects the IM manager,
     * since a recreated process may start without them.
     */
    @Override
    protected void onRestoreInstanceState(Bundle instance) {
        super.onRestoreInstanceState(instance);
        try {
            Serializable serializable = instance.getSerializable("mUnHandledListData");
            if (serializable != null) {
                mUnHandledListData.addAll((ArrayList<ChatMessage>) serializable);
            }
            isReply = instance.getBoolean("isReply");
            isVisbilityFace = instance.getBoolean("isVisbilityFace");
            mPhotoPath = instance.getString("mPhotoPath");
            LoginBaseUtil.setLoginInfo();
            manager.connect();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads every intent extra this screen uses; the rich-link and prescription models stay in
     * fields until richLinkProcess and the initial load consume them.
     */
    private void intentHandler(Intent data) {
        isNeedNotifyCaller = data.getBooleanExtra("isNeedNotifyCaller", false);
        chatGroup = (ChatGroup) data.getSerializableExtra("chatGroup");
        richLinkModel = (RichLinkModel) data.getSerializableExtra("richLinkModel");
        doctorOrderModel = (DoctorOrderModel) data.getSerializableExtra("doctorOrderModel");
        welcome = data.getStringExtra("welcome");
        serviceName = data.getStringExtra("serviceName");
    }

    /**
     * A new intent replaces the group and pending extras, recomputes role-dependent values and
     * handles any new rich link or prescription against the messages already listed.
     */
    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        intentHandler(intent);
        initVariable();
        richLinkProcess(mAdapter.getData());
        if (doctorOrderModel != null) {
            sendPrescriptionDrugProcess(doctorOrderModel);
        }
    }

    /**
     * The intent, role variables and the IM listener are set up before super.onCreate, so
     * chatGroup, the audio helper and the manager already exist when the base class builds the
     * screen.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        intentHandler(getIntent());
        initVariable();
        initIM();
        if (isMIUI && MIUIUtil.isMIUIV6()) {
            AndroidBug5497Workaround.assistActivity(this);
        }
        super.onCreate(savedInstanceState);
    }

    /**
     * Listeners and role layout come before the base list setup and the adapter wiring after it;
     * the order-status request then starts with the loading dialog shown.
     */
    @Override
    protected void initView(Bundle savedInstance) {
        initViewBefore();
        super.initView(savedInstance);
        initViewAfter();
        isCanChatProcess(1);
        showLoadDialog();
    }


    /********************************************** Richlink **************************************************************/
    private RichLinkModel richLinkModel;

    /**
     * A rich link from the intent is either sent at once when its opt is DIRECT_SENDING_RICHLINK,
     * or appended to the list as an unsent card. The model is then cleared so a later call cannot
     * send it again. A null list is treated as empty.
     */
    private void richLinkProcess(List<ChatMessage> chatMessages) {
        if (chatMessages == null) {
            chatMessages = new ArrayList<>();
        }
        if (richLinkModel != null) {
            if (richLinkModel.getOpt() != null && richLinkModel.getOpt().equals(RichLinkModel.IMOption.DIRECT_SENDING_RICHLINK)) {
                sendRichLinkMsg(richLinkModel);
            } else {
                addUnSendRichLinkMsg(richLinkModel, chatMessages);
            }
            richLinkModel = null;
        }

        if (chatMessages != null && chatMessages.size() > 0) {
            messagesUIProcess(chatMessages);
        }
    }

    /********************************************** Richlink **************************************************************/


    private void showExitEditDialog() {
        // Built once and reused. The second button closes the dialog and finishes the activity, so
        // this is the last step before leaving after a successful status change.
        if (exitEditDialog == null) {
            exitEditDialog = new CommonDialog.Builder()
                    .setDes("")
                    .setTwobutton(true)
                    .setCheckable(false)
                    .setImportantPosLeftOrRight(false)
                    .setButtonText("再等等", "我已解决")
                    .setTitle("为了能给患者提供优质的服务，请确认您已解决患者的疑问")
                    .setImportantPosLeftOrRight(true)
                    .setLy(600)
                    .setClickListenerfirtst(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitEditDialog.dissmiss();
                        }
                    })
                    .setClickListenersecond(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            exitEditDialog.dissmiss();
                            finish();
                        }
                    }).build(this);
        }
        exitEditDialog.show();
    }

    private CommonDialog signDialog;

    /**
     * Shown when the prescribing user has no signature image. The settings screen is started by
     * class name, and a missing class is only logged.
     */
    private void showSignDialog() {
        if (null == signDialog) {
            signDialog = new CommonDialog.Builder()
                    .setDes("")
                    .setTwobutton(true)
                    .setCheckable(false)
                    .setImportantPosLeftOrRight(false)
                    .setButtonText("暂不设置", "去设置")
                    .setTitle("该功能需要先进行手写签名的设置")
                    .setImportantPosLeftOrRight(true)
                    .setLy(600)
                    .setClickListenerfirtst(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            signDialog.dissmiss();
                        }
                    })
                    .setClickListenersecond(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            try {
                                startActivity(new Intent(NewChatActivity.this, Class.forName("com.welletix.activity.SignaturePadActivity")));
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                            signDialog.dissmiss();
                        }
                    }).build(this);
        }
        signDialog.show();
    }

    /**
     * The resend popup, input listeners and role-based menu and title must exist before the base
     * view setup runs.
     */
    private void initViewBefore() {
        resendDialogView = new ResendDialogView(this, this);
        setListener();
        setBottomMoreUI();
        setRightTV();
    }

    /**
     * The adapter gets the handler it uses to post refresh and resend requests, and the group when
     * one is known.
     */
    private void initViewAfter() {
        ((NewChatListAdapter) mAdapter).setUIHandler(mUIHandler);
        if (null != chatGroup) {
            ((NewChatListAdapter) mAdapter).setChatGroup(chatGroup);
        }

        if (isServiceSession) {
            startChatLL.setVisibility(View.GONE);
            endChatRl.setVisibility(View.GONE);
        } else {
            if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                startChatLL.setVisibility(View.VISIBLE);
                // The patient's bar stays disabled and grey until the first order-status reply
                // enables it in successResult.
                startChatLL.setEnabled(false);
                startChatTV.setTextColor(ContextCompat.getColor(getApplicationContext(), R.color.text_999999));
                endChatRl.setVisibility(View.GONE);
            } else {
                startChatLL.setVisibility(View.GONE);
                endChatRl.setVisibility(View.VISIBLE);
                // For doctors and other non-patients, the list layout is anchored above the
                // end-consultation bar so the bar does not cover the last messages.
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) swipeLayout.getLayoutParams();
                params.addRule(RelativeLayout.ABOVE, R.id.end_chat_rl);
            }
        }
    }

    private boolean isVisbilityFace;
    private MAnimController mAnimControllerZoomIn, mAnimControllerZoomOut;
    private Animation mAnimZoomIn, mAnimZoomOut;

    private AudioRecordPlayUtil mAudioRecordPlayerUtil;
    private SelectFaceHelper mFaceHelper;

    /**
     * Incoming messages received while the app is in the background; onResume replays and clears
     * them, and instance state keeps them across recreation.
     */
    private List<ChatMessage> mUnHandledListData = new ArrayList<>();

    private IMManager manager;

    private InputMethodManager inputManager;

    // 已加入查询的用户，值为true表示尚待查询
    private Map<Long, Boolean> uidsMap = new ConcurrentHashMap<>();

    // 手动控制键盘
    private InputState mInputState = InputState.Text;
    private MoreState mMoreState = MoreState.More;
    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0;//软件盘弹起后所占高度阀值

    /**
     * A bottom that moves up by more than keyHeight is taken as the soft keyboard opening, and the
     * list scrolls to its last item. With a 1920-pixel screen keyHeight is 640, so only a shrink
     * above 640 pixels counts.
     */
    @Override
    public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        if (oldBottom != 0 && bottom != 0 &&
                (oldBottom - bottom > keyHeight)) {
            rvList.scrollToPosition(mAdapter.getData().size() - 1);
        } else if (oldBottom != 0 && bottom != 0 &&
                (bottom - oldBottom > keyHeight)) {
        }
    }

    /**
     * Also registers for EventBus, so the template, drug-guide, prescription and recipe events
     * reach this screen; onDestroy unregisters.
     */
    private void setListener() {
        mEtInput.setOnKeyListener(mOnEnter);
        mEtInput.setOnTouchListener(inputTouch);
        mEtInput.addTextChangedListener(mOnTextChanged);
        mBtnInputVoice.setOnTouchListener(mToSpeakListener);
        EventBus.getDefault().register(this);
    }

    /**
     * The listener is set on the IMController singleton so incoming messages and sessions reach
     * onMessage and onSession; onDestroy removes it.
     */
    private void initIM() {
        manager = IMManager.getInstance();
        IMController.getInstance().setOnIMMessageListener(this);
    }

    /**
     * Disables load-more for the list, derives the role-dependent ids, prepares the input
     * animations and keyboard threshold, and creates the audio helper the adapter needs.
     */
    private void initVariable() {
        isDisableLoadMore = true;

        // In a service session of type 3 the service id becomes the peer; when the current user is
        // the patient the group's doctor id is overwritten with it, so code that reads the doctor
        // id addresses the service.
        if (null != chatGroup && chatGroup.getType() == 3) {
            isServiceSession = true;
            to = chatGroup.getServiceId();
            if (chatGroup != null && chatGroup.getPatientId() == BaseCommonUtil.getUid()) {
                chatGroup.setDoctorId(to);

            } else {

            }
        } else {
            isServiceSession = false;
            if (chatGroup != null && chatGroup.getPatientId() == BaseCommonUtil.getUid()) {
                to = chatGroup.getDoctorId();
            } else {
                if (chatGroup != null) {
                    to = chatGroup.getPatientId();
                }
            }
        }
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        }
        inputManager = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
        this.mAnimZoomIn = AnimationUtils.loadAnimation(this, R.anim.chat_button_zoom_in);
        this.mAnimZoomOut = AnimationUtils.loadAnimation(this, R.anim.chat_button_zoom_out);
        this.mAnimControllerZoomIn = new MAnimController(mAnimZoomIn);
        this.mAnimControllerZoomOut = new MAnimController(mAnimZoomOut);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); //获取屏幕高度
        // The keyboard threshold is a third of the display height, for example 2400 pixels gives
        // 800.
        keyHeight = screenHeight / 3;//弹起高度为屏幕高度的1/3

        if (null != chatGroup) {
            ServiceManager.curGroupId = this.chatGroup.getGroupId();
        }

        // Created before the adapter is requested, because getAdapter hands this helper to
        // NewChatListAdapter for playback.
        mAudioRecordPlayerUtil = new AudioRecordPlayUtil(mOnAudioInfoListener, this, null);
    }

    /**
     * Service sessions hide all three extra entries. Otherwise the prescribe entry depends on
     * IMGlobal.canPrescribe equalling 1, and the recipe and guide entries on the app type being
     * DOCTOR.
     */
    private void setBottomMoreUI() {
        if (isServiceSession) {
            chatMoreHealthRecipeLL.setVisibility(View.GONE);
            chatMoreGuideLL.setVisibility(View.GONE);
            chatMorePrescriedDrugLL.setVisibility(View.GONE);
        } else {
            if (IMGlobal.canPrescribe != null && IMGlobal.canPrescribe == 1) {
                chatMorePrescriedDrugLL.setVisibility(View.VISIBLE);
            } else {
                chatMorePrescriedDrugLL.setVisibility(View.GONE);
            }
            if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                chatMoreHealthRecipeLL.setVisibility(View.VISIBLE);
                chatMoreGuideLL.setVisibility(View.VISIBLE);
            } else {
                chatMoreHealthRecipeLL.setVisibility(View.GONE);
                chatMoreGuideLL.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Hidden in service sessions. A patient sees the assistant-service label; everyone else sees
     * the patient-details label.
     */
    private void setRightTV() {
        if (isServiceSession) {
            rightTv.setVisibility(View.GONE);
        } else {
            rightTv.setVisibility(View.VISIBLE);
            if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                rightTv.setText("医助服务");
            } else {
                if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId()) {
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("病人详情");
                } else {
                    rightTv.setVisibility(View.VISIBLE);
                    rightTv.setText("病人详情");
                }
            }
        }
    }

    /**
     * Drops the current user's uid before querying, scanning from the end so removals do not shift
     * the indices still to visit. The result arrives through mUIHandler.
     */
    private void queryUsersInfo(List<Long> uids) {
        if (uids != null && uids.size() > 0) {
            for (int i = uids.size() - 1; i >= 0; i--) {
                if (uids.get(i) == BaseCommonUtil.getUid()) {
                    uids.remove(i);
                }
            }
            IMApiManager.queryUsersInfo(uids, mUIHandler);
        }
    }

    private boolean isReply;

    /**
     * With no network the subscriber gets an error with a network message. With no group nothing
     * is emitted. Otherwise up to 100 messages are requested starting at newestNetStart.
     */
    private void historymessage(final Observer<? super List<ChatMessage>> subscriber, int newestNetStart) {
        if (!NetworkUtil.isNetworkAvailable()) {
            subscriber.onError(new RuntimeException("网络不可用"));
            subscriber.onComplete();
            return;
        }

        if (null == chatGroup) {
            return;
        }

        IMApiManager.historymessage(chatGroup.getGroupId(), newestNetStart, 100, new HistoryMessageObserverImpl(this, subscriber, newestNetStart));
    }

    /**
     * Static and weakly bound so a slow history request cannot hold the activity. When the
     * activity is gone its callbacks return without forwarding anything to the wrapped subscriber.
     */
    private static class HistoryMessageObserverImpl implements Observer<List<ChatMessage>> {
        private WeakReference<NewChatActivity> activityWR;
        private Observer<? super List<ChatMessage>> subscriber;
        private int newestNetStart;

        public HistoryMessageObserverImpl(NewChatActivity activity, Observer<? super List<ChatMessage>> subscriber, int newestNetStart) {
            this.activityWR = new WeakReference<>(activity);
            this.subscriber = subscriber;
            this.newestNetStart = newestNetStart;
        }


        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<ChatMessage> chatMessages) {
            NewChatActivity activity = activityWR.get();
            if (activity == null) return;

            // Only on the first page (start 0) and when the database has nothing for the group is
            // the welcome message added, so it appears in a conversation with no local history.
            if (newestNetStart == 0 && activity.chatGroup != null && !ChatMessageDBService.getInstance().hasChatMsg(activity.chatGroup.getGroupId())) {
                if (chatMessages == null) {
                    chatMessages = new ArrayList<>();
                }
                ChatMessage chatMsg = activity.insertWelcome();
                if (chatMsg != null) {
                    chatMessages.add(chatMsg);
                }
            }

            activity.toUserProcessAndQueryFromNetwork(chatMessages);
            activity.initMsgState(chatMessages);
            subscriber.onNext(chatMessages);
            subscriber.onComplete();
        }

        @Override
        public void onError(Throwable e) {
            NewChatActivity activity = activityWR.get();
            if (activity == null) return;

            subscriber.onError(new RuntimeException("网络错误"));
            subscriber.onComplete();
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Pages older messages from the database first, on an io thread, with results delivered to
     * RefreshObserverImpl on the main thread. Groups with an id of 0 or less are never paged.
     */
    private void refreshProcess() {
        if (chatGroup != null && chatGroup.getGroupId() > 0) {
            RefreshObserverImpl observer = new RefreshObserverImpl(this);

            Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
                @Override
                public void subscribe(ObservableEmitter<List<ChatMessage>> e) throws Exception {
                    if (chatGroup == null) return;
                    // The offset is the number of messages already shown. With 40 listed, rows 40
                    // to 60 are requested.
                    int startNumber = mAdapter.getData().size();
                    // db
                    List<ChatMessage> chatMessages = manager.getMessagesByIndexForDesc(chatGroup.getGroupId(), startNumber, startNumber + 20);

                    if (chatMessages != null && chatMessages.size() > 0) {
                        toUserProcessAndQueryFromNetwork(chatMessages);
                        initMsgState(chatMessages);
                        e.onNext(chatMessages);
                        e.onComplete();
                    } else {
                        JkysLog.e("IMTAG", "refreshProcess 0=");
                        // When the database has no more rows, the history marker decides: above 0
                        // loads from the server at that start, -1 loads from the server from 0, -2
                        // reports that all history is loaded, and any other value emits what the
                        // database returned.
                        int newestNetStart = Integer.parseInt(OpenActionUtil.find(String.valueOf(chatGroup.getGroupId())));
                        JkysLog.e("IMTAG", "refreshProcess newestNetStart=" + newestNetStart);
                        if (newestNetStart > 0) {
                            historymessage(observer, newestNetStart);
                        } else if (newestNetStart == -1) {
                            // 从0开始，因为数据没有记录到本地
                            historymessage(observer, 0);
                        } else if (newestNetStart == -2) {
                            // The message "-2" is parsed back into a number by RefreshObserverImpl
                            // to tell this case from real errors.
                            e.onError(new Exception("-2"));
                        } else {
                            // 本地未读消息
                            toUserProcessAndQueryFromNetwork(chatMessages);
                            initMsgState(chatMessages);
                            // A null list becomes an error whose message is null; parseInt then
                            // fails in the observer, so it ends in doError and not in the
                            // all-loaded toast.
                            if (chatMessages != null) {
                                e.onNext(chatMessages);
                            } else {
                                e.onError(new Throwable());
                            }
                            e.onComplete();
                        }
                    }
                }
            }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
        }
    }

    /**
     * Receives one page of older messages. doSuc(true) runs even for an empty page, so the
     * pull-to-load state ends before the empty check returns.
     */
    private static class RefreshObserverImpl implements Observer<List<ChatMessage>> {
        private WeakReference<NewChatActivity> activityWR;

        public RefreshObserverImpl(NewChatActivity activity) {
            activityWR = new WeakReference<NewChatActivity>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<ChatMessage> chatMessages) {
            NewChatActivity activity = activityWR.get();
            if (activity == null) return;

            activity.doSuc(true);
            if (chatMessages == null || chatMessages.size() == 0) return;
            activity.messagesUIProcess(chatMessages);
        }

        @Override
        public void onError(Throwable e) {
            NewChatActivity activity = activityWR.get();
            if (activity == null) return;
            try {
                // An error message that parses to -2 means no older history and shows a toast; any
                // other number or a non-numeric message goes to doError.
                if (Integer.parseInt(e.getMessage()) == -2) {
                    activity.doSuc(false);
                    Toast.makeText(activity, "所有聊天记录加载完毕", Toast.LENGTH_SHORT).show();
                } else {
                    activity.doError(e);
                }
            } catch (NumberFormatException e1) {
                activity.doError(e);
                e1.printStackTrace();
            }
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * Merges a batch into the shown list. A message matching a shown one by server or client id
     * replaces it in place; new ones are inserted at the front, and the merged list is sorted by
     * creation date.
     */
    private void messagesUIProcess(List<ChatMessage> chatMessages) {
        List<ChatMessage> uiMessages = mAdapter.getData();
        int oldSize = uiMessages.size();
        if (oldSize > 0) {
            List<ChatMessage> allMessages = new ArrayList<>();
            allMessages.addAll(uiMessages);

            int position;
            // Walks the batch backwards so that, with inserts at index 0, the batch keeps its own
            // order. Batch [a,b] over shown [c,d] becomes [a,b,c,d].
            for (int i = chatMessages.size() - 1; i >= 0; i--) {
                ChatMessage chatMessage = chatMessages.get(i);
                position = getPosition(chatMessage, allMessages);
                if (position >= 0) {
                    allMessages.set(position, chatMessage);
                } else {
                    allMessages.add(0, chatMessage);
                }
            }

            // The sort keeps the list chronological even when a batch overlaps or interleaves with
            // shown messages; equal dates compare as 0.
            Collections.sort(allMessages, new Comparator<ChatMessage>() {
                @Override
                public int compare(ChatMessage lhs, ChatMessage rhs) {
                    if (lhs.getCreateDate() > rhs.getCreateDate()) {
                        return 1;
                    } else if (lhs.getCreateDate() < rhs.getCreateDate()) {
                        return -1;
                    }
                    return 0;
                }
            });

            int newSize = allMessages.size();
            final int diff = newSize - oldSize;
            if (diff > 0) {
                // When the merge only prepended the batch, addData(0) inserts just the new rows;
                // any other outcome replaces the whole list. With two new messages, the first two
                // merged items must equal the batch and the rest must equal the old list.
                if (isEqual(chatMessages, allMessages.subList(0, diff)) && isEqual(uiMessages, allMessages.subList(diff, newSize))) {
                    mAdapter.addData(0, chatMessages);
                } else {
                    mAdapter.setNewData(allMessages);
                }
            } else {
                mAdapter.setNewData(allMessages);
            }
        } else {
            mAdapter.setNewData(chatMessages);
        }

        int newSize = mAdapter.getData().size();
        int diff = newSize - oldSize;
        if (newSize > 0 && diff > 0) {
            // Scrolls to the last prepended item, so after adding two older messages position 1 is
            // shown and the reader stays near where the list grew.
            rvList.getLayoutManager().scrollToPosition(diff - 1);
        }
    }

    /**
     * Compares element by element with equals, after checking null and size; two null lists count
     * as equal.
     */
    private boolean isEqual(List<ChatMessage> a, List<ChatMessage> b) {
        if (a == null && b != null) {
            return false;
        } else if (a != null && b == null) {
            return false;
        }

        if (a.size() != b.size()) {
            return false;
        }

        for (int i = 0; i < a.size(); i++) {
            if (!a.get(i).equals(b.get(i))) {
                return false;
            }
        }

        return true;
    }

    /**
     * Receives the first page of messages. It renders them through richLinkProcess, sends a
     * pending prescription message and hides the loading dialog; on error it shows the error text
     * and hides the dialog too.
     */
    private static class InitObserverImpl implements Observer<List<ChatMessage>> {
        private WeakReference<NewChatActivity> activityWR;

        public InitObserverImpl(NewChatActivity activity) {
            this.activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(List<ChatMessage> chatMessages) {
            NewChatActivity activity = activityWR.get();
            if (activity == null) return;

            activity.richLinkProcess(chatMessages);
            if (activity.doctorOrderModel != null) {
                activity.sendPrescriptionDrugProcess(activity.doctorOrderModel);
            }
            activity.hideLoadDialog();
            activity.doSuc(true);
        }

        @Override
        public void onError(Throwable e) {
            NewChatActivity activity = activityWR.get();
            if (activity == null) return;

            ZernToast.showToast(activity, e.getMessage() + "");
            activity.doError(e);
            activity.hideLoadDialog();
        }

        @Override
        public void onComplete() {
        }
    }


    /********************************************** on/init **************************************************************/

    // 初始化数据
    private void initListData() {
        // Subscribes on io and observes on the main thread; the order of the two calls does not
        // change where the work runs.
        InitObserverImpl observer = new InitObserverImpl(this);
        Observable.create(new ObservableOnSubscribe<List<ChatMessage>>() {
            @Override
            public void subscribe(ObservableEmitter<List<ChatMessage>> e) throws Exception {
                // Without a group an empty list is still emitted, so the observer hides the
                // loading dialog.
                if (chatGroup == null) {
                    e.onNext(new ArrayList<ChatMessage>());
                    e.onComplete();
                    return;
                }

                // 临时表转存到正常表
                if (ChatMessageDBService.getInstance().transferFromTempToChatMessage(chatGroup.getGroupId())) {
                    // 转存完成后，查询最新一条消息
                    ChatMessage tempChatMessage = ChatMessageDBService.getInstance().getNewestMessage(chatGroup.getGroupId());
                    // After rows move from the temp table into the message table, the newest
                    // message becomes the group's preview and time, the group row is updated or
                    // inserted, other screens are told through ChatGroupRefreshEvent and a status
                    // ack is sent.
                    String content = ChatMessageUtil.getChatGroupContent(tempChatMessage);
                    chatGroup.setContent(content);
                    chatGroup.setTime(tempChatMessage.getCreateDate());
                    if (ChatGroupDBService.getInstance().exist(chatGroup)) {
                        ChatGroupDBService.getInstance().update(tempChatMessage);
                    } else {
                        ChatGroupDBService.getInstance().insert(chatGroup);
                    }
                    // 通知群状态更新
                    EventBus.getDefault().post(new ChatGroupRefreshEvent(chatGroup));
                    IMManager.getInstance().sendGroupStatusAck(chatGroup.getGroupId());
                }

                String newestStart;
                // Service sessions share one history marker stored under "serviceGroup"; other
                // chats use their group id as the key.
                if (isServiceSession) {
                    newestStart = OpenActionUtil.find("serviceGroup");
                } else {
                    newestStart = OpenActionUtil.find(String.valueOf(chatGroup.getGroupId()));// 取到历史消息的id
                }
                // An empty marker becomes -100 so the branch below can treat it like -1: both mean
                // no history was recorded locally.
                int newestNetStart = TextUtils.isEmpty(newestStart) ? -100 : Integer.parseInt(newestStart);
                boolean isNotSameWithLoginUid = ChatMessageDBService.getInstance().isHasLoginUidNull(chatGroup.getGroupId());

                // When isHasLoginUidNull reports true the group's stored messages are deleted, and
                // the load below then goes to the server.
                if (isNotSameWithLoginUid) {
                    ChatMessageDBService.getInstance().clean(chatGroup.getGroupId());
                }

                // 本地有历史记录
                if (newestNetStart != -100 && newestNetStart != -1 && !isNotSameWithLoginUid) {

                    // The newest 20 rows come from the database, with a welcome message inserted
                    // when none exist.
                    List<ChatMessage> chatMessages = manager.getMessagesByIndexForDesc(chatGroup.getGroupId(), 0, 20);
                    if (chatMessages == null || chatMessages.size() == 0) {
                        ChatMessage chatMessage = insertWelcome();
                        if (chatMessage != null) {
                            if (chatMessages == null) {
                                chatMessages = new ArrayList<>();
                            }
                            chatMessages.add(chatMessage);
                        }
                    }

                    toUserProcessAndQueryFromNetwork(chatMessages);
                    initMsgState(chatMessages);
                    e.onNext(chatMessages == null ? new ArrayList<ChatMessage>() : chatMessages);// 将历史消息丢出去了
                    e.onComplete();
                } else {// 加载历史服务器上的消息
                    // The server load reports to the same observer, so the screen sees one result
                    // whichever source supplied it.
                    historymessage(observer, 0);
                }
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(observer);
    }

    /**
     * Used for single incoming messages. It returns true when a user query should follow, either
     * for the doctor or for a sender not yet in uidsMap; service sessions never query.
     */
    private boolean toUserProcess(ChatMessage chatMsg) {
        if (isServiceSession) {
            return false;
        }
        // 判断是否需要从网络查询用户信息
        boolean isNeedQuery = loginUserQueryProcess();

        boolean one = updateMessageUserInfo(chatMsg);
        if (one) {
            isNeedQuery = true;
        }

        return isNeedQuery;
    }

    /**
     * Marks unknown senders and starts one batch query only when at least one uid is pending.
     */
    private void toUserProcessAndQueryFromNetwork(List<ChatMessage> chatMessages) {
        if (toUserProcess(chatMessages)) {
            batchQueryUsersInfo();
        }
    }

    /**
     * The list form of toUserProcess; a null list only evaluates the doctor check.
     */
    private boolean toUserProcess(List<ChatMessage> chatMessages) {
        if (isServiceSession) {
            return false;
        }
        // 判断是否需要从网络查询用户信息
        boolean isNeedQuery = loginUserQueryProcess();
        if (chatMessages != null) {
            for (ChatMessage chatMsg : chatMessages) {
                boolean one = updateMessageUserInfo(chatMsg);
                if (one) {
                    isNeedQuery = true;
                }
            }
        }
        return isNeedQuery;
    }

    /**
     * Requests the doctor's info only when the current user is neither the patient nor the doctor
     * and the doctor id is not yet in uidsMap. The doctor id is then added as pending, so later
     * calls return false.
     */
    private boolean loginUserQueryProcess() {
        // 判断是否需要从网络查询医生信息
        boolean isNeedQuery = true;
        if ((chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId())
                || (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId())
                || uidsMap.containsKey(chatGroup.getDoctorId())) {
            isNeedQuery = false;
        } else {
            uidsMap.put(chatGroup.getDoctorId(), true);
        }

        return isNeedQuery;
    }

    /**
     * Collects only uids still marked true and greater than 0; uids already answered are marked
     * false in groupProcess and are skipped.
     */
    private void batchQueryUsersInfo() {
        List<Long> uids = new ArrayList<>();
        for (Map.Entry<Long, Boolean> entry : uidsMap.entrySet()) {
            if (entry.getValue()) {
                long uid = entry.getKey();
                if (uid > 0) {
                    uids.add(uid);
                }
            }
        }

        queryUsersInfo(uids);
    }

    /**
     * Messages from the current user are left alone. A sender seen for the first time is added to
     * uidsMap and makes the result true.
     */
    private boolean updateMessageUserInfo(ChatMessage chatMsg) {
        boolean isNeedQuery = false;
        UserInfo toUserInfo;
        HashMap<Long, UserInfo> toUserHashMap = ((NewChatListAdapter) mAdapter).getToUserHashMapInMemory();

        if (chatMsg == null || chatMsg.getOwnerId() == BaseCommonUtil.getUid()) {
            return isNeedQuery;
        }

        if (!uidsMap.containsKey(chatMsg.getOwnerId())) {
            uidsMap.put(chatMsg.getOwnerId(), true);
            isNeedQuery = true;
        }

        // A message that already has an avatar keeps its name and avatar; otherwise they come from
        // the adapter's in-memory map, then the user database, and are cleared when neither has
        // the sender.
        if (!TextUtils.isEmpty(chatMsg.getOwnerAvatar())) {
            return isNeedQuery;
        }

        if (toUserHashMap.containsKey(chatMsg.getOwnerId())) {
            toUserInfo = toUserHashMap.get(chatMsg.getOwnerId());
        } else {
            toUserInfo = UserDBService.getInstance().findUserByUid(chatMsg.getOwnerId());
            if (toUserInfo != null) {
                toUserHashMap.put(chatMsg.getOwnerId(), toUserInfo);
            }
        }

        if (toUserInfo != null) {
            chatMsg.setOwnerAvatar(toUserInfo.getAvatar());
            chatMsg.setOwnerName(toUserInfo.getNickName());
        } else {
            chatMsg.setOwnerAvatar(null);
            chatMsg.setOwnerName(null);
        }
        return isNeedQuery;
    }

    /**
     * Applies freshly queried user details to every listed message from that user, except the
     * current user's own, caches them in the adapter and redraws the whole list.
     */
    private void updateMessageList(List<UserInfo> list) {
        if (isServiceSession) {
            return;
        }
        NewChatListAdapter adapter = (NewChatListAdapter) mAdapter;
        List<ChatMessage> allMessages = mAdapter.getData();
        if (allMessages != null) {
            for (ChatMessage chatMessage : allMessages) {
                for (UserInfo userInfo : list) {
                    if (userInfo.getUid() == chatMessage.getOwnerId()) {
                        if (chatMessage.getOwnerId() != BaseCommonUtil.getUid()) {
                            adapter.getToUserHashMapInMemory().put(userInfo.getUid(), userInfo);

                            if (userInfo != null) {
                                chatMessage.setOwnerAvatar(userInfo.getAvatar());
                                chatMessage.setOwnerName(userInfo.getNickName());
                            } else {
                                chatMessage.setOwnerAvatar(null);
                                chatMessage.setOwnerName(null);
                            }
                        }
                        // Stops at the first matching user, since each message has one owner.
                        break;
                    }
                }
            }
            adapter.notifyDataSetChanged();
        }
    }

    // 走主动查出来的消息的时候再用
    private void initMsgState(List<ChatMessage> chatMessages) {
        // Messages still in state 2 or 4 when read from storage are no longer being tracked by the
        // timer, so they become the failed states 3 and 5 and are saved that way.
        if (chatMessages != null) {
            ChatMessage chatMessage;
            for (int i = 0; i < chatMessages.size(); i++) {
                chatMessage = chatMessages.get(i);
                if (chatMessage != null) {
                    if (chatMessage.getSent() == 2) {
                        chatMessage.setSent(3);
                        manager.update(chatMessage);
                    }

                    if (chatMessage.getSent() == 4) {
                        chatMessage.setSent(5);
                        manager.update(chatMessage);
                    }
                }
            }
        }
    }

    /**
     * Doctor apps never get a welcome message. Otherwise a text from the doctor, or from the
     * service with the intent's welcome text, is inserted through insertHelloMsg with state 1 and
     * returned for display.
     */
    private ChatMessage insertWelcome() {
        if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
            return null;
        } else {
            if (chatGroup == null) {
                return null;
            }
            String msg = "您好，感谢您选择我的服务，我会在方便的时间尽快回复您的问题。为了更好的为您服务，请您完善个人资料和健康档案，谢谢！";
            ChatMessage chatMessage = ChatMessageUtil.createChatMessage("Text", chatGroup.getGroupId());

            if (isServiceSession) {
                msg = welcome;
                chatMessage.setOwnerId(chatGroup.getServiceId());
            } else {
                chatMessage.setOwnerId(chatGroup.getDoctorId());
                chatMessage.setOwnerName(chatGroup.getDoctorName());
            }
            ((TextMessageBody) chatMessage.getBody()).setText(msg);
            chatMessage.setSent(1);
            manager.insertHelloMsg(chatMessage);
            return chatMessage;
        }
    }

    /**
     * A group name wins when GroupUtil allows it; otherwise the patient sees the doctor's name,
     * the doctor sees the patient's, and anyone else sees "patient(doctor)". Null names become
     * empty strings.
     */
    private String getCustomTitle() {
        String title = null;
        if (isServiceSession) {
            title = serviceName;
        } else {
            if (GroupUtil.isShowGroupName(chatGroup)) {
                title = chatGroup.getGroupName();
            } else if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                title = chatGroup.getDoctorName();
                title = (title == null) ? "" : title;
            } else if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId()) {
                title = chatGroup.getPatientName();
                title = (title == null) ? "" : title;
            } else {
                if (chatGroup != null) {
                    String patientName = chatGroup.getPatientName();
                    patientName = (patientName == null) ? "" : patientName;
                    String doctorName = chatGroup.getDoctorName();
                    doctorName = (doctorName == null) ? "" : doctorName;
                    title = patientName + "(" + doctorName + ")";
                }
            }
        }
        return title;
    }

    private void setTitle() {
        if (mTvTitle != null) {
            mTvTitle.setText(getCustomTitle());
        }
    }

    @Override
    public void hideLoadDialog() {
        super.hideLoadDialog();
    }

    /********************************************** on/init **************************************************************/


    /********************************************** Button Event **************************************************************/

    @OnClick(value = {R.id.btn_left_tv, R.id.btn_left_iv, R.id.btn_chat_microphone, R.id.iv_chat_more,
            R.id.iv_chat_emoji, R.id.chat_photo, R.id.chat_camera, R.id.chat_text_send, R.id.chat_more_guide_ll, R.id.end_chat_btn, R.id.start_chat_ll,
            R.id.chat_more_health_recipe_ll, R.id.btn_right_tv, R.id.chat_more_drug_guide_ll, R.id.chat_more_prescried_drug_ll})
    public void onViewClicked(View view) {
        // Every handled click ends by hiding the keyboard, including taps that only toggle a
        // panel.
        switch (view.getId()) {
            case R.id.btn_left_tv:
            case R.id.btn_left_iv:
                onBackPressed();
                break;
            case R.id.btn_chat_microphone:
                switchToInputState();
                break;
            case R.id.iv_chat_more:
                switchToMoreState();
                break;
            case R.id.iv_chat_emoji:
                // If voice input was active, the emoji button first switches back to text input
                // and resets the panels, then toggles the face panel.
                if (mInputState.equals(InputState.Voice)) {
                    mInputState = InputState.Text;
                    mBtnMicrophone.setImageResource(R.drawable.btn_chat_microphone);
                    mEtInput.setVisibility(View.VISIBLE);
                    mBtnInputVoice.setVisibility(View.GONE);
                    displayInputMethod(true);
                    isVisbilityFace = false;
                    addFaceToolView.setVisibility(View.GONE);
                    setSendBtnVisible(false);
                    mBtnSend.setVisibility(View.GONE);
                    mLlMoreContainer.setVisibility(View.GONE);
                    mLlMoreContainerOne.setVisibility(View.GONE);
                }
                sendEmoji();
                break;
            case R.id.chat_photo:
                startGallery();
                break;
            case R.id.chat_camera:
                startCamera();
                break;
            case R.id.chat_text_send:
                sendTextMsg();
                break;
            case R.id.chat_more_guide_ll:
                startActivity(new Intent(NewChatActivity.this, TemplateActivity.class));
                break;
            case R.id.end_chat_btn:
                showLoadDialog();
                isCanChatProcess(2);
                LogController.insertLog("event-click-close-dialogue");
                break;
            case R.id.start_chat_ll:
                // The flag makes onResume request the order status again after returning from the
                // consultation page.
                isNeedRefreshOrderStatus = true;
                CounltAdviseJumpUtil.jumptoTarget(orderAdvisoryInfo, this, chatGroup.getDoctorId());
                break;
            case R.id.chat_more_health_recipe_ll:
                try {
                    Intent intent = new Intent(NewChatActivity.this, Class.forName("com.albebex.activity.HealthPrescriptionMainActivity"));
                    intent.putExtra("patientID", chatGroup.getPatientId());
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case R.id.btn_right_tv:
                rightTextClckProcess();
                break;
            case R.id.chat_more_drug_guide_ll:
                try {
                    Intent intent = new Intent(NewChatActivity.this, Class.forName("com.albebex.activity.AssistantAdivseActivity"));
                    intent.putExtra("patientID", chatGroup.getPatientId());
                    startActivity(intent);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                break;
            case R.id.chat_more_prescried_drug_ll:
                LogController.insertLog("event-click-im-prescribes");
                // Before prescribing, the current user's info is fetched; with no user or no
                // signature image the signature dialog appears, otherwise the prescribing screen
                // opens for the patient. A failed fetch does nothing.
                IMController.getInstance().getUserInfoCallback().getUserInfo(new UserInfoResponseCallback() {
                    @Override
                    public void onResponse(UserInfo userInfo) {
                        if (userInfo == null || TextUtils.isEmpty(userInfo.getSignUrl()) /*签名图片为空*/) {
                            showSignDialog();
                        } else {
                            try {
                                Intent intent = new Intent(NewChatActivity.this, Class.forName("com.albebex.activity.DoctorAdviseActivity"));
                                intent.putExtra("patientID", chatGroup.getPatientId());
                                startActivity(intent);
                            } catch (ClassNotFoundException e) {
                                e.printStackTrace();
                            }
                        }

                    }

                    @Override
                    public void onFail() {
                    }
                }, BaseCommonUtil.getUid());

                break;
        }
        BaseCommonUtil.hideKeyBoard(this);
    }

    // 病人详情
    private void rightTextClckProcess() {
        // Nothing happens without a click listener from IMController. For the patient, the
        // top-right menu appears and is hidden again 3 seconds later; everyone else triggers
        // listener action 3 with the patient id.
        if (isServiceSession) {
            return;
        }
        if (IMController.getInstance().getOnClickListener() != null) {
            if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) {
                if (chatTopRightLL != null && chatTopRightLL.getVisibility() == View.GONE) {
                    // The menu is shown only when currently hidden, so repeated taps while it is
                    // visible do not queue more hide tasks.
                    chatTopRightLL.setVisibility(View.VISIBLE);

                    // 延时关闭当前view
                    ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                        @Override
                        public void run() {
                            chatTopRightLL.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
            } else {
                if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getDoctorId()) {
                    LogController.insertLog("event-patient-detail-advice");
                    if (chatGroup != null) {
                        IMController.getInstance().getOnClickListener().onClick(3, chatGroup.getPatientId());
                    }
                } else {
                    LogController.insertLog("event-patient-detail-advice");
                    if (chatGroup != null) {
                        IMController.getInstance().getOnClickListener().onClick(3, chatGroup.getPatientId());
                    }
                }
            }
        }
    }

    /**
     * Click callback from ResendDialogView. Views without an Integer tag are ignored.
     */
    @Override
    public void onClick(View v) {
        // Views without an Integer tag are ignored; only the resend tag currently triggers an
        // action.
        if (v.getTag() == null)
            return;

        if (!(v.getTag() instanceof Integer))
            return;

        switch ((int) v.getTag()) {
            case ResendDialogView.TAG_RESEND:
                resend();
                break;
        }

        BaseCommonUtil.hideKeyBoard(this);
    }

    /**
     * The popup is dismissed first. Without a network only a toast appears and the message keeps
     * its failed state. State 5 is retried as a file upload; any other state is sent again as a
     * message.
     */
    private void resend() {
        JkysLog.d("IMTAG", "resendMsg0");
        resendDialogView.dismiss();

        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        if (mResendItem.getSent() == 5) {
            try {
                resendFile();
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            resendMsg();
        }
    }

    /**
     * Runs on io: the message returns to state 4, is uploaded again and saved. A voice message
     * whose local file is gone ends in an error and shows the missing-recording toast.
     */
    private void resendFile() {
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                mResendItem.setSent(4);
                if (mResendItem.getType().equals("Image")) {
                    uploadFile(mResendItem);
                } else if (mResendItem.getType().equals("Audio")) {
                    String localFileUrl = ((AudioMessageBody) mResendItem.getBody()).getLocalFileUrl();
                    File file = new File(localFileUrl);
                    if (file.exists()) {
                        uploadFile(mResendItem);
                    } else {
                        e.onError(new Exception("示例应用录音文件不存在"));
                    }
                }
                // The database row is updated even when the upload was not started, so it stores
                // state 4 either way.
                manager.updateFileMsg(mResendItem);

                e.onNext(true);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<Object>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(Object aBoolean) {
                // 图片、音频重新进入发送计时
                fileSending.put(mResendItem.getClientMsgId(), System.currentTimeMillis());
                // Tracking restarts only once the stream succeeds, so the 60-second file timeout
                // counts from the retry.
                startTimeCount();
                int pos = getPosition(mResendItem, mAdapter.getData());
                if (pos >= 0) {
                    mAdapter.setData(pos, mResendItem);
                }
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(getApplicationContext(), "示例应用录音文件不存在", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    // 重发失败的信息
    private void resendMsg() {
        // State 2 puts the message back under receipt tracking; msgSending gets the new start time
        // so the timeout counts from this resend.
        mResendItem.setSent(2);
        JkysLog.d("IMTAG", "resendMsg" + mResendItem.getClientMsgId());
        manager.resendChatMessage(mResendItem);

        msgSending.put(mResendItem.getClientMsgId(), System.currentTimeMillis());
        startTimeCount();
        int pos = getPosition(mResendItem, mAdapter.getData());
        if (pos >= 0) {
            mAdapter.setData(pos, mResendItem);
        }
    }

    /**
     * Searches from the newest end, because the messages being tracked are usually recent; returns
     * null when the id is no longer listed.
     */
    public ChatMessage getChatMessage(long clientMsgId) {
        List<ChatMessage> allMessages = mAdapter.getData();
        ChatMessage chatMessage;
        for (int i = allMessages.size() - 1; i >= 0; i--) {
            chatMessage = allMessages.get(i);
            if (clientMsgId == chatMessage.getClientMsgId()) {
                return chatMessage;
            }
        }
        return null;
    }

    /**
     * The single running countdown, or null when none runs; startTimeCount and cancelTimeCount
     * keep to that rule.
     */
    TimeCount timeCount = null;

    public void cancelTimeCount() {
        if (timeCount != null) {
            timeCount.cancel();
        }
        timeCount = null;
    }

    /**
     * Calls while a countdown exists return, so many sends share one timer.
     */
    public void startTimeCount() {
        if (null != timeCount) {
            return;
        }
        // Three minutes, ticking every second.
        timeCount = new TimeCount(1000 * 60 * 3, 1000);
        timeCount.start();
    }

    // 已经发送中的消息
    private HashMap<Long, Long> fileSending = new HashMap<>();
    /**
     * Both maps are keyed by client message id and hold the send start time in milliseconds;
     * fileSending covers uploads and msgSending covers messages awaiting a receipt. Entries leave
     * on receipt, failure or upload success.
     */
    private HashMap<Long, Long> msgSending = new HashMap<>();

    /**
     * Drives send timeouts. Each tick checks both maps, and the timer cancels itself once both are
     * empty.
     */
    class TimeCount extends CountDownTimer {

        public TimeCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
            JkysLog.e("ChatDebug", "new TimeCount");
        }

        @Override
        public void onFinish() {
            JkysLog.e("ChatDebug", "onFinish");

            // The timer is cleared before process runs, so process(true) can start a fresh one
            // when messages are still pending.
            cancelTimeCount();
            process(true);
        }

        @Override
        public void onTick(long millisUntilFinished) {
            JkysLog.e("ChatDebug", "onTick");
            // Nothing is left to watch, so the countdown stops early.
            if (msgSending.isEmpty() && fileSending.isEmpty()) {
                cancelTimeCount();
                return;
            }
            process(false);
        }

        /**
         * Text and other channel messages count as timed out after 10 seconds and file messages
         * after 60 seconds. A text sent at second 0 and still in state 2 is picked up at the first
         * tick after second 10, passes the 5-second check and is marked failed.
         */
        private void process(boolean isFinish) {
            List<Long> timeoutList = null;
            // 文字和一些其他走Protocal发送的信息
            Map.Entry<Long, Long> entry = null;
            Iterator iter = msgSending.entrySet().iterator();
            long curTime = System.currentTimeMillis();

            // 取出超时的消息
            while (iter.hasNext()) {
                entry = (Map.Entry<Long, Long>) iter.next();
                // Only candidates are collected here; whether a message fails depends on its
                // current state below.
                if (curTime - entry.getValue() >= 10000) {
                    if (timeoutList == null) {
                        timeoutList = new ArrayList<>();
                    }
                    timeoutList.add(entry.getKey());
                }
            }

            // 文件类信息，音频
            iter = fileSending.entrySet().iterator();

            while (iter.hasNext()) {
                entry = (Map.Entry<Long, Long>) iter.next();
                if (curTime - entry.getValue() >= 60000) {
                    if (timeoutList == null) {
                        timeoutList = new ArrayList<>();
                    }
                    timeoutList.add(entry.getKey());
                }
            }

            if (timeoutList != null && timeoutList.size() != 0) {
                ChatMessage chatMessage;
                Long chatTime;
                for (Long msgId : timeoutList) {
                    chatMessage = getChatMessage(msgId);

                    // A tracked message whose state has already moved on, such as one acknowledged
                    // to state 1, leaves its map without being marked failed.
                    if (chatMessage != null && fileSending.containsKey(chatMessage.getClientMsgId()) &&
                            chatMessage.getSent() != 4) {
                        fileSending.remove(chatMessage.getClientMsgId());
                    } else if (chatMessage != null && msgSending.containsKey(chatMessage.getClientMsgId()) &&
                            chatMessage.getSent() != 2) {
                        msgSending.remove(chatMessage.getClientMsgId());
                    }

                    // Only messages still uploading (state 4) or awaiting a receipt (state 2) are
                    // failed; a missing start time gives a difference of 0 and skips the failure.
                    if (chatMessage != null && chatMessage.getSent() == 4) {
                        chatTime = fileSending.get(chatMessage.getClientMsgId());
                        long diff = (chatTime == null) ? 0 : System.currentTimeMillis() - chatTime;
                        if (diff >= 10000) {
                            failedProcess(chatMessage, true);
                        }
                    } else if (chatMessage != null && chatMessage.getSent() == 2) {
                        chatTime = msgSending.get(chatMessage.getClientMsgId());
                        long diff = (chatTime == null) ? 0 : System.currentTimeMillis() - chatTime;
                        if (diff >= 5000) {
                            failedProcess(chatMessage, false);
                        }
                    }
                }

                // When the full three minutes run out with messages still tracked, a new countdown
                // starts so they keep being checked.
                if (isFinish && (!msgSending.isEmpty() || !fileSending.isEmpty())) {
                    startTimeCount();
                }
            }
        }
    }

    /**
     * The state change and database write happen on io; removal from the tracking map and the list
     * redraw happen on the main thread, where the maps are otherwise used.
     */
    private void failedProcess(ChatMessage chatMsg, boolean isFile) {
        Observable.create(new ObservableOnSubscribe<ChatMessage>() {
            @Override
            public void subscribe(ObservableEmitter<ChatMessage> e) throws Exception {
                if (isFile) {
                    chatMsg.setSent(5);
                } else {
                    chatMsg.setSent(3);
                }
                updateDB(chatMsg);
                e.onNext(chatMsg);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatMessage>() {
            @Override
            public void accept(ChatMessage chatMessage) throws Exception {
                // isFile chooses which map to clear, matching the state chosen above: 5 for files,
                // 3 for messages.
                if (isFile) {
                    fileSending.remove(chatMsg.getClientMsgId());
                } else {
                    msgSending.remove(chatMsg.getClientMsgId());
                }
                updateUI(chatMsg);
            }
        });
    }

    /**
     * After an upload, the message with its file URL is saved and then sent over the channel as
     * state 2.
     */
    private void fileSendSuccess(ChatMessage chatMsg) {
        Observable.create(new ObservableOnSubscribe<ChatMessage>() {
            @Override
            public void subscribe(ObservableEmitter<ChatMessage> e) throws Exception {
                updateDB(chatMsg);
                // 发送
                chatMsg.setSent(2);
                JkysLog.e("IMTAG_SEND", "文件上传成功,发送文件消息");
                manager.sendFileMessage(chatMsg);
                e.onNext(chatMsg);
                e.onComplete();
            }
        }).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Consumer<ChatMessage>() {
            @Override
            public void accept(ChatMessage chatMessage) throws Exception {
                onDoctorReplyReward();
                fileSending.remove(chatMsg.getClientMsgId());
                // The message moves from upload tracking to receipt tracking, so from here the
                // shorter message timeout applies.
                msgSending.put(chatMsg.getClientMsgId(), System.currentTimeMillis());
                startTimeCount();
                updateUI(chatMsg);
            }
        });
    }

    /**
     * An empty list, or a null message, is skipped.
     */
    private void updateUI(ChatMessage chatMessage) {
        if (mAdapter.getData().size() == 0 || chatMessage == null) {
            return;
        }
        ((NewChatListAdapter) mAdapter).updateUI(chatMessage);
    }

    public void updateDB(ChatMessage chatMessage) {
        manager.update(chatMessage);
    }

    /********************************************** Button Event **************************************************************/

    @Override
    protected void onDestroy() {
        // The countdown, recording, playback, IM listener and EventBus subscription are all
        // stopped, and ServiceManager.curGroupId is reset to 0.
        super.onDestroy();

        BaseCommonUtil.hideKeyBoard(this);

        cancelTimeCount();

        if (mAudioRecordPlayerUtil != null) {
            mAudioRecordPlayerUtil.stopPlaying();
            mAudioRecordPlayerUtil.stopRecording();
            AudioPlayingAnimation.stop();
        }

        IMController.getInstance().removeOnIMMessageListener(this);
        EventBus.getDefault().unregister(this);
        ServiceManager.curGroupId = 0l;
    }

    /********************************************** onActivityResult **************************************************************/

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Hides the keyboard for every result. Preview, gallery and camera results are then routed
        // by request code.
        JkysLog.e("ChatDebug", "ChatActivity onActivityResult 0");
        super.onActivityResult(requestCode, resultCode, data);
        JkysLog.e("ChatDebug", "ChatActivity onActivityResult");
        displayInputMethod(false);
        switch (requestCode) {
            case REQ_FROM_IMG_PREVIEW:
                if (RESULT_OK == resultCode) {
                    try {
                        ChatMessage item = (ChatMessage) data.getSerializableExtra("item");
                        ((NewChatListAdapter) mAdapter).setItem(item);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            case REQ_FROM_GALLERY:
                if (resultCode == PhotoSelectedThumbnailActivity.RESULT_SELECTED && data != null) {
                    // The picker returns its selected paths as a list under "tu_ji"; an empty or
                    // missing list sends nothing.
                    ArrayList<String> mSelectedImage = (ArrayList<String>) data.getSerializableExtra("tu_ji");
                    if (null != mSelectedImage && mSelectedImage.size() > 0) {
                        HandleGallerySend(mSelectedImage);
                    }
                }
                break;
            case ImageUtil.PHOTO_CODE:
                JkysLog.e("ChatDebug", "ChatActivity 拍照");
                if (RESULT_OK == resultCode) {
                    HandleCameraSend();
                } else {
                    // A camera result without RESULT_OK that arrives within
                    // ImageUtil.TAKE_PHONE_PERMISSION_DENY_RESP_MS of launch, on Android M or
                    // later, is treated as a permission refusal and offers the settings dialog for
                    // the camera.
                    if (System.currentTimeMillis() - ImageUtil.startCameraTime <= ImageUtil.TAKE_PHONE_PERMISSION_DENY_RESP_MS && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                        PermissionUtil.showSpecialPermissionsJumpDialog(NewChatActivity.this, "相机");
                    }
                }
                break;
        }
    }



    /**
     * Scales the image for display, sets its local path, starts the upload and then inserts or
     * updates the row. The upload answers asynchronously through UploadSubscriber.
     */
    private void imageHandleAndSend(ChatMessage chatMsg, String imagePath) {
        imageHandleAndSend(chatMsg,imagePath,false);
    }
    // 图片处理，上传
    private void imageHandleAndSend(ChatMessage chatMsg, String imagePath, boolean isResend) {
        ((NewChatListAdapter) mAdapter).scaleImage(new File(imagePath), chatMsg);
        ((ImageMessageBody) chatMsg.getBody()).setLocalFileUrl(imagePath);
        // 先上传图片
        uploadFile(chatMsg);
        // 入库/更新消息
        if (isResend) {
            manager.updateFileMsg(chatMsg);
        } else {
            manager.insertFileMsg(chatMsg);
        }
    }

    /**
     * Sends the file as a multipart POST to api/chat/1.0/im_upload under the "fileUploads" key,
     * with the user and device parameters, and parses the reply as AttachRespData.
     */
    private void uploadFile(ChatMessage chatMsg) {
        FileMessageBody fileMessageBody = (FileMessageBody) chatMsg.getBody();
        File uploadFile = new File(fileMessageBody.getLocalFileUrl());
        Map uploadParams = new HashMap();
        uploadParams.put("uid", BaseCommonUtil.getUid() + "");
        uploadParams.put("fileName", uploadFile.getName());
        uploadParams.put("appVer", DeviceUtil.getAppVer(IMGlobal.context));
        uploadParams.put("appType", BaseCommonUtil.APP_TYPE + "");
        uploadParams.put("os", "Android");
        uploadParams.put("osType", DeviceUtil.getDeviceName());
        uploadParams.put("deviceUUID", DeviceUtil.getDeviceUUID(IMGlobal.context));
        Map<String, File> fileUploads = new HashMap<>();
        fileUploads.put("fileUploads", uploadFile);
        UploadSingleFileModel uploadModel = new UploadSingleFileModel();
        uploadModel.setBaseUrl(NetworkActionUtil.getGwBaseUrl(this));
        uploadModel.setMethodType(HttpMethodType.POST);
        uploadModel.setExtraParams(uploadParams);
        uploadModel.setFile(uploadFile);
        uploadModel.setFileKey("fileUploads");
        uploadModel.setUrl("api/chat/1.0/im_upload");
        uploadModel.settClass(AttachRespData.class);
        // The observer keeps the message, so the upload result can fill in its URLs and drive
        // success or failure.
        uploadModel.setObserver(new UploadSubscriber(this, chatMsg));
        NetworkActionUtil.uploadSingleFile(getApplicationContext(), uploadModel);
    }

    /**
     * The network is checked before anything is saved. The photo at mPhotoPath is processed on io
     * and the new message is tracked and listed on the main thread.
     */
    private void HandleCameraSend() {
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }

        Observable.create(new ObservableOnSubscribe<ChatMessage>() {
            @Override
            public void subscribe(ObservableEmitter<ChatMessage> e) throws Exception {
                // saveBigPic gives the path of the saved copy, and that path is the one uploaded.
                String filename = BitmapUtil.saveBigPic(getApplicationContext(), mPhotoPath);
                ChatMessage chatMsg = ChatMessageUtil.createChatMessage("Image", chatGroup
                        .getGroupId());
                imageHandleAndSend(chatMsg, filename);
                e.onNext(chatMsg);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<ChatMessage>() {
            @Override
            public void accept(ChatMessage chatMsg) throws Exception {
                fileSending.put(chatMsg.getClientMsgId(), System.currentTimeMillis());
                startTimeCount();
                mAdapter.addData(chatMsg);
                int pos = mAdapter.getData().size();
                rvList.scrollToPosition(pos - 1);
            }
        });
    }

    /**
     * Each selected path is saved, turned into an image message and uploaded on io; all messages
     * are then tracked and added to the list together.
     */
    private void HandleGallerySend(final ArrayList<String> mSelectedImage) {
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> e) throws Exception {
                List<ChatMessage> chatMessages = new ArrayList<ChatMessage>();
                for (int i = 0; i < mSelectedImage.size(); i++) {
                    String image = mSelectedImage.get(i);
                    String filename = BitmapUtil.saveBigPic(getApplicationContext(), image);
                    ChatMessage chatMsg = ChatMessageUtil.createChatMessage("Image", chatGroup.getGroupId());
                    imageHandleAndSend(chatMsg, filename);
                    chatMessages.add(chatMsg);
                }
                e.onNext(chatMessages);
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Consumer<Object>() {
            @Override
            public void accept(Object o) throws Exception {
                List<ChatMessage> chatMessages = (List<ChatMessage>) o;
                for (ChatMessage chatMessage : chatMessages) {
                    fileSending.put(chatMessage.getClientMsgId(), System.currentTimeMillis());
                    // Called once per image, but only the first call creates a timer; the rest
                    // return at once.
                    startTimeCount();
                }
                mAdapter.addData(chatMessages);
                int pos = mAdapter.getData().size();
                rvList.scrollToPosition(pos - 1);
            }
        });
    }

    /**
     * Public and weakly bound. It fills the uploaded URLs into the message body and sends it,
     * unless the timeout already marked it failed.
     */
    public static class UploadSubscriber implements Observer<AttachRespData> {
        WeakReference<NewChatActivity> activityWR;
        ChatMessage chatMsg;

        public UploadSubscriber(NewChatActivity activity, ChatMessage chatMsg) {
            this.chatMsg = chatMsg;
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        @Override
        public void onNext(AttachRespData attachRespData) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            NewChatActivity mActivity = activityWR.get();

            if (chatMsg.getType().equals("Image")) {
                try {
                    ImageMessageBody imageMessageBody = (ImageMessageBody) chatMsg.getBody();
                    imageMessageBody.setFileUrl(attachRespData.getFileUrl());
                    imageMessageBody.setFileSize(attachRespData.getFileSize());
                    imageMessageBody.setThumbnail(attachRespData.getThumbnail());

                    // State 5 means the timer failed this upload before the result came, so it
                    // goes to failedProcess instead of being sent.
                    if (chatMsg.getSent() == 5) {
                        mActivity.failedProcess(chatMsg, false);
                        return;
                    }
                    mActivity.fileSendSuccess(chatMsg);
                } catch (Exception e) {
                    // A body that cannot be cast or filled marks the upload failed like a network
                    // error.
                    mActivity.failedProcess(chatMsg, true);
                    e.printStackTrace();
                }
            } else if (chatMsg.getType().equals("Audio")) {
                try {
                    AudioMessageBody audioMessageBody = (AudioMessageBody) chatMsg.getBody();
                    audioMessageBody.setFileUrl(attachRespData.getFileUrl());

                    if (chatMsg.getSent() == 5) {
                        mActivity.failedProcess(chatMsg, false);
                        return;
                    }
                    mActivity.fileSendSuccess(chatMsg);
                } catch (Exception e) {
                    mActivity.failedProcess(chatMsg, true);
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            // Upload errors mark the message failed unless the activity is gone.
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            activityWR.get().failedProcess(chatMsg, true);
        }

        @Override
        public void onComplete() {
        }
    }

    private AttachReqData getDetail(String uploadFilePath) {
        File uploadFile = new File(uploadFilePath);
        AttachReqData detail = new AttachReqData();
        detail.setFileName(uploadFile.getName());
        detail.setUserToken(BaseCommonUtil.getToken());
        detail.setUserName(BaseCommonUtil.getUid() + "");
        return detail;
    }

    // 发送文字
    private void sendTextMsg() {
        // Requires a network. The input, with emoji converted to their text form, is sent and the
        // field cleared; empty input only shows a toast.
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        JkysLog.d("exist", "sendTextMsg");
        // ParseEmojiMsgUtil turns the field's emoji spans into the text form that is sent.
        String msg = ParseEmojiMsgUtil.convertToMsg(mEtInput.getText());
        if (!TextUtils.isEmpty(msg)) {
            sendTextMsg(msg);
            mEtInput.setText("");
        } else {
            Toast.makeText(this, "消息不能为空，请输入", Toast.LENGTH_SHORT).show();
        }
    }

    // 本地发送消息
    private void sendMsg(ChatMessage chatMessage) {
        // Sends first, then starts receipt tracking, lists the message, closes the more menus,
        // handles the reply reward and scrolls to the end.
        manager.sendChatMessage(chatMessage);
        msgSending.put(chatMessage.getClientMsgId(), System.currentTimeMillis());
        startTimeCount();
        mAdapter.addData(chatMessage);
        mLlMoreContainerOne.setVisibility(View.GONE);
        mLlMoreContainer.setVisibility(View.GONE);
        onDoctorReplyReward();
        int pos = mAdapter.getData().size();
        rvList.scrollToPosition(pos - 1);
    }

    // 只写入本地数据库，不经消息通道发送
    private void sendMsgOnlyUpdateDB(ChatMessage chatMessage) {
        // Marked state 1 at once and never added to msgSending, so the timer does not fail it.
        chatMessage.setSent(1);
        mAdapter.addData(chatMessage);
        mLlMoreContainerOne.setVisibility(View.GONE);
        mLlMoreContainer.setVisibility(View.GONE);
        IMManager.getInstance().sendMsgOnlyUpdateDB(chatMessage);
        onDoctorReplyReward();
        int pos = mAdapter.getData().size();
        rvList.scrollToPosition(pos - 1);
    }

    private void sendTextMsg(String content) {
        // Texts of 2000 characters or more are refused: 1999 characters send, 2000 do not.
        if (content.length() >= 2000) {
            Toast("最大字数不能超过2000");
            return;
        }

        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("Text", chatGroup.getGroupId());
        // 发送
        ((TextMessageBody) chatMessage.getBody()).setText(content);
        manager.sendChatMessage(chatMessage);
        msgSending.put(chatMessage.getClientMsgId(), System.currentTimeMillis());
        startTimeCount();
        mAdapter.addData(chatMessage);
        int pos = mAdapter.getData().size();
        rvList.scrollToPosition(pos - 1);
        onDoctorReplyReward();
    }


    /**
     * 更新分享到聊天
     */
    public ChatMessage sendRichLinkMsg(RichLinkModel richLinkModel) {
        // Logo 1 is used for shared links, 2 for prescription cards. The message is tracked like
        // any sent text and returned.
        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("RichLink", richLinkModel, chatGroup.getGroupId());
        RichLickBody richLickBody = (RichLickBody) chatMessage.getBody();
        richLickBody.setLogo(1);
        manager.sendChatMessage(chatMessage);
        msgSending.put(chatMessage.getClientMsgId(), System.currentTimeMillis());//开始发送倒计时
        startTimeCount();
        mAdapter.addData(chatMessage);
        int pos = mAdapter.getData().size();
        rvList.scrollToPosition(pos - 1);
        onDoctorReplyReward();
        return chatMessage;
    }

    /**
     * The card uses type "RichLink_UnSend" and state 1 and is only appended to the given list;
     * nothing is sent or stored here.
     */
    public void addUnSendRichLinkMsg(RichLinkModel richLinkModel, List<ChatMessage> allMessages) {
        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("RichLink_UnSend", richLinkModel, chatGroup.getGroupId());
        RichLickBody richLickBody = (RichLickBody) chatMessage.getBody();
        richLickBody.setLogo(1);
        chatMessage.setSent(1);
        allMessages.add(chatMessage);
    }

    /**
     * Removes an unsent card by id match; a card no longer listed is ignored.
     */
    public void removeRichLinkUnSendMsg(ChatMessage chatMessage) {
        int pos = getPosition(chatMessage, mAdapter.getData());
        if (pos >= 0) {
            mAdapter.remove(pos);
        }
    }

    /**
     * Copies the recipe's title, description, icon and id into a Template body and sends it with
     * receipt tracking.
     */
    private void sendTemplateMsg(HealthRecipePojo pojo) {
        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("Template", chatGroup.getGroupId());
        HealthTemplateBody body = (HealthTemplateBody) chatMessage.getBody();
        body.setTitle(pojo.getTitle());
        body.setDesc(pojo.getDesc());
        body.setImIconImg(pojo.getImIconImg());
        body.setTemplateId(pojo.getId());
        // 发送
        manager.sendChatMessage(chatMessage);
        msgSending.put(chatMessage.getClientMsgId(), System.currentTimeMillis());
        startTimeCount();
        mAdapter.addData(chatMessage);
        int pos = mAdapter.getData().size();
        rvList.scrollToPosition(pos - 1);
        mLlMoreContainerOne.setVisibility(View.GONE);
        mLlMoreContainer.setVisibility(View.GONE);
        onDoctorReplyReward();
    }

    /********************************************** Msg To DB **************************************************************/

    private void onDoctorReplyReward() {

        // Callers that asked through the intent are told of every send through IMEvent, regardless
        // of app type.
        if (isNeedNotifyCaller) {
            EventBus.getDefault().post(new IMEvent());
        }

        if (IMGlobal.TYPE != IMGlobal.DOCTOR) return;

        // The reward fires once per screen for doctor apps outside service sessions; isReply is
        // saved in instance state so recreation does not repeat it.
        if (isReply) return;

        isReply = true;

        if (isServiceSession) {

        } else {
            if (null != IMController.getInstance().getTaskRewardCallback()) {
                IMController.getInstance().getTaskRewardCallback().onReward(1);
            }

        }
    }

    /**
     * True when a listed message has the same client id.
     */
    private boolean repeatMsg(ChatMessage chatMessage) {
        List<ChatMessage> allMessages = mAdapter.getData();
        for (ChatMessage message : allMessages) {
            if (message.getClientMsgId() == chatMessage.getClientMsgId())
                return true;
        }
        return false;
    }

    /**
     * Drops messages for other groups, walking backwards so removal does not skip entries.
     * Messages with no group attached are kept. In the background they wait in mUnHandledListData
     * until onResume.
     */
    @Override
    public void onMessage(List<ChatMessage> chatMessages, int id) {
        if (chatMessages == null) {
            return;
        }
        // 过滤其他群的消息
        ChatMessage chatMessage;
        for (int i = chatMessages.size() - 1; i >= 0; i--) {
            chatMessage = chatMessages.get(i);
            if (chatMessage.getChatGroup() == null) {
                continue;
            }
            if (chatMessage.getChatGroup().getGroupId() != chatGroup.getGroupId()) {
                chatMessages.remove(i);
            }
        }

        if (!BaseCommonUtil.isAppOnForeground) {
            mUnHandledListData.addAll(chatMessages);
            // 不在前台显示
        } else {
            if (chatGroup == null) return;
            onMessageProcess(chatMessages);
        }
    }

    // 收到消息处理
    public void onMessageProcess(List<ChatMessage> chatMessages) {
        // Incoming messages are added when new or redrawn when already listed; "REV" receipts mark
        // the sent message as delivered. Each processed id leaves msgSending so the timer will not
        // fail it, and one user query follows when needed.
        JkysLog.e("IMTAG", "onMessageProcess");
        if (chatMessages == null || chatMessages.size() == 0) return;
        ChatMessage chatMessage;
        boolean needUpdateUserInfo = false;
        for (int i = 0; i < chatMessages.size(); i++) {
            chatMessage = chatMessages.get(i);
            if (chatGroup != null && chatMessage.getGroupId() != chatGroup.getGroupId()) continue;

            // Any type other than "REV" is treated as content to show.
            if (!"REV".equals(chatMessage.getType())) {// 收到消息
                if (getPosition(chatMessage, mAdapter.getData()) < 0) {
                    if (toUserProcess(chatMessage)) {
                        needUpdateUserInfo = true;
                    }
                    mAdapter.addData(chatMessage);
                } else {
                    updateUI(chatMessage);
                }

                // A "Finish" message ends the consultation: the patient sees the start bar again
                // and the doctor does not.
                if (chatMessage.getType().equals("Finish")) { // 结束咨询的消息
                    if (chatGroup != null && BaseCommonUtil.getUid() == chatGroup.getPatientId()) { // 病人
                        startChatLL.setVisibility(View.VISIBLE);
                    } else {
                        startChatLL.setVisibility(View.GONE); // 医生
                    }
                    // An existing order status is replaced by an empty one, so later actions do
                    // not use the finished order.
                    if (orderAdvisoryInfo != null) {
                        orderAdvisoryInfo = new OrderAdvisoryInfo();
                    }
                }

            } else {// 消息回执
                JkysLog.e("IMTAG_crash", "更新UI状态");
                // update ui state
                updateSendStateToSucess(chatMessage);
            }

            // 清除消息队列
            msgSending.remove(chatMessage.getClientMsgId());
        }
        if (needUpdateUserInfo) {
            batchQueryUsersInfo();
        }
    }

    /**
     * 发送成功，修改发送消息的状态
     */
    public void updateSendStateToSucess(ChatMessage chatMessage) {
        // update ui state
        List<ChatMessage> allMessages = mAdapter.getData();
        ChatMessage _chatMessage;
        for (int i = allMessages.size() - 1; i >= 0; i--) {
            _chatMessage = allMessages.get(i);
            // Matches by server id when non-zero, otherwise by client id, from the newest end; the
            // first match becomes state 1 and only that row is redrawn.
            if ((chatMessage.getServerMsgId() != 0 &&
                    chatMessage.getServerMsgId() == _chatMessage.getServerMsgId())
                    || (chatMessage.getClientMsgId() != 0 &&
                    chatMessage.getClientMsgId() == _chatMessage.getClientMsgId())) {
                _chatMessage.setSent(1);
                mAdapter.notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Uses the same matching as updateSendStateToSucess; ids of 0 never match. Returns the index
     * counted from the start, or -1.
     */
    public int getPosition(ChatMessage chatMessage, List<ChatMessage> allMessages) {
        int i;
        for (i = allMessages.size() - 1; i >= 0; i--) {
            ChatMessage _chatMessage = allMessages.get(i);
            if ((chatMessage.getServerMsgId() != 0 &&
                    chatMessage.getServerMsgId() == _chatMessage.getServerMsgId())
                    || (chatMessage.getClientMsgId() != 0 &&
                    chatMessage.getClientMsgId() == _chatMessage.getClientMsgId())) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Sends a SysText message with receipt tracking and lists it; the message is returned.
     */
    private ChatMessage autoSendSysText(String text) {
        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("SysText", chatGroup.getGroupId());
        ((TextMessageBody) chatMessage.getBody()).setText(text);
        manager.sendChatMessage(chatMessage);
        msgSending.put(chatMessage.getClientMsgId(), System.currentTimeMillis());
        startTimeCount();
        mAdapter.addData(chatMessage);
        int pos = mAdapter.getData().size();
        rvList.scrollToPosition(pos - 1);
        return chatMessage;
    }

    /********************************************** Msg To DB **************************************************************/

    private final static int MAX_MSG_LEN = 2000;

    /**
     * These codes equal HandleMsgType's values 9 and 6, so messages built with either set reach
     * the same cases in MyHandler.
     */
    private final static int UI_REFRESH = 9;
    private final static int TYPE_RESEND_TEXT = 6;
    private static final int TYPE_FIND_DOCTOR = 256;

    /**
     * Created during construction on the main thread, so its messages are handled on the main
     * thread.
     */
    Handler mUIHandler = new MyHandler(this);

    /**
     * Static with a weak reference, so queued messages do not keep a closed screen in memory; once
     * the activity is gone, messages are dropped.
     */
    private static class MyHandler extends Handler {
        private WeakReference<NewChatActivity> mActivityWR;

        public MyHandler(NewChatActivity activity) {
            mActivityWR = new WeakReference<>(activity);
        }

        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            final NewChatActivity activity = mActivityWR.get();
            if (activity == null) return;
            NewChatListAdapter adapter = (NewChatListAdapter) activity.mAdapter;
            switch (msg.what) {
                case UI_REFRESH:
                    adapter.setItem((ChatMessage) msg.obj);
                    break;
                case TYPE_RESEND_TEXT:
                    // 重发消息
                    activity.resendMsg((ChatMessage) msg.obj);
                    break;

                case TYPE_FIND_DOCTOR:

                    List<UserInfo> list = (ArrayList<UserInfo>) msg.obj;
                    // An empty user list changes nothing.
                    if (list.size() == 0) return;
                    activity.updateMessageList(list);

                    groupProcess(activity, adapter, list);
                    break;
                default:
                    break;
            }
        }

        /**
         * Updates the group's patient or doctor name and avatar from the answered users, refreshes
         * the adapter and title, and writes the group to the database only when a name changed.
         */
        private void groupProcess(NewChatActivity activity, NewChatListAdapter adapter, List<UserInfo> list) {
            boolean isUpdateGroup = false;

            // 处理查询到的用户信息
            for (UserInfo userInfo : list) {
                // false marks the uid as answered, so batchQueryUsersInfo does not ask for it
                // again.
                activity.uidsMap.put(userInfo.getUid(), false); // 标识为已查询

                if (userInfo.getUid() == activity.chatGroup.getPatientId()) {
                    if (activity.chatGroup.getPatientName() == null || !activity.chatGroup.getPatientName().equals(userInfo.getNickName())) {
                        isUpdateGroup = true;
                    }
                    activity.chatGroup.setPatientName(userInfo.getNickName());
                    activity.chatGroup.setPatientAvatar(userInfo.getAvatar());
                } else if (userInfo.getUid() == activity.chatGroup.getDoctorId()) {
                    if (activity.chatGroup.getDoctorName() == null || !activity.chatGroup.getDoctorName().equals(userInfo.getNickName())) {
                        isUpdateGroup = true;
                    }
                    activity.chatGroup.setDoctorName(userInfo.getNickName());
                    activity.chatGroup.setDoctorAvatar(userInfo.getAvatar());
                }
            }
            adapter.setChatGroup(activity.chatGroup);
            activity.setTitle();

            // The database write runs on io, off the main thread that handles this message.
            if (isUpdateGroup) {
                Observable.create(new ObservableOnSubscribe<Object>() {
                    @Override
                    public void subscribe(ObservableEmitter<Object> e) throws Exception {
                        ChatGroupDBService.getInstance().update(activity.chatGroup);
                    }
                }).subscribeOn(Schedulers.io()).observeOn(Schedulers.io()).subscribe();
            }
        }
    }

    /**
     * Remembers which message to resend and shows the resend popup centred on the send button; the
     * popup's click reaches onClick.
     */
    private void resendMsg(ChatMessage item) {
        mResendItem = item;
        resendDialogView.showAtLocation(mBtnSend, Gravity.CENTER, 0, 0);
    }

    /**
     * 当前点击的重发消息
     */
    private ChatMessage mResendItem;

    // soft keyboard input.
    View.OnTouchListener inputTouch = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View view, MotionEvent motionEvent) {
            mLlMoreContainer.setVisibility(View.GONE);
            mLlMoreContainerOne.setVisibility(View.GONE);
            addFaceToolView.setVisibility(View.GONE);
            // Returning false lets the input field still take focus and open the keyboard after
            // the panels close.
            return false;
        }
    };

    TextWatcher mOnTextChanged = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
        }

        @Override
        public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

        }

        @Override
        public void afterTextChanged(Editable editable) {
            // Any text shows the send button and hides the more icon; empty text reverses this.
            if (editable.toString().length() > 0) {
                mAnimControllerZoomIn.play(mBtnSend, View.VISIBLE);
                mAnimControllerZoomOut.play(mIvMore, View.GONE);
            } else {
                mAnimControllerZoomIn.play(mBtnSend, View.GONE);
                mAnimControllerZoomOut.play(mIvMore, View.VISIBLE);
            }
        }
    };

    /**************************************** face **************************************************/
    SelectFaceHelper.OnFaceOprateListener mOnFaceOprateListener = new SelectFaceHelper.OnFaceOprateListener() {

        @Override
        public void onFaceSelected(SpannableString spanString) {
            if (spanString != null) {
                mEtInput.append(spanString);
            }
        }

        // tail runs from one before the cursor to the end, so it equals "]" only when the cursor
        // is at the end right after a "]". Then everything back to the last "[" is removed, for
        // example "hi[smile]" becomes "hi". Otherwise one character is removed.
        @Override
        public void onFaceDeleted() {
            int selection = mEtInput.getSelectionStart();
            String text = mEtInput.getText().toString();
            if (selection > 0) {
                String tail = text.substring(selection - 1);
                if ("]".equals(tail) && text.lastIndexOf("[") >= 0) {
                    int start = text.lastIndexOf("[");
                    int end = selection;
                    mEtInput.getText().delete(start, end);
                    return;
                }
                mEtInput.getText().delete(selection - 1, selection);
            }
        }
    };

    /**************************************** face **************************************************/


    /********************************************** touch **************************************************************/
    private View.OnKeyListener mOnEnter = new View.OnKeyListener() {

        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Enter sends on key down and is consumed, so it neither inserts a newline nor sends a
            // second time on key up.
            if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_DOWN) {
                sendTextMsg();
                return true;
            }
            return false;
        }
    };


    View.OnTouchListener mToSpeakListener = new View.OnTouchListener() {
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    recordSound();
                    break;
                case MotionEvent.ACTION_UP:
                    // Only recordings longer than 300 ms and shorter than 60 s are sent: 250 ms or
                    // 60 s is discarded, 5 s is sent.
                    if (mAudioRecordPlayerUtil.getRecordMilliseconds() > 300 && mAudioRecordPlayerUtil.getRecordMilliseconds() < 60000) {
                        sendSoundFile();
                    } else {
                        mViewRecordingContainer.setVisibility(View.GONE);
                        mAudioRecordPlayerUtil.stopRecording();
                    }
                    break;
                case MotionEvent.ACTION_CANCEL:
                    mViewRecordingContainer.setVisibility(View.GONE);
                    mAudioRecordPlayerUtil.stopRecording();
                    break;
                default:
                    break;
            }
            // Always consumes the event so the button keeps receiving the move and up events for
            // the gesture.
            return true;
        }
    };


    /********************************************** touch **************************************************************/

    private static enum MoreState {

        /**
         * The first state means the more menu is closed and the next tap opens it; the second
         * means it is open.
         */
        More,

        Input,
    }

    /**
     * Which input is shown: the text field or the hold-to-talk button.
     */
    private static enum InputState {

        Text,
        Voice,
    }

    private AudioRecordPlayUtil.OnInfoListener mOnAudioInfoListener = new AudioRecordPlayUtil.OnInfoListener() {

        @Override
        public void onVolume(int volume) {
        }

        @Override
        public void onMaxFileSize() {
        }

        @Override
        public void onMaxDuration() {
            // A recording that reaches the helper's maximum length is sent as if the button had
            // been released.
            sendSoundFile();
        }

        @Override
        public void onPlayCompletion() {
            ((NewChatListAdapter) mAdapter).clientMsgIdByPlaying = -1L;
            mAudioRecordPlayerUtil.stopPlaying();
            // The animation is stopped directly on the main thread and posted to it from any other
            // thread.
            if (Looper.myLooper() == Looper.getMainLooper()) {
                AudioPlayingAnimation.stop();
            } else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        AudioPlayingAnimation.stop();
                    }
                });
            }
        }
    };

    /**
     * Public codes for messages posted to mUIHandler; they match UI_REFRESH and TYPE_RESEND_TEXT.
     */
    public interface HandleMsgType {
        int TYPE_RESEND_TEXT = 6;
        int TYPE_UI_REFRESH = 9;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Only the first permission and its first result are checked. Granted storage opens the
        // picker and granted camera restarts capture; granted audio does nothing, so the user
        // presses again.
        isRequestPermissionsResultProcessed = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (null == permissions || permissions.length == 0) return;
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startPhotoSelectedThumbnailActivity();
            } else {
                permissionsResultProcess(grantResults[0], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        } else if (permissions[0].equals(Manifest.permission.CAMERA)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                startCamera();
            } else {
                permissionsResultProcess(grantResults[0], "拍照", Manifest.permission.CAMERA);
            }
        } else if (permissions[0].equals(Manifest.permission.RECORD_AUDIO)) {
            if (grantResults[0] != PackageManager.PERMISSION_GRANTED) {
                permissionsResultProcess(grantResults[0], "录音", Manifest.permission.RECORD_AUDIO);
            }
        }
    }

    /****************************************startGallery*********************************************************/

    private void startGallery() {
        mLlMoreContainerOne.setVisibility(View.GONE);
        mLlMoreContainer.setVisibility(View.GONE);
        if (PermissionUtil.checkWriteStoragePermission(this)) {
            startPhotoSelectedThumbnailActivity();
        }
    }

    /**
     * The picker is limited to one image with no camera entry, and it answers with RESULT_SELECTED.
     */
    private void startPhotoSelectedThumbnailActivity() {
        Intent intent = new Intent(this, PhotoSelectedThumbnailActivity.class);
        intent.putExtra("maxImageSelectCount", 1);
        intent.putExtra("isShowTakePhoto", false);
        startActivityForResult(intent, REQ_FROM_GALLERY);
    }

    /****************************************startCamera*********************************************************/

    private void startCamera() {
        mLlMoreContainerOne.setVisibility(View.GONE);
        mLlMoreContainer.setVisibility(View.GONE);
        // The returned photo path is kept for the PHOTO_CODE result.
        mPhotoPath = ImagePermissionUtil.takePhotoCheckSelfPermission(this, ImageUtil.PHOTO_CODE);
    }


    /****************************************RECORD_AUDIO*********************************************************/

    private void recordSound() {

        // Recording starts only when PermissionUtil reports the audio permission as held.
        if (PermissionUtil.checkAudioPermission(this)) {
            startRecord();
        }
    }

    private void startRecord() {
        if (mAudioRecordPlayerUtil.isPlaying()) {
            mAudioRecordPlayerUtil.stopPlaying();
            AudioPlayingAnimation.stop();
        }
        // Each recording gets a random file name, so a new take never overwrites an earlier file.
        mAudioRecordPlayerUtil.setFileName(UUID.randomUUID().toString() + ".amr");
        int state = mAudioRecordPlayerUtil.startRecording();
        // A positive state is a failure: on Android M and later, 1 offers the microphone settings
        // dialog and 2 the storage one. Zero or below shows the recording indicator.
        if (state > 0) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                if (state == 1) {
                    PermissionUtil.showSpecialPermissionsJumpDialog(this, "麦克风");
                } else if (state == 2) {
                    PermissionUtil.showSpecialPermissionsJumpDialog(this, "存储");
                }
            }
        } else {
            showRecordingImage();
        }
    }

    private void showRecordingImage() {
        try {
            mViewRecordingContainer.setVisibility(View.VISIBLE);
            AnimationDrawable ad = (AnimationDrawable) mImageViewRecordingIndicator.getBackground();
            ad.start();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stops recording and hides the indicator before anything else, then checks the network. The
     * file is checked, described, uploaded and saved on io, and the message is listed on the main
     * thread.
     */
    private void sendSoundFile() {
        mViewRecordingContainer.setVisibility(View.GONE);
        mAudioRecordPlayerUtil.stopRecording();
        if (!NetworkUtil.isNetworkAvailable()) {
            Toast.makeText(this, "网络异常,请稍后重试", Toast.LENGTH_SHORT).show();
            return;
        }
        Observable.create(new ObservableOnSubscribe<ChatMessage>() {
            @Override
            public void subscribe(ObservableEmitter<ChatMessage> e) throws Exception {
                final String mOutputFileName = mAudioRecordPlayerUtil.getOutputFileName();
                File file = new File(mOutputFileName);
                if (file.exists()) {
                    getDetail(mOutputFileName);
                    if (mAudioRecordPlayerUtil.getRecordMilliseconds() > 300) {
                        // The length is whole seconds, rounded down, with at least 1: 800 ms gives
                        // 1 and 4500 ms gives 4.
                        int audioLength = mAudioRecordPlayerUtil.getRecordMilliseconds() / 1000;
                        audioLength = audioLength <= 0 ? 1 : audioLength;
                        ChatMessage chatMessage = ChatMessageUtil.createChatMessage("Audio", chatGroup
                                .getGroupId());
                        AudioMessageBody audioMessage = (AudioMessageBody) chatMessage.getBody();
                        audioMessage.setLocalFileUrl(mOutputFileName);
                        audioMessage.setAudioLength(audioLength);

                        // 上传录音文件并入库
                        uploadFile(chatMessage);
                        manager.insertFileMsg(chatMessage);
                        e.onNext(chatMessage);
                    } else if (mAudioRecordPlayerUtil.getRecordMilliseconds() == -1) {
                        e.onError(new Exception("示例应用录音失败"));
                    }
                } else {
                    e.onError(new Exception("示例应用录音失败"));
                }
                e.onComplete();
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Observer<ChatMessage>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ChatMessage rsp) {
                // 发送时加入倒计时
                fileSending.put(rsp.getClientMsgId(), System.currentTimeMillis());
                startTimeCount();
                mAdapter.addData(rsp);
                int pos = mAdapter.getData().size();
                rvList.scrollToPosition(pos - 1);
            }

            @Override
            public void onError(Throwable e) {
                Toast.makeText(NewChatActivity.this, "示例应用录音失败", Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /****************************************setSendBtnVisible**********************************************/

    private void setSendBtnVisible(boolean visible) {
        // true shows the send button and hides both menus; false hides the send button and opens
        // the more menu, with the second row only for doctor apps.
        if (visible) {
            mBtnSend.setVisibility(View.VISIBLE);
            mLlMoreContainer.setVisibility(View.GONE);
            mLlMoreContainerOne.setVisibility(View.GONE);
        } else {
            mBtnSend.setVisibility(View.GONE);
            mLlMoreContainer.setVisibility(View.VISIBLE);
            if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                mLlMoreContainerOne.setVisibility(View.VISIBLE);
            }
        }
    }

    /**************************************** face **************************************************/
    private void sendEmoji() {
        // The face helper is created on first use. Each call toggles the panel; opening it hides
        // the keyboard and shows the send button.
        if (mFaceHelper == null) {
            mFaceHelper = new SelectFaceHelper(NewChatActivity.this, addFaceToolView);
            mFaceHelper.setFaceOpreateListener(mOnFaceOprateListener);
        }
        if (isVisbilityFace) {//隐藏表情选择框
            isVisbilityFace = false;
            addFaceToolView.setVisibility(View.GONE);
            setSendBtnVisible(isVisbilityFace);
            mBtnSend.setVisibility(View.GONE);
            mLlMoreContainer.setVisibility(View.GONE);
            mLlMoreContainerOne.setVisibility(View.GONE);
        } else {//显示表情选择框
            isVisbilityFace = true;
            addFaceToolView.setVisibility(View.VISIBLE);
            displayInputMethod(false);
            setSendBtnVisible(isVisbilityFace);
            mBtnSend.setVisibility(View.VISIBLE);
            mLlMoreContainer.setVisibility(View.GONE);
            mLlMoreContainerOne.setVisibility(View.GONE);
        }
    }

    /**************************************** face **************************************************/

    /********************************************** 活动控制 **************************************************************/

    private void switchToMoreState() {
        // Toggles the more menu. Opening it closes the face panel and the keyboard, and doctor
        // apps also get the second row.
        switch (mMoreState) {
            case More:
                mMoreState = MoreState.Input;
                mLlMoreContainer.setVisibility(View.VISIBLE);
                if (IMGlobal.TYPE == IMGlobal.DOCTOR) {
                    mLlMoreContainerOne.setVisibility(View.VISIBLE);
                }
                addFaceToolView.setVisibility(View.GONE);
                displayInputMethod(false);
                break;
            case Input:
                mMoreState = MoreState.More;
                mLlMoreContainer.setVisibility(View.GONE);
                mLlMoreContainerOne.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    private void switchToInputState() {
        mLlMoreContainer.setVisibility(View.GONE);
        mLlMoreContainerOne.setVisibility(View.GONE);
        addFaceToolView.setVisibility(View.GONE);
        // Each switch closes the menus and face panel first. Voice mode hides the keyboard and
        // shows hold-to-talk; text mode brings the field and keyboard back.
        switch (mInputState) {
            case Text:
                mInputState = InputState.Voice;
                mBtnMicrophone.setImageResource(R.drawable.btn_chat_keyboard);
                mEtInput.setVisibility(View.GONE);
                mBtnInputVoice.setVisibility(View.VISIBLE);
                displayInputMethod(false);
                break;
            case Voice:
                mInputState = InputState.Text;
                mBtnMicrophone.setImageResource(R.drawable.btn_chat_microphone);
                mEtInput.setVisibility(View.VISIBLE);
                mBtnInputVoice.setVisibility(View.GONE);
                displayInputMethod(true);
                break;
            default:
                break;
        }
    }

    /**
     * true shows the keyboard for the input field; false hides it using the field's window token.
     */
    private void displayInputMethod(boolean showOrHide) {
        if (showOrHide) {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager.showSoftInput(mEtInput, 0);
            }
        } else {
            if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
                inputManager.hideSoftInputFromWindow(mEtInput.getWindowToken(), 0);
            }
        }
    }

    /********************************************** 活动控制 **************************************************************/

    @Override
    public IBinder asBinder() {
        return null;
    }

    @Override
    public void onStatusChanged(int status, String desc) {

    }

    /**
     * Replaces the held group with the session that has the same group id, so later reads see its
     * latest values; other sessions are ignored.
     */
    @Override
    public void onSession(List<ChatGroup> sessions) throws RemoteException {
        for (ChatGroup tmp : sessions) {
            if (tmp.getGroupId() == chatGroup.getGroupId()) {
                chatGroup = tmp;
                break;
            }
        }
    }

    @Override
    public void itemChildClick(BaseQuickAdapter adapter, View view, int position) {

    }

    @Override
    public void itemClick(BaseQuickAdapter adapter, View view, int position) {

    }
}
