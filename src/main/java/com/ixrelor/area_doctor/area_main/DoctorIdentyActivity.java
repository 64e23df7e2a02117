/*
 * Lets a doctor choose up to four certificate pictures and submit them for identity verification.
 * A tap on the submit view calls doUpload, which disables the button, shows a loading dialog and
 * passes the adapter's picture paths to UploadIDUtil on the thread-pool executor. That task
 * reports back through the shared handler, and its message with what 1000 carries the uploaded
 * paths into sendIdenty. The server's reply for the cert-upload path reaches the same handler with
 * its result code as what; 2000 saves verify status 3 and finishes with the DOCTOR_IDENTITY
 * result. onResume also requests the doctor protocol, whose reply sets up the link row.
 */
package com.ixrelor.area_doctor.area_main;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.daltevik.wentangdoctor.R;

import com.welletix.common.manager.ApiManager;
import com.welletix.common.util.IntentUtil;
import com.welletix.common.util.ViewUtil;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.listener.MedicalListener;
import com.welletix.jkysbase.model.ActionBase;
import com.welletix.jkyslog.LogController;
import com.welletix.jkyswidgetactivity.adapter.GridAddPicAdapter;
import com.cyrera.event.ChangeUserInfoEvent;
import com.welletix.model.DrInfoPOJO;
import com.ixrelor.area_patient.area_home.BannerActivity;
import com.ixrelor.myinfo.MyInfoUtil;
import com.ixrelor.base.BaseSetMainActivity;
import com.ixrelor.util.UploadIDUtil;
import com.albebex.manager.MedicalApiManager;
import com.albebex.result.ProtocolResult;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.io.File;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;

public class DoctorIdentyActivity extends BaseSetMainActivity implements MedicalListener {

    private ImageView mCertificatyIv;
    private TextView mTvCancel, mTvOk, mTvMsgDetail;
    private TextView mBtnUpload;
    private View rlLink;
    private Map<String, File> fileMap = new HashMap<String, File>();
    private ImageLoader imageLoader = ImageLoader.getInstance();
    public static final int REQUEST_CODE_PHOTO = 291;
    private static final int REQUEST_MY_INFO = 2;
    /**
     * Copied into the adapter once in initView, so changing it later has no effect on how many
     * pictures the grid accepts.
     */
    public int maxImageSelectCount = 4;
    /**
     * Holds the latest protocol reply; the link row's click listener reads it when tapped, not
     * when the listener is created.
     */
    private ProtocolResult protocolResult;

    private GridAddPicAdapter adapter;
    private GridView imageGridView;

    /**
     * Loaded from MyInfoUtil by getDrInfo and stays null until setData runs.
     */
    private DrInfoPOJO drInfoPojo;

    /**
     * Persists the new status before finishing, so the screen that receives the DOCTOR_IDENTITY
     * result already sees the updated doctor info.
     */
    private void doSuccess() {
        saveDrStatus();
        IntentUtil.onFinishForResult(DoctorIdentyActivity.this, IntentUtil.intentCode.DOCTOR_IDENTITY);
    }

    /**
     * Status 3 is the value setVerifyStatus uses to hide the submit view; nothing is saved when
     * the doctor info or its verify object is missing.
     */
    private void saveDrStatus() {
        if (drInfoPojo != null && drInfoPojo.getVerify() != null) {
            drInfoPojo.getVerify().setStatus(3);
            MyInfoUtil infoUtil = MyInfoUtil.getInstance();
            infoUtil.saveDrInfo(drInfoPojo);
        }
    }

    /**
     * The uploaded paths go to the server as one list under the key filePathList.
     */
    private void sendIdenty(List<String> pics) {
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("filePathList", pics);
        ApiManager.sendIdenty(this, map);
    }

