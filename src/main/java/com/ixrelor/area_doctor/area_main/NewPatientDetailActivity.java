/*
 * Shows one patient's details to the doctor and offers remark editing, chat and report writing
 * from the header. onCreate reads the patient id from the intent and requests the patient's basic
 * info. MedicalListenerImpl then fills the header, builds the tab pages that match the disease
 * name, and syncs the cached name and avatar row in the local database. A later name-change event
 * reloads the info and repeats only the name sync. The edit-remark screen returns its text through
 * onActivityResult, which rebuilds the info line in the same way as the first load.
 */
package com.ixrelor.area_doctor.area_main;

import android.app.AlertDialog;
import android.content.ContentValues;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import com.google.android.material.tabs.TabLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import com.github.stuxuhai.jpinyin.PinyinHelper;
import com.welletix.action.IMActionUtil;
import com.welletix.action.OpenActionUtil;
import com.welletix.common.constants.DoctorConst;
import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;
import com.welletix.event.DeletePatientEvent;
import com.welletix.event.ModifyPatientEvent;
import com.welletix.event.ModifyPatientMaskNameEvent;
import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.patient_detail.NewPatientBaseInfoFragment;
import com.ixrelor.area_doctor.area_main.patient_detail.NewPatientKpiFragment;
import cn.daltevik.wentangdoctor.patient.fragment.NewPatientRecentSugarFragment;
import cn.daltevik.wentangdoctor.patient.activity.PatientCommentInfoActivity;
import com.ixrelor.area_doctor.area_main.patient_detail.OtherDiseaseFragment;
import com.ixrelor.area_doctor.area_main.patient_detail.PatientInfoPOJO;
import com.ixrelor.area_doctor.area_main.patient_detail.ThyroidFragment;
import com.ixrelor.area_doctor.area_main.patient_detail.ThyroidKpiFragment;
import com.ixrelor.area_doctor.area_outPatient.ReportWriteActivity;
import com.ixrelor.area_doctor.entity.DTReport;
import com.albebex.manager.MedicalApiManager;
import cn.daltevik.wentangdoctor.patient.bean.PatientResult;

import de.hdodenhof.circleimageview.CircleImageView;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.annotations.NonNull;
import io.reactivex.functions.Function;
import io.reactivex.observers.DisposableObserver;
import io.reactivex.schedulers.Schedulers;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Date;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.litepal.crud.DataSupport;

public class NewPatientDetailActivity extends BaseSetMainContentViewActivity implements TabLayout.OnTabSelectedListener {
    /**
     * Request code shared by edit_remark and onActivityResult; a result arriving under any other
     * code is ignored.
     */
    public static final int REQUESTCODE = 1003;
    /**
     * Extra key used both ways: it sends the current remark to DiseaseDescActivity and reads the
     * edited remark back.
     */
    public static final String DESC_MSG = "DESC_MSG";
    @BindView(R.id.patientName)
    TextView patientName;
    @BindView(R.id.patientInfo)
    TextView patientInfo;
    @BindView(R.id.patientType)
    TextView patientType;
    @BindView(com.welletix.action.R.id.standard)
    TextView standard;
    @BindView(R.id.avatar)
    CircleImageView avatar;
    @BindView(R.id.tabLayout)
    TabLayout tabLayout;
    @BindView(R.id.viewPager)
    ViewPager viewPager;
    @BindView(R.id.edit_remark)
    TextView editRemark;
    @BindView(com.welletix.logininfo.R.id.buy_service_iv)
    ImageView buy_service_iv;
    @BindView(com.welletix.logininfo.R.id.chuyuan_tag)
    TextView chuyuan_tag;
    @BindView(R.id.tv_send_msg)
    TextView tvSendMsg;
    @BindView(R.id.tv_report)
    TextView tvReport;
    /**
     * Patient id taken from the intent; it keys the info requests, the local database rows, the
     * chat group lookup and the report.
     */
    long mCid;
    /**
     * Filled once by the success listener and handed, by reference, to CodePagerAdapter, so its
     * order must match the tab titles array.
     */
    private List<Fragment> fragmentList = new LinkedList<>();
    CodePagerAdapter codePagerAdapter;
    PatientResult patientResult;
    PatientInfoPOJO pojo;
    /**
     * Read from the starting intent and only passed on to the chat screen.
     */
    private boolean isNeedNotifyCaller;
    /**
     * Set only when the patient's disease is neither thyropathy nor diabetes, which is the only
     * case where an edited remark is pushed into a fragment.
     */
    OtherDiseaseFragment otherFragment;
    /**
     * True for both non-diabetes layouts; onTabSelected uses it to shift tab positions so log
     * names still match page content.
     */
    private boolean isThyroid = false;
    /**
     * Intent flag "delete"; together with an unbound patient it makes the success listener remove
     * the local row and close the screen.
     */
    private boolean unbind_delete = false;

