/*
 * Shows the signed-in doctor's "mine" page: a header with avatar, name, department and hospital,
 * plus rows that open other screens. On every resume it reloads the full doctor profile through
 * PersonalInfoRepository. A mapping step on the io scheduler stores the profile in LoginInfoUtil
 * and SpUtil, and UpdatePageUI then fills the views on the main thread. A second request to the
 * doctor_check endpoint decides whether the work-schedule row is shown. The fields
 * mZyVerifyStatus, authentication and doctorLiabilityInsuranceUrl are written during the refresh
 * and read later by onClick, so several rows act on whatever the last successful refresh loaded.
 */
package cn.daltevik.wentangdoctor.mine;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.lifecycle.Lifecycle;

import cn.daltevik.wentangdoctor.App;
import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.AppRemoteConfig;
import cn.daltevik.wentangdoctor.business.bean.BaseResponse;
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;
import cn.daltevik.wentangdoctor.business.utils.MultiClickHandler;
import cn.daltevik.wentangdoctor.common.constant.H5Api;
import cn.daltevik.wentangdoctor.common.network.CommonCallback;
import cn.daltevik.wentangdoctor.common.network.exception.RxNetWorkException;
import cn.daltevik.wentangdoctor.doctorgarden.activity.MorePaperActivity;
import cn.daltevik.wentangdoctor.flutter.PageRouter;
import cn.daltevik.wentangdoctor.mine.activity.AboutActivity;
import cn.daltevik.wentangdoctor.mine.activity.NewDoctorBaseInfoActivity;
import cn.daltevik.wentangdoctor.mine.activity.ServiceActivity;
import cn.daltevik.wentangdoctor.mine.activity.SettingsActivity;
import cn.daltevik.wentangdoctor.mine.bean.PrescriptionDoctorType;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.BasicInfoActivity;
import cn.daltevik.wentangdoctor.mvvm.page.basicinfo.auth.NameCertificationActivity;
import cn.daltevik.wentangdoctor.mvvm.page.mine.servicesetting.page.ServiceSettingActivity;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.CommonActionRepository;
import cn.daltevik.wentangdoctor.mvvm.repo.impl.PersonalInfoRepository;
import cn.daltevik.wentangdoctor.utils.ClickLimit;
import cn.daltevik.wentangdoctor.utils.DoctorUtil;
import cn.daltevik.wentangdoctor.utils.IntentUtil;
import cn.daltevik.wentangdoctor.utils.imageloader.GlideUtils;

import com.allen.library.SuperTextView;
import com.welletix.fragment.BaseFragment;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkyswidget.CustomToolbar;
import com.welletix.model.BaseErrorBean;
import com.welletix.sailerxwalkview.action.LanvavioActionHandler;
import com.welletix.sailerxwalkview.activity.LanvavioWebActivity;
import com.welletix.sailerxwalkview.widget.TextDrawable;
import com.welletix.utils.TrackerController;
import com.uber.autodispose.AutoDispose;
import com.uber.autodispose.android.lifecycle.AndroidLifecycleScopeProvider;
import com.welvedex.doctor.uiframework.utils.StatusBarUtils;
import com.welvedex.http.ZyHttp;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;

public class MineFragment extends BaseFragment implements View.OnClickListener {

    private static final String TAG = "MineFragment";
    private TextView mTvName;
    private TextView mTvHospitalName;
    private TextView mTvOfficeAndProfessionName;
    private ImageView mIvHeadIcon;

    private ImageView mIvZyVerify;


    private SuperTextView mStvDoctorIdenty;
    private SuperTextView mStvWorkSchedule;

