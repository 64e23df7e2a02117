/*
 * Decides what a doctor sees when a feature needs identity verification or online prescribing. The
 * constructor reads the verification status and the prescribe status once, from cached doctor info
 * or else from the login info. The methods then show a reminder dialog, show a toast, or start one
 * of several screens: the base-info form, identity verification, online prescription or the
 * protocol web page. A static in-memory copy, mirrored in shared preferences under
 * "last_everyday_dialog", limits the daily reminder to one per calendar day across instances and
 * restarts. Before verification or prescribing, DrInfoPOJO.checkDrInfo is asked about the doctor's
 * info, and the base-info form opens instead when it returns false.
 */
package com.welletix.tool;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.daltevik.wentangdoctor.R;
import cn.daltevik.wentangdoctor.business.bean.DoctorCompleteInfo;
import cn.daltevik.wentangdoctor.business.utils.LoginInfoUtil;

import com.welletix.common.constants.DoctorConst;
import com.welletix.common.util.IntentUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.DateTimeUtils;
import com.welletix.jkysbase.SpUtil;
import com.welletix.jkysbase.ZernToast;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysbase.widget.CommonDialog;
import com.welletix.jkyswidgetactivity.activity.BaseActivity;
import com.ixrelor.area_doctor.area_main.DoctorBaseInfoActivity;
import com.ixrelor.area_doctor.area_main.NewDoctorIdentyActivity;
import com.ixrelor.area_doctor.area_main.OnlinePrescriptionActivity;
import com.ixrelor.area_patient.area_home.BannerActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ProtocolResult;

import java.io.Serializable;

public class DoctorUtil {

    /**
     * The two source codes are sent to the base-info screen as "pageSource", so that screen can
     * tell which flow opened it.
     */
    public final static int DOCTOT_AUTN_SOURCE = 1;//认证是从哪个activity过去的
    public final static int ONLINE_PRESCRIPTION_SOURCE = 2;//开处方是从哪个activity过去的
    /**
     * Stays UNIDENTITY unless the constructor finds a status in the doctor info or the login info.
     */
    private int mStatus = DoctorConst.DoctorAuthStatus.UNIDENTITY;
    private TextView mTvCancel, mTvOk, mTvMsgDetail;

    private int canPrescribe = DoctorConst.DoctorOnlinePrescriptionStatus.UNOPEN_STATUS;
    //这里保存在内存中只是用来计算当前应该不应该弹开医生身份认证的窗口了，其它的不用这个，只在这里使用
    public static String lastEverydayDialog = "-1";
    /**
     * Read once, when the object is built. Later changes held by MyInfoUtil are not seen by this
     * instance, so callers need a new DoctorUtil to pick them up.
     */
    private DrInfoPOJO pojo = MyInfoUtil.getInstance().getDrInfo();

    /**
     * Holds the last protocol response from authJump; it is only written, in the success callback.
     */
    private ProtocolResult protocolResult;

    /**
     * Kept in a field so the button listeners can reach the dialog that is showing; each button
     * dismisses it and then clears the field.
     */
    private CommonDialog authDialog;

    public DoctorUtil() {
        // With no doctor info, the statuses are the ones the program's login keeps (LoginInfoUtil,
        // the same codes), else UNIDENTITY and UNOPEN_STATUS, and every navigation method that
        // checks pojo returns without doing anything.
        if (pojo == null) {
            DoctorCompleteInfo loginInfo = LoginInfoUtil.INSTANCE.getLoginInfo();
            if (loginInfo != null) {
                mStatus = loginInfo.getStatus();
                canPrescribe = loginInfo.getCanPrescribe();
            }
            return;
        }
        // A missing verify block leaves mStatus at UNIDENTITY.
        DrInfoPOJO.Verify verify = pojo.getVerify();
        if (verify != null) {
            mStatus = verify.getStatus();
        }
        DrInfoPOJO.DrInfo drInfo = pojo.getMyinfo();
        if (drInfo != null) {
            // The prescribe flag can be null, and then canPrescribe stays UNOPEN_STATUS.
            if (drInfo.getCanPrescribe() != null) {
                canPrescribe = drInfo.getCanPrescribe();
            }
        }
    }

    /**
     * 一天只弹一次医生认证对话框
     *
     * @param activity
     * @return true 弹出对话框 false 没有弹出
     */
    public boolean showEveryDayAuthDialogIfNeed(Activity activity) {
        // Only unverified doctors get the daily reminder; any other status returns false at once.
        if (mStatus != DoctorConst.DoctorAuthStatus.UNIDENTITY) {
            return false;
        }
        // "-1" marks that preferences have not been read yet in this process. After the read, an
        // empty string means the reminder has never been shown.
        if(lastEverydayDialog.equals("-1")){
            lastEverydayDialog = (String)SpUtil.getSP(activity,"last_everyday_dialog","");
        }
        String date = DateTimeUtils.getNow("yyyy-MM-dd");
        // Shows the reminder when nothing is stored, or when the stored yyyy-MM-dd string differs
        // from today's. A second call on the same day matches and returns false.
        if (TextUtils.isEmpty(lastEverydayDialog) || (!TextUtils.isEmpty(lastEverydayDialog) && !date.equals(lastEverydayDialog))) {
            // Today is saved before the dialog opens, so the day counts as used even if the dialog
            // is dismissed at once.
            SpUtil.inputSP(activity, "last_everyday_dialog", date);
            showAuthDialog(activity);
            lastEverydayDialog = date;
            return true;
        }
        return false;
    }

