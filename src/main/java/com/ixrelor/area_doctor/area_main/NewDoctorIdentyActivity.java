/*
 * Lets the user pick four certificate images and submit them as a certification request, but only
 * once the doctor protocol fetched in onResume reports it is signed. Each image slot holds a path
 * string plus a flag saying whether the string is already a server URL. Tapping a slot records
 * curImageIndex and opens the picker, and onActivityResult stores the returned local path.
 * upload() then sends the local paths one at a time through UploadSubscriber, chaining
 * getUploadImgUrl and uploadRespProcess. When no local path remains, doUpload posts the grouped
 * URLs. successResult tells the responses apart by apiPath.
 */
package com.ixrelor.area_doctor.area_main;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import androidx.core.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ApiManager;
import com.welletix.common.util.IntentUtil;
import com.welletix.event.RefreshDrInfoEvent;
import com.welletix.im.model.UploadRespData;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkyscommon.proxy.CommonProxyImpl;
import com.welletix.jkyslog.LogController;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import com.welletix.model.ActionBase;
import cn.daltevik.wentangdoctor.utils.UploadFileUtil;
import com.ixrelor.area_doctor.area_main.model.ApproveInfoModel;
import com.ixrelor.myinfo.MyInfoUtil;
import com.welletix.model.DrInfoPOJO;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ProtocolResult;

import io.reactivex.disposables.Disposable;
import io.reactivex.Observer;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

/**
 * Also acts as the network response listener, so every request issued here reports back through
 * successResult or errorResult on this activity.
 */