    /**
     * Stays null until UpdatePageUI first copies the profile status into it. onClick relies on
     * that null to skip opening the certification screen before any profile has loaded.
     */
    private Integer mZyVerifyStatus;
    private SuperTextView mDoctorLiabilityInsurance;
    /**
     * Written from the profile status inside the io-thread map step. Because it starts at 0, the
     * prescription row opens the prescription list until a refresh stores a non-zero status.
     */
    private int authentication = 0;
    /**
     * Set by needShowInsurance on every refresh, even when the insurance row ends up hidden, so it
     * can be null or empty.
     */
    private String doctorLiabilityInsuranceUrl;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        // attachToRoot is false because the fragment returns the view and the framework attaches
        // it to the container itself.
        View layoutView = inflater.inflate(R.layout.fragment_mine, container, false);
        initView(layoutView);
        return layoutView;
    }

    private void initView(View mView) {
        // The toolbar id comes from the im sdk's R class, not from this module's R. The top
        // padding moves the toolbar below the status bar.
        CustomToolbar custom_toolbar = mView.findViewById(com.welletix.doctor.im.sdk.R.id.tv_title);
        StatusBarUtils.setPaddingTop(custom_toolbar);
        //基础信息
        RelativeLayout mRelRootView = mView.findViewById(R.id.rl_base_info);
        // Every clickable view uses this fragment as its listener, and onClick dispatches on the
        // view id. A new clickable view therefore also needs a case in that switch.
        mRelRootView.setOnClickListener(this);

        mTvName = mView.findViewById(R.id.tv_name);
        mIvZyVerify = mView.findViewById(R.id.iv_zy_verify);
        mIvZyVerify.setOnClickListener(this);

        mTvHospitalName = mView.findViewById(R.id.tv_hospital_name);
        mTvOfficeAndProfessionName = mView.findViewById(R.id.tv_office_and_profession);
        mIvHeadIcon = mView.findViewById(R.id.iv_head_icon);
        mIvHeadIcon.setOnClickListener(this);

        // 我的服务
        TextDrawable tvMyServcie = mView.findViewById(R.id.tv_my_servcie);
        tvMyServcie.setOnClickListener(this);

        // 问诊订单
        TextDrawable tvConsultOrder = mView.findViewById(R.id.tv_consult_order);
        tvConsultOrder.setOnClickListener(this);

        //医生认证
        mStvDoctorIdenty = mView.findViewById(R.id.stv_doctor_identy);
        mStvDoctorIdenty.setOnClickListener(this);

        //我的处方
        SuperTextView stvMyPrescription = mView.findViewById(R.id.stv_my_prescription);
        stvMyPrescription.setOnClickListener(this);

        // This row's visibility is not set here; checkIsPrescription sets it after its request
        // succeeds.
        mStvWorkSchedule = mView.findViewById(R.id.stv_work_schedule);
        mStvWorkSchedule.setOnClickListener(this);

        //咨询设置
        SuperTextView stvAdviseSetting = mView.findViewById(R.id.stv_advise_setting);
        stvAdviseSetting.setOnClickListener(this);

        // 我的论文
        SuperTextView stvMedicalInformatics = mView.findViewById(R.id.stv_medical_informatics);
        stvMedicalInformatics.setOnClickListener(this);

        //客服
        SuperTextView stvCustomerService = mView.findViewById(R.id.stv_customer_service);
        stvCustomerService.setOnClickListener(this);

        //关于
        SuperTextView stvAbout = mView.findViewById(R.id.stv_about);
        stvAbout.setOnClickListener(this);

        //设置
        SuperTextView STVSetting = mView.findViewById(R.id.stv_settings);
        STVSetting.setOnClickListener(this);

        // Shown or hidden on each refresh by UpdatePageUI, depending on the profile's insurance
        // flag and URL.
        mDoctorLiabilityInsurance = mView.findViewById(R.id.stv_doctor_liability_insurance);
        mDoctorLiabilityInsurance.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        // Both requests run again each time the fragment resumes, for example on return from the
        // profile editing screen, so the header and the rows reflect the latest server data.
        super.onResume();
        TrackerController.trackPage("zyys-page-mycenter");
        refreshDoctorCompleteInfo();
        checkIsPrescription();
    }

    /**
     * Runs on the main thread with a profile that saveCompleteDoctorUI has already stored in
     * LoginInfoUtil. That matters because the department branch below reads isOutsideDoctor back
     * from LoginInfoUtil.
     */
    private void UpdatePageUI(DoctorCompleteInfo doctorCompleteInfo) {

        // needShowInsurance also saves the insurance URL that the insurance click handler uses.
        mDoctorLiabilityInsurance.setVisibility(needShowInsurance(doctorCompleteInfo) ? View.VISIBLE : View.GONE);

        GlideUtils.loadCircleImage(mActivity, doctorCompleteInfo.getAvatar(), mIvHeadIcon, R.drawable.default_doctor_headicon);

        mIvZyVerify.setVisibility(!doctorCompleteInfo.isShowIdentityFlag() ? View.GONE : View.VISIBLE);

        // While the identity check is not passed the badge stays enabled and opens name
        // certification; once it passes, the badge is disabled so taps on it do nothing.
        mIvZyVerify.setImageResource(doctorCompleteInfo.isIdentityAuthResult() ? R.drawable.mine_name_verified : R.drawable.mine_name_unverified);
        mIvZyVerify.setEnabled(!doctorCompleteInfo.isIdentityAuthResult());

        String doctorsName = doctorCompleteInfo.getName();

        // When the name is empty, the mobile number is shown in its place.
        if (TextUtils.isEmpty(doctorsName)) {
            doctorsName = doctorCompleteInfo.getMobile();
        }
        mTvName.requestLayout();
        mTvName.setText(doctorsName);

        // The placeholder appears only when both level-1 department and job title are empty.
        // Example: an outside doctor with level 1 内科 and title 主任医师 gets "内科  主任医师". Any other
        // doctor with level 1 set but level 2 empty gets no department part, so only the title
        // shows; if the title is also empty, the text ends up empty.
        if ((TextUtils.isEmpty(doctorCompleteInfo.getMarkingDepartmentLevel1()) && TextUtils.isEmpty(doctorCompleteInfo.getJobTitle()))) {
            mTvOfficeAndProfessionName.setText("点击完善个人信息");
        } else {
            String officeAndProfessionName = "";
            if (LoginInfoUtil.INSTANCE.getLoginInfo().isOutsideDoctor()) {
                if (!TextUtils.isEmpty(doctorCompleteInfo.getMarkingDepartmentLevel1())) {
                    officeAndProfessionName += doctorCompleteInfo.getMarkingDepartmentLevel1() + "  ";
                }
            } else {
                if (!TextUtils.isEmpty(doctorCompleteInfo.getMarkingDepartmentLevel1()) && !TextUtils.isEmpty(doctorCompleteInfo.getMarkingDepartmentLevel2())) {
                    officeAndProfessionName += doctorCompleteInfo.getMarkingDepartmentLevel1() + "/" + doctorCompleteInfo.getMarkingDepartmentLevel2() + "  ";
                }
            }
            // The job title is appended when present, even when no department part was added.
            officeAndProfessionName += TextUtils.isEmpty(doctorCompleteInfo.getJobTitle()) ? "" : doctorCompleteInfo.getJobTitle();
            String inParamCacheOffice = officeAndProfessionName;

            mTvOfficeAndProfessionName.setText(inParamCacheOffice);

        }
        mTvHospitalName.setText(doctorCompleteInfo.getHospital());
        // The profile status picks a group, and canPrescribe (0 to 3) picks the label inside it. A
        // canPrescribe value outside 0 to 3 shows an error toast instead. A status other than 0,
        // 2, 3 or 4 leaves the label as it was.
        mZyVerifyStatus = doctorCompleteInfo.getStatus();
        Integer prescribeStatus = doctorCompleteInfo.getCanPrescribe();
        if (mZyVerifyStatus == 2) {
            if (prescribeStatus == 0) {
                mStvDoctorIdenty.setRightString("去认证");
            } else if (prescribeStatus == 2) {
                mStvDoctorIdenty.setRightString("备案审核中");
            } else if (prescribeStatus == 3) {
                mStvDoctorIdenty.setRightString("去认证");

            } else if (prescribeStatus == 1) {
                mStvDoctorIdenty.setRightString("已认证");
            } else {
                ZernToast.showToast(App.context, "获取医生状态出错,请重试");
            }
        } else if (mZyVerifyStatus == 3) {
            if (prescribeStatus == 2) {
                mStvDoctorIdenty.setRightString("审核中");
            } else if (prescribeStatus == 0) {
                mStvDoctorIdenty.setRightString("审核中");
            } else if (prescribeStatus == 3) {
                mStvDoctorIdenty.setRightString("审核中");
            } else if (prescribeStatus == 1) {
                mStvDoctorIdenty.setRightString("审核中");
            } else {
                ZernToast.showToast(App.context, "获取医生状态出错,请重试");
            }

        } else if (mZyVerifyStatus == 0) {
            if (prescribeStatus == 0) {
                // 去备案
                mStvDoctorIdenty.setRightString("去备案");
            } else if (prescribeStatus == 2) {
                // 备案审核中
                mStvDoctorIdenty.setRightString("备案审核中");
            } else if (prescribeStatus == 3) {
                // 重新备案
                mStvDoctorIdenty.setRightString("重新备案");
            } else if (prescribeStatus == 1) {
                // 已认证
                mStvDoctorIdenty.setRightString("已认证");
            } else {
                ZernToast.showToast(App.context, "获取医生状态出错,请重试");
            }

        } else if (mZyVerifyStatus == 4) {
            if (prescribeStatus == 0) {
                mStvDoctorIdenty.setRightString("去认证");
            } else if (prescribeStatus == 2) {
                // 备案审核中
                mStvDoctorIdenty.setRightString("备案审核中");
            } else if (prescribeStatus == 3) {
                mStvDoctorIdenty.setRightString("去认证");
            } else if (prescribeStatus == 1) {
                mStvDoctorIdenty.setRightString("去认证");
            } else {
                ZernToast.showToast(App.context, "获取医生状态出错,请重试");
            }

        }
        // Remote config is fetched only for outside doctors whose group type is not 3. The result
        // is stored in LoginInfoUtil and does not change this page.
        if (doctorCompleteInfo.isOutsideDoctor()) {
            if (doctorCompleteInfo.getDoctorGroupType() != 3) {
                requestRemoteConfig();
            }
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @ClickLimit
    @Override
    public void onClick(View v) {

        // The global handler returns true when it decides to swallow this click, and the method
        // then ends before any navigation. This check runs in addition to the @ClickLimit
        // annotation.
        if (MultiClickHandler.Companion.getGlobalInstance().handle()) {
            return;
        }

        switch (v.getId()) {
            case R.id.iv_zy_verify:
                // 认证信息
                NameCertificationActivity.show(mActivity);
                break;
            // The avatar and the base-info row open the same profile screen and record the same
            // tracking event.
            case R.id.iv_head_icon:
                //医生头像
                TrackerController.pushEvent("zyys-page-mycenter-info");
                Intent userCentering = new Intent(mActivity, NewDoctorBaseInfoActivity.class);
                startActivity(userCentering);
                break;
            case R.id.rl_base_info:
                //个人基础信息页面
                TrackerController.pushEvent("zyys-page-mycenter-info");
                Intent userCenter = new Intent(mActivity, NewDoctorBaseInfoActivity.class);
                startActivity(userCenter);
                break;
            case R.id.stv_doctor_identy:
                //医生认证
                if (null != mZyVerifyStatus) {
                    BasicInfoActivity.Companion.startActivity(getActivity());
                }
                TrackerController.pushEvent("zyys-click-mycenter-rz");
                break;
            case R.id.stv_my_prescription:
                // authentication holds the profile status from the last refresh. Zero opens the
                // Flutter prescription list, and any other value hands the tap to
                // DoctorUtil.isAuthPass, whose return value is ignored here.
                if (authentication == 0) {
                    HashMap paramsMap = new HashMap();
                    // The compliance-doctor value from LoginInfoUtil is passed to the Flutter page
                    // under this key.
                    paramsMap.put("key_compliance_doctor", LoginInfoUtil.INSTANCE.getComplianceDoctor());

                    PageRouter.openPageByUrl(mActivity, "flutter://zyDtpPrescriptionList", paramsMap);
                } else {
                    DoctorUtil util = new DoctorUtil();
                    util.isAuthPass(mActivity);
                }
                //点击我的处方
                TrackerController.pushEvent("zyys-click-mycenter-myprescription");

                break;
            case R.id.stv_work_schedule:
                //跳转工作排班
                IntentUtil.startIntent("page-public-web", mActivity, "https://operate-admin.example/#/doctor_doctorSchedule/1");
                break;
            case R.id.stv_advise_setting:
                //咨询设置页面
                if (new DoctorUtil().isAuthPass(mActivity)) {
                    ServiceSettingActivity.Companion.startPage(mActivity);
                }
                TrackerController.pushEvent("zyys-click-mycenter-set-service");
                break;
            case R.id.tv_my_servcie:
                // 我的服务。我的积分
                TrackerController.pushEvent("zyys-click-mycenter-myintegral");
                if (new DoctorUtil().isAuthPass(mActivity)) {
                    PageRouter.openPageByUrl(mActivity, "flutter://zyWithdrawMyScorePage", new HashMap());
                }

                break;
            case R.id.tv_consult_order:
                // 问诊订单
                TrackerController.pushEvent("zyys-click-mycenter-consultation");
                if (new DoctorUtil().isAuthPass(mActivity)) {
                    // Request code 0 is used here, and onActivityResult in this fragment only
                    // forwards to super.
                    LanvavioWebActivity.startActivityForResult(getActivity(), 0, H5Api.MY_CONSULTING_ORDERS, true, true);
                }
                break;
            case R.id.stv_medical_informatics:
                // 我的论文
                MorePaperActivity.start(mActivity, true);
                TrackerController.pushEvent("zyys-click-mycenter-medicalinfo");
                break;
            case R.id.stv_customer_service:
                //客服
                TrackerController.pushEvent("zyys-click-mycenter-service");
                Intent service = new Intent(getActivity(), ServiceActivity.class);
                startActivity(service);
                break;
            case R.id.stv_about:
                //关于
                TrackerController.pushEvent("zyys-click-mycenter-concern");
                Intent about = new Intent(getActivity(), AboutActivity.class);
                startActivity(about);
                break;
            case R.id.stv_settings:
                //设置
                TrackerController.pushEvent("zyys-click-mycenter-setup");
                Intent settings = new Intent(mActivity, SettingsActivity.class);
                startActivity(settings);
                break;

            case R.id.stv_doctor_liability_insurance:
                TrackerController.trackEvent("zyys-click-mycenter-insurance");
                //医生责任险
                Bundle bundle = new Bundle();
                // Uses the URL captured by the last refresh. The row is only visible when that URL
                // is non-empty, so a tap from the visible row carries a real address.
                bundle.putString(LanvavioActionHandler.PageToUrl, doctorLiabilityInsuranceUrl);

                Intent intent = new Intent(mActivity, LanvavioWebActivity.class);
                intent.putExtras(bundle);
                startActivity(intent);
                break;

        }
    }

    /**
     * Network errors and failed responses are ignored, so the schedule row keeps whatever
     * visibility it had before, which is the layout's default on first load. A non-null doctor id
     * in the response shows the row and a null id hides it.
     */
    private void checkIsPrescription() {
        ZyHttp.GET("api/drugstore/1.0/doctor_check")
                .request(new CommonCallback<BaseResponse<PrescriptionDoctorType>, PrescriptionDoctorType>() {
                    @Override
                    public void onNetWorkError(int what, String message) {
                    }

                    @Override
                    public void onRequestFail(BaseErrorBean response) {
                    }

                    @Override
                    public void onRequestOk(PrescriptionDoctorType response) {
                        if (null != response.getDoctorId()) { //有排版入口
                            mStvWorkSchedule.setVisibility(View.VISIBLE);
                        } else { // 无排版入口
                            mStvWorkSchedule.setVisibility(View.GONE);
                        }
                    }
                });
    }

    /**
     * Besides deciding visibility, this stores the URL in a field as a side effect, so the click
     * handler sees the value from the most recent profile.
     */
    private boolean needShowInsurance(DoctorCompleteInfo doctorCompleteInfo) {
        doctorLiabilityInsuranceUrl = doctorCompleteInfo.getInsuranceUrl();
        return doctorCompleteInfo.isOpenInsurance()
                && doctorCompleteInfo.getInsuranceUrl() != null
                && !doctorCompleteInfo.getInsuranceUrl().isEmpty();
    }


    private void refreshDoctorCompleteInfo() {
        // observeOn(io) makes the map step, including the shared-preference writes in
        // saveCompleteDoctorUI, run off the main thread. The second observeOn moves delivery back
        // to the main thread for UpdatePageUI. AutoDispose disposes the subscription at the
        // fragment's ON_DESTROY.
        PersonalInfoRepository.INSTANCE.getCompleteInfo()
                .observeOn(Schedulers.io())
                .map(nullableCompleteInfo -> {
                    // An empty wrapper becomes an RxNetWorkException with code 999. That error
                    // skips the UI update and reaches the error branch below, which shows its
                    // message as a toast.
                    if (nullableCompleteInfo.isEmpty()) {
                        throw new RxNetWorkException(new BaseErrorBean("999", "获取用户信息错误"));
                    }
                    DoctorCompleteInfo doctorCompleteInfo = nullableCompleteInfo.get();
                    // This field is written on the io thread and read on the main thread in
                    // onClick; there is no synchronisation between the two.
                    authentication = doctorCompleteInfo.getStatus();
                    return saveCompleteDoctorUI(doctorCompleteInfo);
                })
                .observeOn(AndroidSchedulers.mainThread())
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(
                        data -> {
                            if (null != data) {
                                UpdatePageUI(data);
                            }
                        },
                        error -> {
                            ZernToast.showToast(App.context, error.getMessage());
                        });
    }

    private void requestRemoteConfig() {
        CommonActionRepository.INSTANCE.queryRemoteConfig()
                .as(AutoDispose.autoDisposable(AndroidLifecycleScopeProvider.from(this, Lifecycle.Event.ON_DESTROY)))
                .subscribe(nullableData -> {
                    // Returns without storing anything when the wrapper or its value is null, so
                    // the previously stored global config stays as it was.
                    if (nullableData == null || nullableData.get() == null) return;
                    AppRemoteConfig remoteGlobalConfig = nullableData.get();
                    LoginInfoUtil.INSTANCE.setRemoteGlobalConfig(remoteGlobalConfig);
                }, error -> {
                    // Errors only print a stack trace and show a toast; the page itself is not
                    // changed.
                    error.printStackTrace();
                    ZernToast.showToast(error.getMessage());
                });
    }

    /**
     * Called inside the io-thread map, before UpdatePageUI, so LoginInfoUtil holds the new profile
     * by the time the UI code reads it. Returns the same object unchanged so the stream can pass
     * it on.
     */
    private DoctorCompleteInfo saveCompleteDoctorUI(DoctorCompleteInfo healthzyDoctorInfo) {

        LoginInfoUtil.INSTANCE.setLoginInfo(healthzyDoctorInfo);

        // Each value goes to shared preferences under a fixed key that other screens may read, so
        // renaming a key separates it from the value already stored.
        SpUtil.putInt(App.context, "DOCTOR_TYPE", healthzyDoctorInfo.getDoctorType());
        int doctorGroupType = healthzyDoctorInfo.getDoctorGroupType();
        SpUtil.putInt(App.context, "DoctorGroupType", doctorGroupType);
        SpUtil.putString(App.context, "LoginMobile", healthzyDoctorInfo.getMobile());
        SpUtil.putBoolean(App.context, "DoctorRealPersonFlag", healthzyDoctorInfo.isShowAuthFlag());
        SpUtil.putBoolean(App.context, "DoctorOutdoorDoctor", healthzyDoctorInfo.isOutsideDoctor());
        // A null activation status is stored as false.
        SpUtil.putBoolean(App.context, "DoctorActiveStatus", healthzyDoctorInfo.getActivateStatus() == null ? false : healthzyDoctorInfo.getActivateStatus());
        return healthzyDoctorInfo;
    }


}