    /**
     * Every message re-enables the submit view. Every code except 1000 also closes the loading
     * dialog, because 1000 only means the pictures are uploaded and the identity request is still
     * pending. Codes: -1 shows an upload-failure toast, 2000 finishes through doSuccess, 2200
     * shows a one-button dialog whose OK also calls doSuccess, and 2300 toasts the ActionBase
     * message. Any other code only re-enables the button and closes the dialog.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            mBtnUpload.setClickable(true);
            int what = msg.what;
            if (what != 1000) {
                hideLoadDialog();
            }
            if (what == -1) {// 错误
                Toast("图片上传失败，请稍后再试");
            } else if (what == 1000) {// 图片上传结束,返回图片路径
                // The upload task must put an ArrayList<String> of uploaded paths in obj, or this
                // cast fails.
                sendIdenty((ArrayList<String>) msg.obj);
            } else if (what == 2000) {// 接口操作成功
                Toast("操作成功");
                doSuccess();
            } else if (what == 2200) {// 提交认证信息接口
                String m = "请保持您的手机畅通，糖医将会在3个工作日内对您的身份信息进行审核，审核完成之后您将获得为病人服务的权利，请耐心等待。";
                showSureDialog(1, m);
            } else if (what == 2300) {
                ActionBase t = (ActionBase) msg.obj;
                if (t != null) {
                    Toast(t.getMessage());
                }
            }
        }
    };

    /**
     * 是否因为拍照返回登录界面
     **/
    private boolean carema = false;


    /**
     * Keeps the chosen picture paths under "picList" so they survive recreation of the activity;
     * nothing is stored when the list is empty.
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        JkysLog.e("IMTAG_crash", "DoctorIdentyActivity onSaveInstanceState");
        if (adapter.getPicList() != null && adapter.getPicList().size() > 0) {
            ArrayList<String> picList = (ArrayList<String>) adapter.getPicList();
            outState.putStringArrayList("picList", picList);
        }
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        JkysLog.e("IMTAG_crash", "DoctorIdentyActivity onRestoreInstanceState");
        // A trailing null entry is dropped before the paths are handed back, so it is not added to
        // the adapter as a picture.
        ArrayList<String> picList = savedInstanceState.getStringArrayList("picList");
        if (picList != null && picList.size() > 0) {
            if (picList.get(picList.size() - 1) == null) {
                picList.remove(picList.size() - 1);
            }
            adapter.addPicList(picList);
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView, because initView looks up views in it.
        setMainContentView(R.layout.activity_doctor_identy);
        initView();
        setData();
    }

    /**
     * The submit view is the title bar's right view, and the activity itself is its click
     * listener; onClick tells the submit view and the sample image apart by identity.
     */
    private void initView() {
        setTitle("认证");
        mBtnUpload = getRightView("提交");
        mCertificatyIv = (ImageView) findViewById(R.id.upload_tv_id);
        mBtnUpload.setOnClickListener(this);
        mCertificatyIv.setOnClickListener(this);
        imageGridView = (GridView) findViewById(R.id.gridView);
        adapter = new GridAddPicAdapter(this);
        adapter.maxImageSelectCount = this.maxImageSelectCount;
        imageGridView.setAdapter(adapter);
        rlLink = findViewById(R.id.rl_link);
    }