    /**
     * Returns true only for PASS_STATUS. Otherwise it tells the user why access is blocked: a
     * toast while verification is under review, or the verification dialog for any other status.
     */
    public boolean isAuthPass(Activity activity) {
        boolean isPass = false;
        if (mStatus == DoctorConst.DoctorAuthStatus.PASS_STATUS) {
            isPass = true;
        }
        if (isPass) {
            return isPass;
        }
        if (mStatus == DoctorConst.DoctorAuthStatus.IDENTITYING) {
            ZernToast.showToast(activity, "认证成功后可查看");
        } else {
            showAuthDialog(activity);
        }
        // Any blocked attempt also counts as today's reminder, so showEveryDayAuthDialogIfNeed
        // will not pop the dialog again the same day.
        String date = DateTimeUtils.getNow("yyyy-MM-dd");
        // When the field still holds "-1" it differs from today, so today's date is written.
        if (lastEverydayDialog == null || !date.equals(lastEverydayDialog)) {
            SpUtil.inputSP(activity, "last_everyday_dialog", date);
            lastEverydayDialog = date;
        }
        return isPass;
    }

    private void showAuthDialog(final Activity activity) {
        // The left, first button starts the verification flow and the second button only closes
        // the dialog.
        authDialog = new CommonDialog.Builder()
                .setCheckable(false) //是否显示checkbox
                .setDes("")
                .setTitle("完成医生认证后可查看～")
                .setTwobutton(true)//是否显示两个按钮
                .setButtonText("去认证", "暂不")
                .setImportantPosLeftOrRight(true)//是否将取消button 放在左边 false为右边
                .setClickListenerfirtst(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        accessDoctorIdenty(activity);
                        authDialog.dissmiss();
                        authDialog = null;
                    }
                })
                .setClickListenersecond(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        authDialog.dissmiss();
                        authDialog = null;
                    }
                })
                .build(activity);

        authDialog.show();
    }

    public void authJump(final Activity activity) {
        // Any status other than PASS_STATUS or IDENTITYING starts the verification flow, or the
        // base-info form first if the info is incomplete.
        if (!getStatusString(mStatus)) {
            accessDoctorIdenty(activity);

        } else {
            // While verification is under review, nothing happens.
            if (mStatus == DoctorConst.DoctorAuthStatus.IDENTITYING) {

            } else if (mStatus == DoctorConst.DoctorAuthStatus.PASS_STATUS) {
                // The loading dialog is shown and hidden only when the activity is a BaseActivity.
                // Any other Activity gets no loading indicator.
                if (activity instanceof BaseActivity)
                    ((BaseActivity) activity).showLoadDialog();
                // Verified doctors fetch the doctor protocol, and the page opens only if the
                // response has a title.
                MedicalApiManager.getInstance().getProtocolDoctor(new GWResponseListener() {
                    @Override
                    public void successResult(Serializable result, String method, int clientstatus, int requestTag) {
                        if (activity instanceof BaseActivity)
                            ((BaseActivity) activity).hideLoadDialog();

                        // A null result or an empty title opens nothing; the loading dialog has
                        // already been hidden.
                        if (result != null) {
                            protocolResult = (ProtocolResult) result;
                            if (!TextUtils.isEmpty(protocolResult.getTitle())) {
                                Intent intent = new Intent(activity, BannerActivity.class);
                                // The link gets its parameters with "&", so it must already carry
                                // a query string. The session token and the protocol's flag, as
                                // "true" or "false", are added to it.
                                if (protocolResult.getFlag()) {
                                    intent.putExtra("pageToUrl", protocolResult.getLink() + "&token=" + BaseCommonUtil.getToken() + "&flag=true");
                                } else {
                                    intent.putExtra("pageToUrl", protocolResult.getLink() + "&token=" + BaseCommonUtil.getToken() + "&flag=false");
                                }
                                activity.startActivity(intent);
                            }
                        }
                    }

                    @Override
                    public void errorResult(Serializable error, String method, int clientstatus, int requestTag) {
                        // On error the loading dialog is hidden and the user sees nothing more.
                        if (activity instanceof BaseActivity)
                            ((BaseActivity) activity).hideLoadDialog();
                    }
                });
            }
        }

    }

    /**
     * Returns true for PASS_STATUS and IDENTITYING, the two statuses that do not need the
     * verification flow started.
     */
    private boolean getStatusString(int status) {
        if (status == DoctorConst.DoctorAuthStatus.PASS_STATUS)
            return true;
        if (status == DoctorConst.DoctorAuthStatus.IDENTITYING)
            return true;
        return false;
    }

    public void onlinePrescriptionJump(Activity activity) {
        // Only UNOPEN_STATUS and REFUSED_STATUS start the prescription flow. Open, reviewing and
        // already-recorded statuses, and any unlisted value, do nothing.
        if (canPrescribe == DoctorConst.DoctorOnlinePrescriptionStatus.UNOPEN_STATUS) {
            onlinePrescriptionJumpProcess(activity);
        } else if (canPrescribe == DoctorConst.DoctorOnlinePrescriptionStatus.OPEN_STATUS) {

        } else if (canPrescribe == DoctorConst.DoctorOnlinePrescriptionStatus.REVIEWING_STATUS) {

        } else if (canPrescribe == DoctorConst.DoctorOnlinePrescriptionStatus.ALREADY_RECORD_STATUS) {

        } else if (canPrescribe == DoctorConst.DoctorOnlinePrescriptionStatus.REFUSED_STATUS) {
            onlinePrescriptionJumpProcess(activity);
        }
    }

    public void onlinePrescriptionJumpProcess(Activity activity) {
        // With no cached doctor info, the method does nothing, as accessDoctorIdenty does too.
        if (pojo == null) {
            return;
        }
        // When checkDrInfo passes, the prescription screen opens; otherwise the base-info form
        // opens, tagged with ONLINE_PRESCRIPTION_SOURCE.
        if (DrInfoPOJO.checkDrInfo(pojo.getMyinfo())) {
            gotoOnlinePrescriptionActivityIfNeed(activity);
        } else {
            accessBaseInfo(activity, ONLINE_PRESCRIPTION_SOURCE);

        }
    }

    public void gotoOnlinePrescriptionActivityIfNeed(Activity activity) {
        // Starts the prescription screen with no further status check; callers decide whether it
        // is needed.
        activity.startActivity(new Intent(activity, OnlinePrescriptionActivity.class));
    }

    private void accessDoctorIdenty(Activity activity) {
        if (pojo == null) {
            return;
        }
        // Same gate as the prescription flow, but a failed check sends DOCTOT_AUTN_SOURCE to the
        // base-info form.
        if (DrInfoPOJO.checkDrInfo(pojo.getMyinfo())) {
            gotoAccessDoctorIdenty(activity);
        } else {
            accessBaseInfo(activity, DOCTOT_AUTN_SOURCE);
        }
    }

    public void gotoAccessDoctorIdenty(Activity activity) {
        // Started for result with DOCTOR_IDENTITY, so the calling activity's onActivityResult can
        // spot the return from verification.
        activity.startActivityForResult(new Intent(activity, NewDoctorIdentyActivity.class), IntentUtil.intentCode.DOCTOR_IDENTITY);
    }


    /***
     * 弹对话框
     */
    private void showSureDialog(final Activity activity, final int type, String message, String sureText, String cancelText, final int pageSource) {
        final AlertDialog myDialog = new AlertDialog.Builder(activity).create();
        // show() comes before setContentView because AlertDialog sets up its own layout when
        // shown. Setting the window content afterwards replaces that layout with dialog_sure.
        myDialog.show();
        // With cancel turned off, back and outside taps do nothing, and the user must press one of
        // the two buttons.
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        mTvCancel = (TextView) myDialog.getWindow().findViewById(R.id.tv_cancel);
        mTvOk = (TextView) myDialog.getWindow().findViewById(R.id.tv_ok);

        mTvMsgDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);
        mTvMsgDetail.setText(message);

        mTvOk.setText(sureText);
        mTvCancel.setText(cancelText);
        mTvOk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // The confirm button always leads to the base-info form, with the given page
                // source.
                accessBaseInfo(activity, pageSource);
            }
        });

        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                myDialog.dismiss();
                // The cancel button's action depends on type: 2 opens verification, 3 opens online
                // prescription, and any other value only closes the dialog.
                if (type == 2) {
                    gotoAccessDoctorIdenty(activity);
                } else if (type == 3) {
                    gotoOnlinePrescriptionActivityIfNeed(activity);
                }

            }
        });

    }


    private void accessBaseInfo(Activity activity, int pageSource) {

        Intent intent = new Intent(activity, DoctorBaseInfoActivity.class);
        // The current verification status goes with the intent as "Statu", with the source code
        // beside it. Results come back under request code DOCTOR_MODIFY_BASEINFO.
        intent.putExtra("Statu", mStatus);
        intent.putExtra("pageSource", pageSource);
        activity.startActivityForResult(intent, IntentUtil.intentCode.DOCTOR_MODIFY_BASEINFO);
    }

}
