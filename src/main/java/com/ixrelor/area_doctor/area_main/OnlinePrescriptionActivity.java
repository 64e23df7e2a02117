/*
 * Shows a doctor's application for online prescribing. It loads the current status and document
 * URLs from the server, shows an upload label per document plus an approval state, and lets the
 * user add four certificate images and a signature before submitting. approveMap is the shared
 * state: the server response replaces it, upload and signature events add entries to it, and the
 * submit call sends it as is. A certificate upload takes two steps: enterUploadCertificateActivity
 * records the pending slot in uploadPageFlag, and the UploadImgFinishEvent handler later files the
 * returned URLs under that slot. Each change re-runs sumbitProcess, which recolors the submit
 * button.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import androidx.core.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import com.welletix.activity.SignaturePadActivity;
import com.welletix.event.SignatureEvent;
import com.welletix.event.UploadImgFinishEvent;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.ixrelor.area_doctor.area_main.model.ApproveInfoModel;
import com.albebex.activity.MySignActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class OnlinePrescriptionActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    @BindView(R.id.tv_id_card_upload_status)
    TextView idCardUploadStatusTV;
    @BindView(R.id.tv_practice_certificate_upload_status)
    TextView practiceCertificateUploadStatusTV;
    @BindView(R.id.tv_qualification_certificate_upload_status)
    TextView qualificationCertificateUploadStatusTV;
    @BindView(R.id.tv_job_title_certificate_upload_status)
    TextView jobTitleCertificateUploadStatusTV;
    @BindView(R.id.tv_electron_sign_upload_status)
    TextView electronSignUploadStatusTV;
    @BindView(R.id.iv_status_logo)
    ImageView statusLogo;
    @BindView(R.id.tv_status_desc)
    TextView statusDescTV;
    @BindView(R.id.tv_reject_desc)
    TextView rejectDescTV;
    @BindView(R.id.btn_submit)
    Button sumbitBtn;

    /**
     * Maps the keys IDCARD, PRACTICE, PROFESSION, JOBTITLE and SIGN to lists of image URLs. A slot
     * counts as filled only if its list holds at least one non-null entry.
     */
    private HashMap<String, ArrayList<String>> approveMap = new HashMap<>();
    /**
     * Slot of the pending certificate upload: 1 IDCARD, 2 PRACTICE, 3 PROFESSION, 4 JOBTITLE; it
     * stays 0 until a certificate row is first tapped.
     */
    private int uploadPageFlag;

    private ApproveInfoModel approveInfoModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Turned on before super.onCreate so that the @Subscribe handlers below can receive
        // events.
        setNeedOnBus(true);
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_online_prescription);
        ButterKnife.bind(this);
        initView();
        // Results come back through successResult or errorResult, because this activity is passed
        // as the listener.
        getData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Logs a page view each time the screen comes back to the front.
        LogController.insertLog("page-certification-prescription");
    }

    private void initView() {
        // The title reads "online prescription right".
        setTitle("在线处方权");
    }

    private void getData() {
        DoctorAPI.getInstance().getApproveInfo(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(SignatureEvent signature) {
        int color = ContextCompat.getColor(getApplicationContext(), R.color.text_999999);
        electronSignUploadStatusTV.setText("已上传");
        electronSignUploadStatusTV.setTextColor(color);
        ArrayList<String> signUrl = new ArrayList<>();
        signUrl.add(signature.getUrl());
        approveMap.put("SIGN", signUrl);

        sumbitProcess();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onEventMainThread(UploadImgFinishEvent uploadImgFinishEvent) {
        ArrayList<String> urls = new ArrayList<>();
        if (!TextUtils.isEmpty(uploadImgFinishEvent.imgUrlOne)) {
            urls.add(uploadImgFinishEvent.imgUrlOne);
        }
        if (!TextUtils.isEmpty(uploadImgFinishEvent.imgUrlTwo)) {
            urls.add(uploadImgFinishEvent.imgUrlTwo);
        }

        int color = ContextCompat.getColor(getApplicationContext(), R.color.text_999999);
        if (uploadPageFlag == 1) {
            idCardUploadStatusTV.setText("已上传");
            idCardUploadStatusTV.setTextColor(color);
            approveMap.put("IDCARD", urls);
        } else if (uploadPageFlag == 2) {
            practiceCertificateUploadStatusTV.setText("已上传");
            practiceCertificateUploadStatusTV.setTextColor(color);
            approveMap.put("PRACTICE", urls);
        } else if (uploadPageFlag == 3) {
            qualificationCertificateUploadStatusTV.setText("已上传");
            qualificationCertificateUploadStatusTV.setTextColor(color);
            approveMap.put("PROFESSION", urls);
        } else if (uploadPageFlag == 4) {
            jobTitleCertificateUploadStatusTV.setText("已上传");
            jobTitleCertificateUploadStatusTV.setTextColor(color);
            approveMap.put("JOBTITLE", urls);
        }

        sumbitProcess();
    }

    @OnClick({R.id.rl_id_card, R.id.rl_qualification_certificate, R.id.rl_practice_certificate, R.id.rl_job_title_certificate, R.id.rl_sign, R.id.btn_submit, R.id.tv_protocol})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.rl_id_card:
                enterUploadCertificateActivity(1);
                break;
            case R.id.rl_qualification_certificate:
                enterUploadCertificateActivity(3);
                break;
            case R.id.rl_practice_certificate:
                enterUploadCertificateActivity(2);
                break;
            case R.id.rl_job_title_certificate:
                enterUploadCertificateActivity(4);
                break;
            case R.id.rl_sign:
                ArrayList<String> signUrl = approveMap.get("SIGN");
                // With no usable signature the user draws one on the signature pad; otherwise
                // MySignActivity opens instead.
                if (signUrl == null || signUrl.size() <= 0 || isAllNull(signUrl)) {
                    startActivity(new Intent(OnlinePrescriptionActivity.this, SignaturePadActivity.class));
                } else {
                    startActivity(new Intent(OnlinePrescriptionActivity.this, MySignActivity.class));
                }
                break;
            case R.id.btn_submit:
                upload();
                break;
            case R.id.tv_protocol:
                // Opens a fixed web page through the common proxy.
                CommonProxyImpl.getCommonProxy().openH5Page(this, "https://static.health-portal.example/tms/beianxieyi/index.html");
                break;
            default:
                break;
        }
    }

    /**
     * Sets uploadPageFlag before launching, so the later UploadImgFinishEvent is filed under the
     * right key. It passes up to the first two stored URLs of that slot as imgUrlOne and
     * imgUrlTwo. Example: IDCARD ["a","b","c"] sends "a" and "b", and a one-item list sends only
     * imgUrlOne.
     */
    private void enterUploadCertificateActivity(int pageFlag) {
        uploadPageFlag = pageFlag;
        String imageUrlOne = null;
        String imageUrlTwo = null;
        if (pageFlag == 1) {
            ArrayList<String> idCardUrls = approveMap.get("IDCARD");
            if (idCardUrls != null && idCardUrls.size() > 0) {
                imageUrlOne = idCardUrls.get(0);
                if (idCardUrls.size() > 1) {
                    imageUrlTwo = idCardUrls.get(1);
                }
            }

        } else if (pageFlag == 2) {
            ArrayList<String> practiceUrls = approveMap.get("PRACTICE");
            if (practiceUrls != null && practiceUrls.size() > 0) {
                imageUrlOne = practiceUrls.get(0);
                if (practiceUrls.size() > 1) {
                    imageUrlTwo = practiceUrls.get(1);
                }
            }

        } else if (pageFlag == 3) {
            ArrayList<String> professionUrls = approveMap.get("PROFESSION");
            if (professionUrls != null && professionUrls.size() > 0) {
                imageUrlOne = professionUrls.get(0);
                if (professionUrls.size() > 1) {
                    imageUrlTwo = professionUrls.get(1);
                }
            }

        } else if (pageFlag == 4) {
            ArrayList<String> jobtitleUrls = approveMap.get("JOBTITLE");
            if (jobtitleUrls != null && jobtitleUrls.size() > 0) {
                imageUrlOne = jobtitleUrls.get(0);
                if (jobtitleUrls.size() > 1) {
                    imageUrlTwo = jobtitleUrls.get(1);
                }
            }
        }

        Intent intent = new Intent(this, UploadCertificateImageActivity.class);
        intent.putExtra("pageFlag", pageFlag);
        // Null or empty URLs are left out, so the upload screen gets no extra for them.
        if (!TextUtils.isEmpty(imageUrlOne)) {
            intent.putExtra("imgUrlOne", imageUrlOne);
        }
        if (!TextUtils.isEmpty(imageUrlTwo)) {
            intent.putExtra("imgUrlTwo", imageUrlTwo);
        }
        startActivity(intent);

    }

    /**
     * Only changes the button's text color: white when all five slots are filled, half-transparent
     * white otherwise. The button stays clickable, and upload() runs the check again.
     */
    private void sumbitProcess() {
        if (isUploadable()) {
            sumbitBtn.setTextColor(ContextCompat.getColor(this, R.color.white));
        } else {
            sumbitBtn.setTextColor(ContextCompat.getColor(this, R.color.transparent_50_white));
        }
    }

    /**
     * True only when all five slots hold a non-empty list with at least one non-null URL. Example:
     * IDCARD ["a", null], PRACTICE, PROFESSION and JOBTITLE are filled but SIGN is [null], so
     * passCount is 4 and the result is false.
     */
    private boolean isUploadable() {
        if (approveMap == null) {
            return false;
        }

        boolean isIdCardUpload = false;
        ArrayList<String> idCardUrls = approveMap.get("IDCARD");
        if (idCardUrls != null && idCardUrls.size() > 0 && !isAllNull(idCardUrls)) {
            isIdCardUpload = true;
        }

        int passCount = 0;
        if (isIdCardUpload) {
            passCount++;
        }

        ArrayList<String> practiceUrls = approveMap.get("PRACTICE");
        if (practiceUrls != null && practiceUrls.size() > 0 && !isAllNull(practiceUrls)) {
            passCount++;
        }

        ArrayList<String> profession = approveMap.get("PROFESSION");
        if (profession != null && profession.size() > 0 && !isAllNull(profession)) {
            passCount++;
        }

        ArrayList<String> jobtitle = approveMap.get("JOBTITLE");
        if (jobtitle != null && jobtitle.size() > 0 && !isAllNull(jobtitle)) {
            passCount++;
        }

        ArrayList<String> signUrl = approveMap.get("SIGN");
        if (signUrl != null && signUrl.size() > 0 && !isAllNull(signUrl)) {
            passCount++;
        }

        if (passCount == 5) {
            return true;
        }

        return false;
    }

    /**
     * Does nothing while the application is incomplete. Otherwise it shows the loading dialog,
     * which either server callback hides, and submits the whole map under type PRESCRIPTION.
     */
    private void upload() {
        if (!isUploadable()) {
            return;
        }

        showLoadDialog();
        DoctorAPI.getInstance().sumbitApprove(this, "PRESCRIPTION", approveMap);
    }

    @Override
    public void successResult(Serializable data, String api, int method, int statusCode) {
        super.successResult(data, api, method, statusCode);
        hideLoadDialog();
        // Responses are told apart by API path: the info response refreshes the screen, and a
        // successful submit closes it.
        if (api.equals("api/user/1.0/dt_approve_info")) {
            approveInfoModel = (ApproveInfoModel) data;
            getApproveInfoResultProcess();
        } else if (api.equals("api/user/1.0/dt_approve_submit")) {
            // The screen closes only after the submit succeeds; a failure leaves it open with
            // approveMap intact.
            finish();
        }
    }

    private void getApproveInfoResultProcess() {
        // The server's map becomes the working state and replaces any local uploads that were not
        // yet submitted.
        approveMap = approveInfoModel.getApproveMap();
        updateUploadStatus(approveInfoModel);

        // canPrescribe codes: 0 not opened, 1 opened, 2 under review, 3 rejected with the reason
        // shown, 4 filed. Codes 2 and 4 share the checking icon, and code 1 keeps whatever icon is
        // already set. Any other value leaves the status views unchanged.
        if (approveInfoModel.getCanPrescribe() == 0) {
            statusLogo.setImageResource(R.drawable.online_prescription_unopen);
            statusDescTV.setText("未开通");
            rejectDescTV.setVisibility(View.GONE);
        } else if (approveInfoModel.getCanPrescribe() == 1) {
            statusDescTV.setText("已开通");
            rejectDescTV.setVisibility(View.GONE);
        } else if (approveInfoModel.getCanPrescribe() == 2) {
            statusDescTV.setText("审核中");
            rejectDescTV.setVisibility(View.GONE);
            statusLogo.setImageResource(R.drawable.online_prescription_checking);
        } else if (approveInfoModel.getCanPrescribe() == 3) {
            statusDescTV.setText("已驳回");
            rejectDescTV.setVisibility(View.VISIBLE);
            rejectDescTV.setText("" + approveInfoModel.getPrescribeFailReason());
            statusLogo.setImageResource(R.drawable.online_prescription_reject);
        } else if (approveInfoModel.getCanPrescribe() == 4) {
            statusDescTV.setText("已备案");
            rejectDescTV.setVisibility(View.GONE);
            statusLogo.setImageResource(R.drawable.online_prescription_checking);
        }

        // Runs after approveMap is replaced, so the button color matches the server's data.
        sumbitProcess();
    }

    @Override
    public void errorResult(Serializable data, String api, int method, int statusCode) {
        // Only hides the dialog. The labels and approveMap keep their values.
        hideLoadDialog();
    }

    /**
     * Returns true for an empty list as well. Empty strings count as present, since only null is
     * checked.
     */
    private boolean isAllNull(ArrayList<String> list) {
        boolean result = true;
        for (String s : list) {
            if (s != null) {
                result = false;
                break;
            }
        }
        return result;
    }

    /**
     * Sets each of the five labels to "uploaded" in grey 999999 or "not uploaded" in lighter
     * cccccc, using the same test as isUploadable. Each label is null-checked because the
     * binding's unbind sets these fields to null.
     */
    private void updateUploadStatus(ApproveInfoModel approveInfoModel) {
        int colorUploaded = ContextCompat.getColor(getApplicationContext(), R.color.text_999999);
        int colorNotUpload = ContextCompat.getColor(getApplicationContext(), R.color.text_cccccc);
        HashMap<String, ArrayList<String>> map = approveInfoModel.getApproveMap();

        ArrayList<String> idCardUrls = map.get("IDCARD");
        if (idCardUploadStatusTV != null) {
            if (idCardUrls != null && idCardUrls.size() > 0 && !isAllNull(idCardUrls)) {
                idCardUploadStatusTV.setText("已上传");
                idCardUploadStatusTV.setTextColor(colorUploaded);
            } else {
                idCardUploadStatusTV.setText("未上传");
                idCardUploadStatusTV.setTextColor(colorNotUpload);
            }
        }

        ArrayList<String> practiceUrls = map.get("PRACTICE");
        if (practiceCertificateUploadStatusTV != null) {
            if (practiceUrls != null && practiceUrls.size() > 0 && !isAllNull(practiceUrls)) {
                practiceCertificateUploadStatusTV.setText("已上传");
                practiceCertificateUploadStatusTV.setTextColor(colorUploaded);
            } else {
                practiceCertificateUploadStatusTV.setText("未上传");
                practiceCertificateUploadStatusTV.setTextColor(colorNotUpload);
            }
        }

        ArrayList<String> professionUrls = map.get("PROFESSION");
        if (qualificationCertificateUploadStatusTV != null) {
            if (professionUrls != null && professionUrls.size() > 0 && !isAllNull(professionUrls)) {
                qualificationCertificateUploadStatusTV.setText("已上传");
                qualificationCertificateUploadStatusTV.setTextColor(colorUploaded);
            } else {
                qualificationCertificateUploadStatusTV.setText("未上传");
                qualificationCertificateUploadStatusTV.setTextColor(colorNotUpload);
            }
        }

        ArrayList<String> jobtitleUrls = map.get("JOBTITLE");
        if (jobTitleCertificateUploadStatusTV != null) {
            if (jobtitleUrls != null && jobtitleUrls.size() > 0 && !isAllNull(jobtitleUrls)) {
                jobTitleCertificateUploadStatusTV.setText("已上传");
                jobTitleCertificateUploadStatusTV.setTextColor(colorUploaded);
            } else {
                jobTitleCertificateUploadStatusTV.setText("未上传");
                jobTitleCertificateUploadStatusTV.setTextColor(colorNotUpload);
            }
        }

        ArrayList<String> signUrl = map.get("SIGN");
        if (electronSignUploadStatusTV != null) {
            if (signUrl != null && signUrl.size() > 0 && !isAllNull(signUrl)) {
                electronSignUploadStatusTV.setText("已上传");
                electronSignUploadStatusTV.setTextColor(colorUploaded);
            } else {
                electronSignUploadStatusTV.setText("未上传");
                electronSignUploadStatusTV.setTextColor(colorNotUpload);
            }
        }
    }

}