    /**
     * A missing doctor info or verify object throws inside the inner try and is only printed, so
     * the submit view stays visible.
     */
    private void setData() {
        try {
            getDrInfo();
            try {
                setVerifyStatus(drInfoPojo.getVerify().getStatus());
            } catch (Exception e) {
                e.printStackTrace();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void getDrInfo() {
        MyInfoUtil infoUtil = MyInfoUtil.getInstance();
        drInfoPojo = infoUtil.getDrInfo();
    }

    /**
     * Only status 3 changes the screen, by hiding the submit view; every other status leaves it as
     * laid out.
     */
    private void setVerifyStatus(int mStatus) {
        if (mStatus == 0 || mStatus == 4) {
        }else if (mStatus == 2) {

        }else if (mStatus == 3) {
            mBtnUpload.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v == mBtnUpload) {
            doUpload();
        } else if (v == mCertificatyIv) {
            // Shows the doc_cen sample image enlarged as a guide to what to photograph.
            ViewUtil.showBigImage(this, ViewUtil.getView(this, R.drawable.doc_cen));
        }
    }

    /**
     * Request 0 is the picture picker: result 257 returns a list of paths under "tu_ji", and 258
     * returns one camera path under "mPhotoPath". Request 1 returns the edited list under
     * "imageList". It replaces the adapter list only when it is shorter than the current real
     * count. For example, three pictures plus a trailing null give size 4, so a returned list of 2
     * replaces them and a list of 3 does not.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (requestCode == 0) {
            if (resultCode == 257) {
                if (data != null) {
                    ArrayList<String> res = (ArrayList<String>) data.getSerializableExtra("tu_ji");
                    for (String path : res) {
                        adapter.addPic(path);
                    }
                }
            } else if (resultCode == 258) {
                if (data != null) {
                    String mPhotoPath = data.getStringExtra("mPhotoPath");
                    if (!TextUtils.isEmpty(mPhotoPath)) {
                        adapter.addPic(mPhotoPath);
                    }
                }
            }
        } else if (requestCode == 1) {
            if (data != null) {
                ArrayList<String> li = (ArrayList<String>) data.getSerializableExtra("imageList");
                List<String> picList = adapter.getPicList();
                int size = picList.size();
                if (picList.get(size - 1) == null) {
                    if (li != null && li.size() < size - 1) {
                        adapter.setPicList(li);
                    }
                } else {
                    if (li != null && li.size() < size) {
                        adapter.setPicList(li);
                    }
                }
            }
        }
    }

    /**
     * Checks that the profile is complete first. A complete profile goes straight to doUpload;
     * otherwise a type 2 dialog offers the base-info screen, and its cancel uploads anyway.
     */
    private void upload() {
        getDrInfo();
        if (drInfoPojo != null) {
            DrInfoPOJO.DrInfo drInfo = drInfoPojo.getMyinfo();
            if (DrInfoPOJO.checkDrInfo(drInfo)) {
                doUpload();
            } else {// 信息不全
                String m = "您的基本信息不全，现在去填写？";
                showSureDialog(2, m);
            }
        }
    }

    /**
     * 完成认证上传操作
     */
    private void doUpload() {
        // Nothing happens without at least one picture, so the button is never disabled for an
        // empty submission.
        if (adapter == null || adapter.getPicList() == null || adapter.getPicList().size() <= 0) {
            Toast("请选择图片再上传");
            return;
        }
        // Disabling the button blocks a second submit while the upload runs; the handler
        // re-enables it on the first message it receives.
        mBtnUpload.setClickable(false);


        // Re-enables the button after 60 seconds if no handler message has arrived by then.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (!mBtnUpload.isClickable()) {
                    mBtnUpload.setClickable(true);
                }
            }
        }, 60 * 1000);