    @OnClick(R.id.edit_remark)
    void edit_remark(View v) {
        // Editing is allowed only after info has loaded, an auto disease exists and the patient is
        // bound; otherwise the tap does nothing.
        if (patientResult == null || patientResult.getAutoDisease() == null || !patientResult.isBinded()) {
            return;
        }
        Intent intent = new Intent(this, DiseaseDescActivity.class);
        intent.putExtra(DESC_MSG, patientResult.getAutoDisease().getDiseaseRemark());
        intent.putExtra(DoctorConst.CID, mCid);
        // The edited remark comes back through onActivityResult under REQUESTCODE.
        startActivityForResult(intent, REQUESTCODE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Runs for any result code as long as data is present, so a returned intent without
        // DESC_MSG writes a null remark.
        if (requestCode == REQUESTCODE && data != null) {
            String result = data.getStringExtra(DESC_MSG);
            if (patientResult == null || patientResult.getAutoDisease() == null) {
                return;
            }
            // The local model is updated first so the info line below shows the edited remark
            // instead of the type name.
            patientResult.getAutoDisease().setDiseaseRemark(result);
            String info = "";
            // Rebuilds the same text as the success listener: age, then a sex label only for codes
            // 1 or 2, then a disease part, e.g. age 45, sex 1 and a non-empty remark gives age,
            // male label and the remark.
            if (patientResult.getAge() >= 0) {
                info += patientResult.getAge() + "岁 ";
            }
            if (patientResult.getSex() == 1) {
                info += "男 ";
            } else if (patientResult.getSex() == 2) {
                info += "女 ";
            }
            if ("thyropathy".equals(patientResult.getAutoDiseaseName())) {
                editRemark.setVisibility(View.GONE);
                if (patientResult.getAutoDisease() != null) {
                    info += patientResult.getAutoDisease().getTypeName();
                }
            } else if (TextUtils.isEmpty(patientResult.getAutoDiseaseName()) || "diabetes".equals(patientResult.getAutoDiseaseName())) {
                editRemark.setVisibility(View.GONE);
                info += patientResult.getDiabetesType();
            } else if (patientResult.getAutoDisease() != null) {
                info += TextUtils.isEmpty(patientResult.getAutoDisease().getDiseaseRemark()) ? patientResult.getAutoDisease().getTypeName() : patientResult.getAutoDisease().getDiseaseRemark();
                editRemark.setVisibility(patientResult.isBinded() ? View.VISIBLE : View.GONE);
            }
            // When no part was added, e.g. negative age, sex 0 and an empty disease part, a
            // placeholder line is shown instead.
            if (info.trim().length() == 0) {
                info = "病人未完善健康档案";
            }
            patientInfo.setText(info);
            // otherFragment is null unless the other-disease layout was built, so in the other
            // layouts only the header changes.
            if (otherFragment != null) {
                otherFragment.setDiseaseType(result);
            }
        }
    }

    @OnClick(R.id.tv_send_msg)
    void sendMsg(View v) {
        if (patientResult == null) {
            return;
        }
        // The caller flag is put on the chat intent before either path, so it reaches the chat
        // screen both when the group is known locally and when it must be fetched.
        Intent chatIntent = IMActionUtil.getChatIntent(this);
        chatIntent.putExtra("isNeedNotifyCaller", isNeedNotifyCaller);
        ChatGroup chatGroup = IMActionUtil.queryGroupFromDB(getApplicationContext(), BaseCommonUtil.getUid(), mCid);
        // A group found in the local database is passed straight to the chat screen; otherwise
        // IMActionUtil.queryGroupAndJump does the lookup and navigation.
        if (chatGroup != null) {
            chatIntent.putExtra("chatGroup", chatGroup);
            startActivity(chatIntent);
        } else {
            IMActionUtil.queryGroupAndJump(context, chatIntent, mCid);
        }
    }

    @OnClick(R.id.tv_report)
    void sendReport(View v) {
        // A positive pending report id opens the writer at once; a missing result or an id of zero
        // or less first asks for confirmation.
        if (patientResult != null && patientResult.getPendingRptId() > 0) {
            startReportWrite();
        } else {
            showSureDialog();
        }
    }

    private void showSureDialog() {
        // The dialog is shown before its window content is replaced with the custom layout, and
        // cannot be cancelled by back or outside touch, so only the two buttons close it.
        final AlertDialog myDialog = new AlertDialog.Builder(NewPatientDetailActivity.this).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        TextView cancel = (TextView) myDialog.getWindow().findViewById(com.welletix.logininfo.R.id.tv_cancel);
        TextView sure = (TextView) myDialog.getWindow().findViewById(com.welletix.common_ptdt.R.id.tv_ok);
        TextView context = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);
        context.setText("该病人没有购买您的健康指导，确认填写吗？");
        cancel.setVisibility(View.VISIBLE);
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Confirming opens the writer even though no pending report id exists, so the
                // report carries the id as it stands, for example 0.
                startReportWrite();
                myDialog.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
            }
        });
    }

    /**
     * Builds a fresh DTReport from the loaded patient: the id is cast to int, the real name falls
     * back to the nickname when empty, and the due time is the current time in milliseconds.
     */
    private void startReportWrite() {
        if (patientResult != null) {
            DTReport report = new DTReport();
            report.setCid((int) mCid);
            report.setCname(
                    TextUtils.isEmpty(patientResult.getName()) ?
                            patientResult.getNickName() :
                            patientResult.getName());
            report.setDueTime(new Date().getTime());
            report.setRptId(patientResult.getPendingRptId());
            Intent intent = new Intent(this, ReportWriteActivity.class);
            intent.putExtra("showSaveFlag", true);
            intent.putExtra("DTReport", report);
            startActivity(intent);
        }
    }

    /**
     * Picks the display name by priority: mark name, then real name, then nickname, which is
     * returned even when it is also empty.
     */
    String getShowName(PatientResult pr) {
        String showName = "";
        if (!TextUtils.isEmpty(pr.getPatientMarkName()))
            showName = pr.getPatientMarkName();
        else if (!TextUtils.isEmpty(pr.getName()))
            showName = pr.getName();
        else
            showName = pr.getNickName();
        return showName;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_new_patient_detail);
        setTitle("病人详情");
        ButterKnife.bind(this);
        Bundle bundle = getIntent().getExtras();
        try {
            // The extra is turned into text and parsed, so a missing or non-numeric value is
            // caught and leaves mCid at its default of 0.
            mCid = Integer.valueOf(bundle.get(DoctorConst.CID) + "");
            unbind_delete = getIntent().getBooleanExtra("delete", false);
        } catch (NumberFormatException e) {
            e.printStackTrace();
        }
        // Only a negative id closes the screen before any request is made.
        if (mCid < 0) {
            finish();
            return;
        }
        isNeedNotifyCaller = bundle.getBoolean("isNeedNotifyCaller", false);
        // The listener holds the activity weakly, so a reply arriving after the screen is gone is
        // dropped.
        MedicalApiManager.getInstance().getPatientBasicInfo(new MedicalListenerImpl(this), mCid);
        // Registration happens after the early finish check, so an invalid id never registers;
        // onDestroy unregisters.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEvent(ModifyPatientMaskNameEvent event) {
        // Reloads basic info when a mark name changes elsewhere, replaces patientResult and reruns
        // only the name sync; errors are ignored and the tabs are not rebuilt.
        addRequestDispose(MedicalApiManager.getInstance().getPatientBasicInfo(new GWResponseListener() {
            @Override
            public void successResult(Serializable result, String resultMsg, int requestType, int reservedCode) {
                if (result != null) {
                    PatientResult patientResult = (PatientResult) result;
                    NewPatientDetailActivity.this.patientResult = patientResult;
                    changeNameByResult(NewPatientDetailActivity.this);
                }
            }

            @Override
            public void errorResult(Serializable result, String resultMsg, int requestType, int reservedCode) {
            }
        }, mCid));
    }

    /**
     * Sets the name label on the calling thread, then compares the locally cached row with the new
     * name and avatar and rewrites the row only when either differs.
     */
    private void changeNameByResult(final NewPatientDetailActivity activity) {
        if (activity == null && activity.patientName == null) {
            return;
        }
        activity.patientName.setText(getShowName(activity.patientResult));
        // observeOn moves onNext to the io scheduler, so the database reads and writes below run
        // off the main thread after the label has been set.
        Observable.just(getShowName(activity.patientResult))
                .observeOn(Schedulers.io())
                .subscribeWith(new DisposableObserver<String>() {
                    @Override
                    public void onNext(String s) {
                        PatientAlphabetDbModel tmpDbModel;
                        try {
                            // The row is the patient's among the doctor's (the program's patient
                            // model, kept by patientId and doctorId); the update below and the
                            // delete on unbind use the same key.
                            tmpDbModel = DataSupport.where("patientId = ? and doctorId = ?", "" + activity.mCid, "" + BaseCommonUtil.getUid()).findFirst(PatientAlphabetDbModel.class);
                            if (tmpDbModel == null) {
                                return;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            return;
                        }
                        // A null avatar URL or null stored field throws here and is caught, which
                        // ends the sync without touching the row.
                        try {
                            // 数据库中的头像地址和患者名字与最新得到的一致，不进行修改
                            if (activity.patientResult.getImgUrl().equals(tmpDbModel.getAvatar()) && s.equals(tmpDbModel.getPatientName())) {
                                return;
                            }
                        } catch (Exception e) {
                            return;
                        }
                        try {
                            ContentValues values = new ContentValues();
                            values.put("patientName", s);
                            values.put("avatar", activity.patientResult.getImgUrl());
                            // alphaBet holds the lowercase short pinyin of the name; an empty name
                            // is stored as "#".
                            String pinyin;// 处理姓名为空情况
                            if (TextUtils.isEmpty(s)) {
                                pinyin = "#";
                            } else {
                                pinyin = PinyinHelper.getShortPinyin(s).toLowerCase();
                            }
                            // The first character must be a letter or '#'; otherwise '#' is put in
                            // front, e.g. "9ab" is stored as "#9ab".
                            Pattern pattern = Pattern.compile("[a-zA-Z#]");
                            if (!pattern.matcher(pinyin.subSequence(0, 1)).matches()) {
                                pinyin = "#" + pinyin;
                            }
                            values.put("alphaBet", pinyin);
                            DataSupport.updateAll(PatientAlphabetDbModel.class, values, "patientId = ? and doctorId = ?", "" + activity.mCid, "" + BaseCommonUtil.getUid());
                            // Posted only after a successful update, so listeners reload the
                            // changed row.
                            EventBus.getDefault().post(new ModifyPatientEvent(activity.mCid));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
    }

    /**
     * Static nested listener with a weak reference, so the pending request does not keep a
     * finished activity alive; each callback must check get() first.
     */
    private static class MedicalListenerImpl implements GWResponseListener {
        WeakReference<NewPatientDetailActivity> activityWR;

        public MedicalListenerImpl(NewPatientDetailActivity activity) {
            this.activityWR = new WeakReference<>(activity);
        }

        @Override
        public void successResult(Serializable result, String resultMsg, int requestType, int reservedCode) {
            final NewPatientDetailActivity activity = activityWR.get();
            if (activity == null) {
                return;
            }
            PatientResult bean = (PatientResult) result;
            activity.patientResult = bean;
            // A null or non-PatientResult reply still overwrites the field; only the null case
            // stops the rest of the setup.
            if (activity.patientResult == null) {
                return;
            }
            // The right title button for editing the comment is added only when the result's
            // visible flag is set.
            if (activity.patientResult.isVisible()) {
                activity.getRightView("修改备注").setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        activity.startActivity(new Intent(activity, PatientCommentInfoActivity.class).putExtra(DoctorConst.CID, activity.mCid));
                    }
                });
            }

            OpenActionUtil.loadImage(activity, "http://static-image.example" + activity.patientResult.getImgUrl(),
                    activity.avatar, com.welletix.logininfo.R.drawable.social_new_avatar);
            // Runs the name sync on the first load too, so the local row catches up with the
            // server name and avatar.
            activity.changeNameByResult(activity);
            String info = "";
            if (activity.patientResult.getAge() >= 0) {
                info += activity.patientResult.getAge() + "岁 ";
            }
            if (activity.patientResult.getSex() == 1) {
                info += "男 ";
            } else if (activity.patientResult.getSex() == 2) {
                info += "女 ";
            }
            if ("thyropathy".equals(activity.patientResult.getAutoDiseaseName())) {
                activity.editRemark.setVisibility(View.GONE);
                if (activity.patientResult.getAutoDisease() != null) {
                    info += activity.patientResult.getAutoDisease().getTypeName();
                }
            } else if (TextUtils.isEmpty(activity.patientResult.getAutoDiseaseName()) || "diabetes".equals(activity.patientResult.getAutoDiseaseName())) {
                activity.editRemark.setVisibility(View.GONE);
                info += activity.patientResult.getDiabetesType();
            } else if (activity.patientResult.getAutoDisease() != null) {
                // Uses the remark when one exists and the type name otherwise, the same choice
                // onActivityResult makes.
                info += !TextUtils.isEmpty(activity.patientResult.getAutoDisease().getDiseaseRemark()) ? activity.patientResult.getAutoDisease().getDiseaseRemark() : activity.patientResult.getAutoDisease().getTypeName();
                activity.editRemark.setVisibility(activity.patientResult.isBinded() ? View.VISIBLE : View.GONE);
            }
            if (info.trim().length() == 0) {
                info = "病人未完善健康档案";
            }
            activity.patientInfo.setText(info);
            activity.patientType.setText(activity.patientResult.getSource());
            // A result equal to the marked text is shown in red with the item and result on
            // separate lines; any other result is joined to the item without a separator.
            if ("不达标".equals(activity.patientResult.getBloodTestResult())) {
                activity.standard.setTextColor(Color.parseColor("#FC6B53"));
                activity.standard.setText(activity.patientResult.getBloodItem() + "\n" + activity.patientResult.getBloodTestResult());
            } else {
                activity.standard.setText(activity.patientResult.getBloodItem() + activity.patientResult.getBloodTestResult());
            }
            // HbA1c is appended only when the disease name contains "diabetes" in any case and a
            // value exists, e.g. "6.5" adds a line HbA1c, non-breaking space, full-width colon,
            // then "6.5%".
            if (!TextUtils.isEmpty(activity.patientResult.getAutoDiseaseName()) && activity.patientResult.getAutoDiseaseName().toLowerCase().contains("diabetes") && !TextUtils.isEmpty(activity.patientResult.getHbA1c())) {
                activity.standard.append("\nHbA1c\u00A0\uFF1A" + activity.patientResult.getHbA1c() + "%");
            }
            // The service icon is hidden only when the service id is exactly 0.
            if (activity.patientResult.getServiceId() == 0) {
                activity.buy_service_iv.setVisibility(View.GONE);
            } else {
                activity.buy_service_iv.setVisibility(View.VISIBLE);
            }
            String chuyuan_tag_text = activity.patientResult.getPatientFlag();
            if (TextUtils.isEmpty(chuyuan_tag_text)) {
                activity.chuyuan_tag.setVisibility(View.GONE);
            } else {
                activity.chuyuan_tag.setVisibility(View.VISIBLE);
                // The tag shows at most two characters, e.g. "ABC" becomes "AB"; a single
                // character is kept as is.
                if (chuyuan_tag_text.length() >= 2) {
                    chuyuan_tag_text = chuyuan_tag_text.substring(0, 2);
                } else
                    chuyuan_tag_text = chuyuan_tag_text.substring(0, 1);
                activity.chuyuan_tag.setText(chuyuan_tag_text);
            }


            // Chooses the pages by disease name: thyropathy gives two tabs, an empty name or
            // diabetes gives three, any other name gives one; the titles array always matches the
            // fragments added.
            if ("thyropathy".equals(activity.patientResult.getAutoDiseaseName())) {
                activity.fragmentList.add(ThyroidFragment.newInstance(activity.mCid, activity.patientResult.getAutoDiseaseName()));
                activity.fragmentList.add(ThyroidKpiFragment.newInstance(activity.mCid, activity.patientResult.getAutoDiseaseName()));
                activity.codePagerAdapter = new CodePagerAdapter(activity.getSupportFragmentManager(), new String[]{"基本情况", "生化指标"}, activity.fragmentList);
                activity.tvReport.setVisibility(View.GONE);
                // With the report button hidden, the send button takes the primary color.
                activity.tvSendMsg.setTextColor(activity.getResources().getColor(com.welletix.jkysim.R.color.social_primary));
                activity.isThyroid = true;
            } else if (TextUtils.isEmpty(activity.patientResult.getAutoDiseaseName()) || "diabetes".equals(activity.patientResult.getAutoDiseaseName())) {
                NewPatientRecentSugarFragment pdFrag = NewPatientRecentSugarFragment.newInstance((int) activity.mCid);
                NewPatientBaseInfoFragment pdPatientInfoFrag = NewPatientBaseInfoFragment.newInstance((int) activity.mCid);
                activity.fragmentList.add(pdFrag);
                activity.fragmentList.add(pdPatientInfoFrag);
                NewPatientKpiFragment pdKpiFrag = NewPatientKpiFragment.newInstance((int) activity.mCid);
                activity.fragmentList.add(pdKpiFrag);
                activity.codePagerAdapter = new CodePagerAdapter(activity.getSupportFragmentManager(),
                        new String[]{"近14天SMBG", "基本情况", "生化指标"}, activity.fragmentList);
                activity.isThyroid = false;
            } else {
                activity.otherFragment = OtherDiseaseFragment.newInstance(activity.mCid,
                        activity.patientResult.getAutoDiseaseName());
                activity.fragmentList.add(activity.otherFragment);
                activity.codePagerAdapter = new CodePagerAdapter(activity.getSupportFragmentManager(),
                        new String[]{"基本情况"}, activity.fragmentList);
                activity.tvReport.setVisibility(View.GONE);
                // Set for this single-tab layout too, so its only tab logs as patient info.
                activity.isThyroid = true;
                // Show the guidance overlay only the first time for this patient and user
                Observable.create(new ObservableOnSubscribe<Boolean>() {
                    @Override
                    public void subscribe(ObservableEmitter<Boolean> emitter) throws Exception {
                        // The key joins the patient id and user id as strings, e.g. 12 and 345
                        // give "12345"; it is written before emitting, so the overlay appears only
                        // on the first visit.
                        String value = KeyValueDBService.getInstance().find("" + activity.mCid + BaseCommonUtil.getUid());
                        if (TextUtils.isEmpty(value)) {
                            KeyValueDBService.getInstance().put("" + activity.mCid + BaseCommonUtil.getUid(), "true");
                            emitter.onNext(true);
                        }
                    }
                }).subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new DisposableObserver<Boolean>() {
                            @Override
                            public void onNext(Boolean value) {
                                if (value && activity != null) {
                                    // The ViewStub is inflated once; tapping the inflated overlay
                                    // only hides it.
                                    ViewStub root = (ViewStub) activity.findViewById(R.id.guidance_viewstub);
                                    View rootView = root.inflate();
                                    rootView.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            v.setVisibility(View.GONE);
                                        }
                                    });
                                }
                            }

                            @Override
                            public void onError(Throwable e) {

                            }

                            @Override
                            public void onComplete() {

                            }
                        });
            }
            // A limit of 2 keeps every page alive, since no layout has more than three tabs.
            activity.viewPager.setAdapter(activity.codePagerAdapter);
            activity.viewPager.setOffscreenPageLimit(2);
            activity.tabLayout.addOnTabSelectedListener(activity);
            activity.tabLayout.setSelectedTabIndicatorColor(Color.parseColor("#FFFFFFFF"));
            activity.tabLayout.setTabTextColors(Color.parseColor("#333333"), Color.parseColor("#4991FD"));
            activity.tabLayout.setupWithViewPager(activity.viewPager);//将TabLayout和ViewPager关联起来
            activity.tabLayout.setTabMode(TabLayout.MODE_FIXED);
            // For an unbound patient opened with the delete flag, the local row is removed on the
            // io scheduler, then on the main thread a delete event is posted, a toast is shown and
            // the screen closes.
            if (!activity.patientResult.isBinded() && activity.unbind_delete) {
                Observable.just(1).observeOn(Schedulers.io()).map(new Function<Integer, Boolean>() {
                    @Override
                    public Boolean apply(Integer o) throws Exception {
                        DataSupport.deleteAll(PatientAlphabetDbModel.class, "patientId = ? and doctorId = ?",
                                "" + activityWR.get().mCid, "" + BaseCommonUtil.getUid());
                        return true;
                    }
                }).observeOn(AndroidSchedulers.mainThread()).subscribeWith(new DisposableObserver<Boolean>() {
                    @Override
                    public void onNext(@NonNull Boolean aBoolean) {
                        // The try covers the activity having been collected by the time this runs,
                        // when get() returns null.
                        try {
                            EventBus.getDefault().post(new DeletePatientEvent(activityWR.get().mCid));
                            Toast.makeText(BaseCommonUtil.context, "病人已取消关注", Toast.LENGTH_SHORT).show();
                            activityWR.get().finish();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onError(@NonNull Throwable e) {

                    }

                    @Override
                    public void onComplete() {

                    }
                });
            }
        }

        @Override
        public void errorResult(Serializable result, String resultMsg, int requestType, int reservedCode) {
            NewPatientDetailActivity activity = activityWR.get();
        }
    }

    @Override
    public void onTabSelected(TabLayout.Tab tab) {
        int position = tab.getPosition();
        // In both non-diabetes layouts the position is shifted by one so that log names match
        // content, e.g. thyroid tab 1 logs as the biochemical indicator and tab 0 logs as patient
        // info.
        switch (isThyroid ? position + 1 : position) {
            case 0:
                LogController.insertLog("event-14-smbg");
                break;
            case 1:
                LogController.insertLog("event-patient-info");
                break;
            case 2:
                LogController.insertLog("event-biochemical-indicator");
                break;
        }
    }

    @Override
    public void onTabUnselected(TabLayout.Tab tab) {

    }

    @Override
    public void onTabReselected(TabLayout.Tab tab) {

    }

    protected void onResume() {
        super.onResume();
        // Logs a page view on every resume, not just the first.
        LogController.insertLog("page-patient-detail");
    }

    /**
     * Serves fragments and titles by position from the caller's list and array; the titles array
     * must have at least as many entries as the list, or getPageTitle fails for the extra
     * positions.
     */
    public static class CodePagerAdapter extends FragmentPagerAdapter {
        private List<Fragment> fragments;
        private String[] tabTitles;

        public CodePagerAdapter(FragmentManager fragmentManager, String[] tabs,
                                List<Fragment> fragmentList) {
            super(fragmentManager);
            this.fragments = fragmentList;
            this.tabTitles = tabs;
        }

        @Override
        public Fragment getItem(int i) {
            return fragments.get(i);
        }

        @Override
        public int getCount() {
            return fragments.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return tabTitles[position];
        }
    }
}