public class NewDoctorIdentyActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    /**
     * Request code passed to the picker and matched in onActivityResult.
     */
    public static final int THUMBNAIL_ACTIVITY = 1000;
    private TextView mTvCancel;
    private TextView mTvOk;
    private TextView mTvMsgDetail;
    /**
     * Created fresh by upload() for each run that has at least one local image, and passed to
     * every uploadFile call in that run.
     */
    private UploadSubscriber uploadSubscriber;

    /**
     * Drives the sequential image upload: each successful response stores its URL, then starts the
     * next pending image or, when none is left, the final submission.
     */
    public static class UploadSubscriber implements Observer<UploadRespData> {

        /**
         * Held weakly so a pending upload does not keep a closed activity alive; once the activity
         * is gone, responses are dropped.
         */
        WeakReference<NewDoctorIdentyActivity> activityWR;

        public UploadSubscriber(NewDoctorIdentyActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {

        }

        /**
         * uploadRespProcess must run before getUploadImgUrl. It marks the just-uploaded slot as a
         * server URL, so the next lookup skips it. It also uses curUploadImgIndex before the
         * lookup moves that index to the next slot.
         */
        @Override
        public void onNext(UploadRespData value) {
            if (activityWR != null && activityWR.get() != null) {
                NewDoctorIdentyActivity activity = activityWR.get();
                activity.uploadRespProcess(value);
                //下一张图片上传
                String uploadUrl = activity.getUploadImgUrl();
                if (!TextUtils.isEmpty(uploadUrl)) {
                    activity.uploadFile(uploadUrl);
                } else {
                    //全部上传完成
                    activity.doUpload();
                }
            }
        }

        @Override
        public void onError(Throwable e) {
            if (activityWR != null && activityWR.get() != null) {
                NewDoctorIdentyActivity activity = activityWR.get();
                Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
                activity.hideLoadDialog();
            }
        }

        @Override
        public void onComplete() {

        }
    }

    /**
     * One flag per slot, true once the matching string below has been replaced by a server URL. It
     * is reset to false whenever a new local image is picked for that slot.
     */
    private boolean isIdCardPositiveNetUrl;
    private boolean isIdCardNegativeNetUrl;
    private boolean isPracticeCertificateNetUrl;
    private boolean isQualificationCertificateNetUrl;

    /**
     * 正面身份证url
     */
    private String idCardPositiveUrl;

    /**
     * 反面身份证url
     */
    private String idCardNegativeUrl;

    /**
     * 行医证url
     */
    private String practiceCertificateUrl;

    /**
     * 资格证url
     */
    private String qualificationCertificateUrl;

    @BindView(R.id.ll_sumbit)
    RelativeLayout sumbitLL;
    @BindView(R.id.tv_sumbit)
    TextView sumbitTV;

    @BindView(R.id.iv_id_card_positive)
    ImageView idCardPositiveIV;
    @BindView(R.id.iv_id_card_negative)
    ImageView idCardNegativeIV;
    @BindView(R.id.iv_practice_certificate)
    ImageView practiceCertificateIV;
    @BindView(R.id.iv_qualification_certificate)
    ImageView qualificationCertificateIV;

    @BindView(R.id.iv_qualification_certificate_del)
    ImageView qualificationCertificateDelIV;
    @BindView(R.id.iv_practice_certificate_del)
    ImageView practiceCertificateDelIV;
    @BindView(R.id.iv_id_card_del_one)
    ImageView idCardDelOneTv;
    @BindView(R.id.iv_id_card_del_two)
    ImageView idCardDelTwoIV;
    @BindView(R.id.tv_top_prompt)
    TextView topPromptTV;
    private ApproveInfoModel approveInfoModel;
    /**
     * Replaced by the approve info response. It is not read anywhere else in this class.
     */
    private HashMap<String, ArrayList<String>> approveMap = new HashMap<>();
    /**
     * Set from the protocol response. It stays null until that arrives, and upload() refuses to
     * proceed while it is null or unsigned.
     */
    private ProtocolResult protocolResult;
    @BindView(R.id.rl_link)
    View rlLink;
    /**
     * 当前选择图片的index
     */
    private int curImageIndex;

    /**
     * 当前需要上传图片的index
     */
    private int curUploadImgIndex;

    /**
     * Handles messages posted from the cert-resource response, where msg.what is the server's
     * code. Every branch hides the loading dialog except 1000 with a list, which instead starts
     * sendIdenty.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case -1:
                    hideLoadDialog();
                    Toast("图片上传失败，请稍后再试");
                    break;
                case 1000:
                    //上传完成
                    if (msg.obj instanceof ArrayList) {
                        sendIdenty((ArrayList<String>) msg.obj);
                    } else {
                        hideLoadDialog();
                    }
                    break;
                case 2000:
                    hideLoadDialog();
                    Toast("操作成功");
                    doSuccess();
                    break;
                case 2200:
                    hideLoadDialog();
                    showSureDialog(1,"请保持您的手机畅通，糖医将会在3个工作日内对您的身份信息进行审核，审核完成之后您将获得为病人服务的权利，请耐心等待。");
                    break;
                //认证失败显示原因
                case 2300:
                    hideLoadDialog();
                    // The cast relies on the response handler putting the ActionBase itself into
                    // msg.obj.
                    ActionBase base = (ActionBase) msg.obj;
                    if(base!=null){
                        Toast(base.getMessage());
                    }
                    break;
                default:
                    hideLoadDialog();
                    break;
            }
        }
    };
    private boolean carema = false;

    /**
     * Marks the locally cached doctor info before closing this screen with the DOCTOR_IDENTITY
     * result.
     */
    private void doSuccess() {
        saveDrStatus();
        IntentUtil.onFinishForResult(this, IntentUtil.intentCode.DOCTOR_IDENTITY);
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_doctor_identy_new);
        initView();
        // Reads cached doctor info synchronously, while getData only starts a request answered
        // later in successResult.
        setData();
        getData();
    }


    private void initView() {
        this.setTitle("认证");
    }

    private void setData(){
        try {
            getDrInfo();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getData() {
        DoctorAPI.getInstance().getApproveInfo(this);
    }

    private void getApproveInfoResultProcess() {
        // Assumes approveInfoModel was already set from the response, so this must only run after
        // that assignment in successResult.
        approveMap = approveInfoModel.getApproveMap();
    }

    private DrInfoPOJO drInfoPojo;

    private void getDrInfo() {
        drInfoPojo = MyInfoUtil.getInstance().getDrInfo();
    }

    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-certification");
        // Re-fetched on every resume, so coming back from the protocol page refreshes whether the
        // submit area or the protocol link is shown.
        MedicalApiManager.getInstance().getProtocolDoctor(this);
    }

    /**
     * Only recolours the submit text, grey when no slot has an image and blue otherwise. It does
     * nothing while the submit area is hidden because the protocol is unsigned.
     */
    private void sumbitProcess() {
        if (sumbitLL.getVisibility() == View.VISIBLE) {
            //显示确认按钮
            if (!isUploadable()) {
                sumbitTV.setTextColor(ContextCompat.getColor(this, com.welletix.action.R.color.text_cccccc));
            } else {
                sumbitTV.setTextColor(ContextCompat.getColor(this, com.welletix.jkysim.R.color.text_blue));
            }
        }
    }

    @OnClick({R.id.iv_id_card_positive, R.id.iv_id_card_negative, R.id.iv_practice_certificate, R.id.iv_qualification_certificate, R.id.iv_qualification_certificate_del, R.id.iv_practice_certificate_del, R.id.iv_id_card_del_one, R.id.iv_id_card_del_two, R.id.tv_examples_picture_1, R.id.tv_examples_picture_2, R.id.ll_sumbit,R.id.btn_right_tv})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            //身份证正面照
            case R.id.iv_id_card_positive:
                curImageIndex = 0;
                startPhotoSelectedThumbnailActivity();
                break;
            //身份证反面照
            case R.id.iv_id_card_negative:
                curImageIndex = 1;
                startPhotoSelectedThumbnailActivity();
                break;
            //行医执业证照
            case R.id.iv_practice_certificate:
                curImageIndex = 2;
                startPhotoSelectedThumbnailActivity();
                break;
            //职业资格证照
            case R.id.iv_qualification_certificate:
                curImageIndex = 3;
                startPhotoSelectedThumbnailActivity();
                break;

            //职业资格证照 删除
            case R.id.iv_qualification_certificate_del:
                // Deleting leaves the slot's net flag as it was. That is harmless, because
                // getUploadImgUrl and doUpload both skip empty strings.
                qualificationCertificateUrl = null;
                qualificationCertificateIV.setImageBitmap(null);
                qualificationCertificateDelIV.setVisibility(View.GONE);
                sumbitProcess();
                break;
            //行医执业证 删除
            case R.id.iv_practice_certificate_del:
                practiceCertificateUrl = null;
                practiceCertificateIV.setImageBitmap(null);
                practiceCertificateDelIV.setVisibility(View.GONE);
                sumbitProcess();
                break;
            //身份证正面 删除
            case R.id.iv_id_card_del_one:
                idCardPositiveUrl = null;
                idCardPositiveIV.setImageBitmap(null);
                idCardDelOneTv.setVisibility(View.GONE);
                sumbitProcess();
                break;
            //身份证反面 删除
            case R.id.iv_id_card_del_two:
                idCardNegativeUrl = null;
                idCardNegativeIV.setImageBitmap(null);
                idCardDelTwoIV.setVisibility(View.GONE);
                sumbitProcess();
                break;
            //行医执业证-示例图片
            case R.id.tv_examples_picture_1:
                enterExampleActivity(5);
                break;
            //职业资格证-示例图片
            case R.id.tv_examples_picture_2:
                enterExampleActivity(6);
                break;
            //确认上传
            case R.id.ll_sumbit:
                // The submit area and the right title button both lead to the same upload path.
                upload();
                break;
            case R.id.btn_right_tv:
                upload();
                break;
        }
    }

    //跳转证件示例
    private void enterExampleActivity(int pageFlag) {
        Intent intent = new Intent(this, CertificateExamplesActivity.class);
        intent.putExtra("pageFlag", pageFlag);
        startActivity(intent);
    }

    /**
     * True if any single slot is filled; the slots are not all required. For example, only a
     * practice certificate is enough.
     */
    private boolean isUploadable() {
        return !TextUtils.isEmpty(idCardPositiveUrl) || !TextUtils.isEmpty(idCardNegativeUrl) || !TextUtils.isEmpty(practiceCertificateUrl) || !TextUtils.isEmpty(qualificationCertificateUrl);
    }

    private void upload() {
        // Checked first, so nothing is uploaded until the protocol response exists and reports it
        // as signed.
        if (protocolResult == null || (!protocolResult.getFlag())) {
            Toast("请先签署服务合作协议");
            return;
        }
        if (!isUploadable()) {
            return;
        }
        //图片上传
        String uploadUrl = getUploadImgUrl();
        if (!TextUtils.isEmpty(uploadUrl)) {
            showLoadDialog();
            uploadSubscriber = new UploadSubscriber(this);
            uploadFile(uploadUrl);
        } else {
            showLoadDialog();
            doUpload();
        }
    }

    /**
     * Writes the returned URL over the local path of the slot chosen by the last getUploadImgUrl
     * call and flags that slot as uploaded.
     */
    private void uploadRespProcess(UploadRespData data) {
        if (curUploadImgIndex == 0) {
            idCardPositiveUrl = data.getUrl();
            isIdCardPositiveNetUrl = true;
        } else if (curUploadImgIndex == 1) {
            idCardNegativeUrl = data.getUrl();
            isIdCardNegativeNetUrl = true;
        } else if (curUploadImgIndex == 2) {
            practiceCertificateUrl = data.getUrl();
            isPracticeCertificateNetUrl = true;
        } else if (curUploadImgIndex == 3) {
            qualificationCertificateUrl = data.getUrl();
            isQualificationCertificateNetUrl = true;
        }
    }


    /**
     * Returns the first slot, in order front ID, back ID, practice, qualification, that holds a
     * non-empty local path, recording its index. It returns null when none is pending. For
     * example, with front and practice picked, it returns front (index 0), then practice (index
     * 2), then null.
     */
    private String getUploadImgUrl() {
        String imgUrl = null;
        if (!TextUtils.isEmpty(idCardPositiveUrl) && !isIdCardPositiveNetUrl) {
            curUploadImgIndex = 0;
            imgUrl = idCardPositiveUrl;
        } else if (!TextUtils.isEmpty(idCardNegativeUrl) && !isIdCardNegativeNetUrl) {
            curUploadImgIndex = 1;
            imgUrl = idCardNegativeUrl;
        } else if (!TextUtils.isEmpty(practiceCertificateUrl) && !isPracticeCertificateNetUrl) {
            curUploadImgIndex = 2;
            imgUrl = practiceCertificateUrl;
        } else if (!TextUtils.isEmpty(qualificationCertificateUrl) && !isQualificationCertificateNetUrl) {
            curUploadImgIndex = 3;
            imgUrl = qualificationCertificateUrl;
        }
        return imgUrl;
    }

    private void startPhotoSelectedThumbnailActivity() {
        Intent intent = new Intent(this, PhotoSelectedThumbnailActivity.class);
        // Only one image may be chosen, which is why only the first list entry is used below.
        intent.putExtra("maxImageSelectCount", 1);
        startActivityForResult(intent, THUMBNAIL_ACTIVITY);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == THUMBNAIL_ACTIVITY) {
            // The picker reports through two result codes, a list under "tu_ji" for 257 and a
            // single path under "mPhotoPath" for 258; both feed the same slot handling.
            if (resultCode == 257) {
                if (data != null) {

                    ArrayList<String> imageList = (ArrayList<String>) data.getSerializableExtra("tu_ji");
                    if (imageList != null && imageList.size() > 0) {
                        imageResultProcess(imageList.get(0));
                    }
                }
            } else if (resultCode == 258) {

                if (data != null) {

                    String imgPath = data.getStringExtra("mPhotoPath");
                    if (!TextUtils.isEmpty(imgPath)) {
                        imageResultProcess(imgPath);
                    }
                }
            }
        }
    }

    /**
     * Stores a local path in the slot picked by curImageIndex. Clearing the net flag makes
     * getUploadImgUrl upload it again even if the slot held a server URL before. It also shows the
     * delete icon and previews the file.
     */
    private void imageResultProcess(String imagePath) {
        if (curImageIndex == 0) {
            idCardPositiveUrl = imagePath;
            isIdCardPositiveNetUrl = false;
            idCardDelOneTv.setVisibility(View.VISIBLE);
            ImageLoadManager.loadImage(this, new File(imagePath), idCardPositiveIV, -1);
        } else if (curImageIndex == 1) {
            idCardNegativeUrl = imagePath;
            isIdCardNegativeNetUrl = false;
            idCardDelTwoIV.setVisibility(View.VISIBLE);
            ImageLoadManager.loadImage(this, new File(imagePath), idCardNegativeIV, -1);
        } else if (curImageIndex == 2) {
            practiceCertificateUrl = imagePath;
            isPracticeCertificateNetUrl = false;
            practiceCertificateDelIV.setVisibility(View.VISIBLE);
            ImageLoadManager.loadImage(this, new File(imagePath), practiceCertificateIV, -1);
        } else if (curImageIndex == 3) {
            qualificationCertificateUrl = imagePath;
            isQualificationCertificateNetUrl = false;
            qualificationCertificateDelIV.setVisibility(View.VISIBLE);
            ImageLoadManager.loadImage(this, new File(imagePath), qualificationCertificateIV, -1);
        }
        sumbitProcess();
    }

    private void uploadFile(String imgUrl) {
        // Uses the application context so the upload does not hold this activity, matching the
        // weak reference in the subscriber.
        UploadFileUtil.uploadFile(getApplicationContext(), imgUrl, uploadSubscriber);
    }

    /**
     * Called only once every filled slot holds a server URL. It builds three groups: both ID sides
     * under IDCARD, qualification under PROFESSION and practice under PRACTICE. Every key is
     * always sent, possibly with an empty list. With front and practice only, the groups are
     * IDCARD=[front], PROFESSION=[], PRACTICE=[practice].
     */
    private void doUpload() {
        HashMap<String, ArrayList<String>> data = new HashMap<>();
        ArrayList<String> idsArrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(idCardPositiveUrl)) {
            idsArrayList.add(idCardPositiveUrl);
        }
        if (!TextUtils.isEmpty(idCardNegativeUrl)) {
            idsArrayList.add(idCardNegativeUrl);
        }
        data.put("IDCARD", idsArrayList);
        ArrayList<String> qualificationsArrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(qualificationCertificateUrl)) {
            qualificationsArrayList.add(qualificationCertificateUrl);
        }
        data.put("PROFESSION", qualificationsArrayList);
        ArrayList<String> practicesArrayList = new ArrayList<>();
        if (!TextUtils.isEmpty(practiceCertificateUrl)) {
            practicesArrayList.add(practiceCertificateUrl);
        }
        data.put("PRACTICE", practicesArrayList);

        DoctorAPI.getInstance().sumbitApprove(this, "NORMAL", data);
    }

    /**
     * Wraps the list under "filePathList" as the request body expected by ApiManager.sendIdenty.
     */
    private void sendIdenty(List<String> filePathList) {
        Map<String, Object> filePathMap = new HashMap<>();
        filePathMap.put("filePathList", filePathList);
        ApiManager.sendIdenty(this, filePathMap);
    }


    @Override
    public void successResult(Serializable data, String apiPath, int id, int type) {
        super.successResult(data, apiPath, id, type);
        // Dismisses the loading dialog for every response before the dispatch on apiPath below.
        hideLoadDialog();
        if (apiPath.equals("api/user/1.0/dt_approve_info")) {
            approveInfoModel = (ApproveInfoModel) data;
            getApproveInfoResultProcess();
            // Shows the server's failure reason when there is one, otherwise the default notice.
            if(!TextUtils.isEmpty(approveInfoModel.getAuthFailReason())){
                topPromptTV.setText(approveInfoModel.getAuthFailReason());
            } else {
                topPromptTV.setText("以下认证资料只做认证使用，不会公开");
            }

        } else if (apiPath.equals("api/user/1.0/dt_approve_submit")) {
            // A successful submission closes the screen and posts a refresh event so other screens
            // reload doctor info.
            finish();
            EventBus.getDefault().post(new RefreshDrInfoEvent());
        } else if (apiPath.equals("api/myinfo/1.0/dt_upload_cert_resource")) {
            if (data == null) return;
            ActionBase base = (ActionBase) data;
            Message msg = new Message();
            // The response code becomes the handler's message code, so it chooses which handler
            // branch runs.
            msg.what = base.getCode();
            Toast.makeText(this,base.getMessage(),Toast.LENGTH_SHORT).show();
            msg.obj = base;
            handler.sendMessage(msg);
        } else {
            // Any path not matched above is handled as the protocol response; an empty title hides
            // the protocol link entirely.
            if(data != null) {
                protocolResult = (ProtocolResult) data;
                if (TextUtils.isEmpty(protocolResult.getTitle())) {
                    rlLink.setVisibility(View.GONE);
                } else {
                    rlLink.setVisibility(View.VISIBLE);
                    //设置协议title
                    TextView protocolTitleTv = (TextView) rlLink.findViewById(R.id.tv_pro_title);
                    protocolTitleTv.setText(Html.fromHtml(protocolResult.getTitle()));
                    //协议标识 false：未签，true：已签
                    if (protocolResult.getFlag()) {
                        rlLink.setVisibility(View.GONE);
                        sumbitLL.setVisibility(View.VISIBLE);
                        sumbitProcess();
                    } else {
                        rlLink.setVisibility(View.VISIBLE);
                        sumbitLL.setVisibility(View.GONE);
                        rlLink.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                String protocolUrl;
                                // Reads the flag again at click time, since onResume may have
                                // replaced protocolResult. The token and flag are appended with
                                // "&", so the link must already carry a query string.
                                if (protocolResult.getFlag()) {
                                    protocolUrl = protocolResult.getLink() + "&token=" + BaseCommonUtil.getToken() + "&flag=true";
                                } else {
                                    protocolUrl = protocolResult.getLink() + "&token=" + BaseCommonUtil.getToken() + "&flag=false";
                                }
                                CommonProxyImpl.getCommonProxy().openH5Page(NewDoctorIdentyActivity.this, protocolUrl);
                            }
                        });
                    }
                }
            }
        }
    }

    @Override
    public void errorResult(Serializable error, String apiPath, int id, int type) {
        // Failures of any request only dismiss the loading dialog; no message is shown here.
        hideLoadDialog();
    }

    /**
     * Returns quietly if the cache or its verify part is missing, otherwise stores status 3 and
     * saves the cache.
     */
    private void saveDrStatus() {
        if(drInfoPojo==null || drInfoPojo.getVerify() == null)return;
        drInfoPojo.getVerify().setStatus(3);
        MyInfoUtil.getInstance().saveDrInfo(drInfoPojo);
    }

    /**
     * @param type 弹出的类型
     * @param msg  内容
     */
    private void showSureDialog(final int type, String msg) {
        // The dialog is shown before its content view is set and cannot be dismissed by back or
        // outside taps, so only its buttons close it.
        final AlertDialog myDialog = new AlertDialog.Builder(this).create();
        myDialog.show();
        myDialog.setCancelable(false);
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        mTvCancel = (TextView) myDialog.getWindow().findViewById(com.welletix.logininfo.R.id.tv_cancel);
        mTvOk = (TextView) myDialog.getWindow().findViewById(com.welletix.common_ptdt.R.id.tv_ok);

        mTvMsgDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);
        mTvMsgDetail.setText(msg);

        // Type 1 shows only the confirm button, hiding cancel and the centre view; any other type
        // shows both.
        if (type == 1) {
            mTvCancel.setVisibility(View.GONE);
            myDialog.getWindow().findViewById(com.welletix.action.R.id.center).setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
            myDialog.getWindow().findViewById(com.welletix.action.R.id.center).setVisibility(View.VISIBLE);
        }

        mTvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Confirm on type 1 finishes as a success; on type 2 it opens the base info screen
                // with Statu 2.
                if (type == 1) {
                    doSuccess();
                }else if (type == 2) {
                    Intent intent = new Intent(NewDoctorIdentyActivity.this, DoctorBaseInfoActivity.class);
                    intent.putExtra("Statu", 2);
                    startActivity(intent);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                // Cancel on type 2 goes on to submit the current URLs; for other types it only
                // closes the dialog.
                if (type == 2) {
                    doUpload();
                }
            }
        });


    }
}