        showLoadDialog();
        // Runs on the thread-pool executor, so the upload is not queued behind other AsyncTasks on
        // the default serial executor.
        new UploadIDUtil(this, handler, adapter.getPicList()).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
    }

    /**
     * 显示提示
     */
    private void showSureDialog(int type, String msg) {
        // Type 1 is an information dialog with one button, so the cancel view and its divider are
        // hidden; type 2 shows both buttons. OK always posts ChangeUserInfoEvent. It then calls
        // doSuccess for type 1 or opens DoctorBaseInfoActivity with "Statu" 2 for type 2. For type
        // 2, cancel still continues with doUpload.
        final AlertDialog myDialog = new AlertDialog.Builder(DoctorIdentyActivity.this).create();
        myDialog.show();
        myDialog.setCancelable(false);
        // The custom layout is set after show(), because the dialog's window content is created
        // when it is shown.
        myDialog.getWindow().setContentView(R.layout.dialog_sure);
        mTvCancel = (TextView) myDialog.getWindow().findViewById(R.id.tv_cancel);
        mTvOk = (TextView) myDialog.getWindow().findViewById(R.id.tv_ok);
        mTvMsgDetail = (TextView) myDialog.getWindow().findViewById(R.id.tv_context);
        mTvMsgDetail.setText(msg);
        if (type == 1) {
            mTvCancel.setVisibility(View.GONE);
            myDialog.getWindow().findViewById(R.id.center).setVisibility(View.GONE);
        } else {
            mTvCancel.setVisibility(View.VISIBLE);
            myDialog.getWindow().findViewById(R.id.center).setVisibility(View.VISIBLE);
        }
        mTvOk.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                EventBus.getDefault().post(new ChangeUserInfoEvent());
                if (type == 1) {
                    doSuccess();
                } else if (type == 2) {
                    Intent intent = new Intent(DoctorIdentyActivity.this, DoctorBaseInfoActivity.class);
                    intent.putExtra("Statu", 2);
                    startActivity(intent);
                }
            }
        });
        mTvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                myDialog.dismiss();
                if (type == 2) {
                    doUpload();
                }
            }
        });
    }

    /**
     * Logs the page view and asks for the protocol again each time the screen becomes visible, so
     * the link row follows the latest server data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        LogController.insertLog("page-certification");
        MedicalApiManager.getInstance().getProtocolDoctor(this);
    }

    /**
     * Only the cert-upload path is handled here. The server message is toasted, and the result
     * code becomes the handler's what, so the server's code decides which branch runs.
     */
    @Override
    public void successResult(Serializable response, String path, int requestCode, int resultCode) {
        super.successResult(response, path, requestCode, resultCode);
        if (path.equals("api/myinfo/1.0/dt_upload_cert_resource")) {
            hideLoadDialog();
            if (response != null) {
                ActionBase result = (ActionBase) response;
                Message msg = new Message();
                msg.what = result.getCode();
                Toast.makeText(this, result.getMessage(), Toast.LENGTH_SHORT).show();
                msg.obj = result;
                handler.sendMessage(msg);
            }
        }
    }

    @Override
    public void successResult(Serializable result, String url) {
        if (result != null) {
            this.protocolResult = (ProtocolResult) result;
            if (TextUtils.isEmpty(protocolResult.getTitle())) {
                rlLink.setVisibility(View.GONE);
            } else {
                rlLink.setVisibility(View.VISIBLE);
                ((TextView) (rlLink.findViewById(R.id.tv_pro_title))).setText(Html.fromHtml(protocolResult.getTitle()));
                if (protocolResult.getFlag()) {
                    rlLink.setBackgroundColor(Color.parseColor("#f7f7f7"));
                    ((TextView) (rlLink.findViewById(R.id.tv_pro_title))).setTextColor(Color.parseColor("#666666"));
                    ((ImageView) (rlLink.findViewById(R.id.iv_rightarrow))).setImageResource(R.drawable.social_right);
                } else {
                    rlLink.setBackgroundColor(Color.parseColor("#4991fd"));
                    ((TextView) (rlLink.findViewById(R.id.tv_pro_title))).setTextColor(Color.parseColor("#ffffff"));
                    ((ImageView) (rlLink.findViewById(R.id.iv_rightarrow))).setImageResource(R.drawable.arrow_right_white);
                }
                rlLink.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent i = new Intent(DoctorIdentyActivity.this, BannerActivity.class);
                        if (protocolResult.getFlag()) {
                            // The token and flag are added with '&', so the protocol link is
                            // expected to already carry a query part.
                            i.putExtra("pageToUrl", protocolResult.getLink() + "&token="
                                    + BaseCommonUtil.getToken() + "&flag=" + true);
                        } else {
                            i.putExtra("pageToUrl", protocolResult.getLink() + "&token="
                                    + BaseCommonUtil.getToken() + "&flag=" + false);
                        }
                        startActivity(i);
                    }
                });
            }
        }
    }

    @Override
    public void errorResult(Serializable result, String url) {

    }
}
