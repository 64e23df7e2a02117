/*
 * Lets a user attach up to two certificate photos, with pageFlag choosing the kind of certificate
 * and its labels. It uploads the newly picked ones one at a time, then posts both resulting paths
 * in an UploadImgFinishEvent and closes. Each slot keeps a path plus a flag telling whether the
 * path is already on the server (from the intent or an upload) or is a local file. Pressing save
 * calls getUploadImgUrl, which picks the next local slot and records its index.
 * UploadSubscriber.onNext writes the returned path into that slot, marks it remote and repeats the
 * search until none is left, then finishes.
 */
package com.ixrelor.area_doctor.area_main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import cn.daltevik.wentangdoctor.R;

import com.welletix.event.UploadImgFinishEvent;
import com.welletix.im.model.UploadRespData;
import com.welletix.jkysbase.listener.GWResponseListener;
import com.welletix.jkysopenframework.ImageLoadManager;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;
import com.welletix.jkyswidgetactivity.activity.PhotoSelectedThumbnailActivity;
import cn.daltevik.wentangdoctor.utils.UploadFileUtil;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.ArrayList;

import org.greenrobot.eventbus.EventBus;

public class UploadCertificateImageActivity extends BaseSetMainContentViewActivity implements GWResponseListener {

    /**
     * Request code for the photo picker; onActivityResult ignores results with any other code.
     */
    public static final int THUMBNAIL_ACTIVITY = 1000;

    @BindView(R.id.tv_certificate_desc)
    TextView descTV;
    @BindView(R.id.iv_certificate_img_one)
    ImageView certificateImgOneIV;
    @BindView(R.id.iv_certificate_img_two)
    ImageView certificateImgTwoIV;
    @BindView(R.id.rl_two)
    RelativeLayout twoRl;
    @BindView(R.id.tv_tip_one)
    TextView tipOneTV;
    @BindView(R.id.tv_tip_two)
    TextView tipTwoTV;
    @BindView(R.id.line)
    View line;

    private TextView mBtnUpload;

    /**
     * Defaults to 1; values other than 1 to 4 keep the default title and texts.
     */
    private int pageFlag;
    private String imgUrlOne;
    private String imgUrlTwo;
    /**
     * Slot (0 or 1) that the next picker result fills, set before the picker is launched.
     */
    private int curImageIndex;
    /**
     * Slot whose upload is in flight, set by getUploadImgUrl and read by uploadRespProcess when
     * the response arrives.
     */
    private int curUploadImageIndex;

    @BindView(R.id.iv_del_one)
    ImageView delOneIV;
    @BindView(R.id.iv_del_two)
    ImageView delTwoIV;
    /**
     * True when the slot's path is server-relative (from the intent or an upload response), false
     * for a local file still to upload.
     */
    private boolean isOneNetUrl;
    private boolean isTwoNetUrl;

    @BindView(R.id.tv_examples_picture)
    TextView samplePictureTV;

    private UploadSubscriber uploadSubscriber;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Extras are read before super.onCreate, and any non-empty incoming path counts as already
        // uploaded.
        pageFlag = getIntent().getIntExtra("pageFlag", 1);
        imgUrlOne = getIntent().getStringExtra("imgUrlOne");
        if (!TextUtils.isEmpty(imgUrlOne)) {
            isOneNetUrl = true;
        }
        imgUrlTwo = getIntent().getStringExtra("imgUrlTwo");
        if (!TextUtils.isEmpty(imgUrlTwo)) {
            isTwoNetUrl = true;
        }
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_upload_certificate_image);
        ButterKnife.bind(this);
        initView();
    }


    private void initView() {
        if (TextUtils.isEmpty(imgUrlOne)) {
            delOneIV.setVisibility(View.GONE);
        } else {
            delOneIV.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(imgUrlTwo)) {
            delTwoIV.setVisibility(View.GONE);
        } else {
            delTwoIV.setVisibility(View.VISIBLE);
        }
        if (pageFlag == 1) {
            setTitle("身份证");
            tipOneTV.setText("正面照");
            tipTwoTV.setText("反面照");
            descTV.setText("请您上传身份证正反面照");
            samplePictureTV.setVisibility(View.GONE);
        } else if (pageFlag == 2) {
            samplePictureTV.setVisibility(View.VISIBLE);
            tipOneTV.setText("第一张");
            tipTwoTV.setText("第二张");
            descTV.setText("请您上传执业证第一页及第二页：（旧证需上传两张照片，新证上传一张）");
            setTitle("医师执业证");
        } else if (pageFlag == 3) {
            samplePictureTV.setVisibility(View.VISIBLE);
            tipOneTV.setText("第一张");
            tipTwoTV.setText("第二张");
            descTV.setText("请您上传医师资格证第一页及第二页");
            setTitle("医师资格证");
        } else if (pageFlag == 4) {
            samplePictureTV.setVisibility(View.VISIBLE);
            tipOneTV.setText("第一张");
            tipTwoTV.setText("第二张");
            descTV.setText("请您上传专业技术资格证");
            setTitle("专业技术资格证");
        }

        if (!TextUtils.isEmpty(imgUrlOne)) {
            if (isOneNetUrl) {
                // Server paths are prefixed with the image host, while local paths are loaded as
                // files.
                ImageLoadManager.loadImageByDefaultImage("http://static-image.example" + imgUrlOne, certificateImgOneIV, -1);
            } else {
                ImageLoadManager.loadImage(this, new File(imgUrlOne), certificateImgOneIV, -1);
            }
        }
        if (!TextUtils.isEmpty(imgUrlTwo)) {
            if (isTwoNetUrl) {
                ImageLoadManager.loadImageByDefaultImage("http://static-image.example" + imgUrlTwo, certificateImgTwoIV, -1);
            } else {
                ImageLoadManager.loadImage(this, new File(imgUrlTwo), certificateImgTwoIV, -1);
            }
        }

        // Kept in a field so UploadSubscriber can make the button clickable again.
        mBtnUpload = getRightView("保存");
        mBtnUpload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                upload();
            }
        });

    }

    private void upload() {
        // At least one slot must hold a path; with both empty only a toast is shown.
        if (TextUtils.isEmpty(imgUrlOne) && TextUtils.isEmpty(imgUrlTwo)) {
            Toast("请添加相关证件照片");
            return;
        }
        // Example: slot one came from the intent (remote) and slot two was just picked (local), so
        // url is slot two's path with curUploadImageIndex 1. Once that upload returns, nothing
        // local is left and the activity finishes. With no local paths at all it finishes at once.
        String url = getUploadImgUrl();
        if (!TextUtils.isEmpty(url)) {
            showLoadDialog();
            // A new subscriber is made for each press of save, holding only a weak reference to
            // this activity.
            uploadSubscriber = new UploadSubscriber(this);
            uploadFile(url);
        } else {
            uploadFinish();
        }
    }

    @OnClick({R.id.iv_certificate_img_one, R.id.iv_certificate_img_two, R.id.iv_del_one, R.id.iv_del_two, R.id.tv_examples_picture})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_certificate_img_one:
                curImageIndex = 0;
                startPhotoSelectedThumbnailActivity();
                break;
            case R.id.iv_certificate_img_two:
                curImageIndex = 1;
                startPhotoSelectedThumbnailActivity();
                break;
            // The remote flag keeps its old value here; getUploadImgUrl skips empty paths and
            // imageResultProcess resets the flag on the next pick.
            case R.id.iv_del_one:
                imgUrlOne = null;
                certificateImgOneIV.setImageBitmap(null);
                delOneIV.setVisibility(View.GONE);
                break;
            case R.id.iv_del_two:
                imgUrlTwo = null;
                certificateImgTwoIV.setImageBitmap(null);
                delTwoIV.setVisibility(View.GONE);
                break;
            case R.id.tv_examples_picture:
                enterExampleActivity();
            default:
                break;
        }
    }

    private void enterExampleActivity() {
        Intent intent = new Intent(this, CertificateExamplesActivity.class);
        intent.putExtra("pageFlag", pageFlag);
        startActivity(intent);
    }

    /**
     * A new pick replaces the slot chosen by curImageIndex and marks it local, so it is uploaded
     * on the next save.
     */
    private void imageResultProcess(String imgPath) {
        if (curImageIndex == 0) {
            imgUrlOne = imgPath;
            isOneNetUrl = false;
            ImageLoadManager.loadImage(this, new File(imgPath), certificateImgOneIV, -1);
            delOneIV.setVisibility(View.VISIBLE);
        } else if (curImageIndex == 1) {
            imgUrlTwo = imgPath;
            isTwoNetUrl = false;
            ImageLoadManager.loadImage(this, new File(imgPath), certificateImgTwoIV, -1);
            delTwoIV.setVisibility(View.VISIBLE);
        }
    }

    private void startPhotoSelectedThumbnailActivity() {
        Intent intent = new Intent(this, PhotoSelectedThumbnailActivity.class);
        // One image per launch, since each slot holds a single photo.
        intent.putExtra("maxImageSelectCount", 1);
        startActivityForResult(intent, THUMBNAIL_ACTIVITY);
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == THUMBNAIL_ACTIVITY) {
            // 257: chosen from the gallery, 258: single photo path
            if (resultCode == 257) {
                if (data != null) {
                    // Only the first returned path is used.
                    ArrayList<String> mPhotoPath = (ArrayList<String>) data.getSerializableExtra("tu_ji");
                    if (mPhotoPath != null && mPhotoPath.size() > 0) {
                        imageResultProcess(mPhotoPath.get(0));
                    }
                }
            } else if (resultCode == 258 && data != null) {
                String mPhotoPath = data.getStringExtra("mPhotoPath");
                if (!TextUtils.isEmpty(mPhotoPath)) {
                    imageResultProcess(mPhotoPath);
                }
            }
        }
    }

    @Override
    public void successResult(Serializable result, String url, int reqCode, int requestTag) {
        super.successResult(result, url, reqCode, requestTag);
        hideLoadDialog();
        url.equals("api/myinfo/1.0/dt_upload_cert_resource");
    }

    @Override
    public void errorResult(Serializable result, String url, int reqCode, int errCode) {
        hideLoadDialog();
    }

    /**
     * 图片上传会返回图片地址，此处进行判断
     */
    private void uploadRespProcess(UploadRespData respData) {
        // Replacing the local path and setting the flag means getUploadImgUrl will not pick this
        // slot again, which is what ends the upload chain.
        if (curUploadImageIndex == 0) {
            imgUrlOne = respData.getUrl();
            isOneNetUrl = true;
        } else if (curUploadImageIndex == 1) {
            imgUrlTwo = respData.getUrl();
            isTwoNetUrl = true;
        }
    }

    /**
     * 需要判断哪些是新添加的图片(地址)进行上传
     */
    private String getUploadImgUrl() {
        // Slot one is checked first, so uploads run in slot order; the result is null when both
        // slots are remote or empty.
        String url = null;
        if (!TextUtils.isEmpty(imgUrlOne) && !isOneNetUrl) {
            curUploadImageIndex = 0;
            url = imgUrlOne;
        } else if (!TextUtils.isEmpty(imgUrlTwo) && !isTwoNetUrl) {
            curUploadImageIndex = 1;
            url = imgUrlTwo;
        }
        return url;
    }

    private void uploadFile(String imgUrl) {
        UploadFileUtil.uploadFile(getApplicationContext(), imgUrl, uploadSubscriber);
    }

    private void uploadFinish() {
        // Paths in the event are server paths, or empty or null for a slot left unfilled or
        // deleted.
        EventBus.getDefault().post(new UploadImgFinishEvent(imgUrlOne, imgUrlTwo));
        hideLoadDialog();
        finish();
    }

    /**
     * Drives the sequential uploads: each response stores its path and starts the next upload.
     */
    public static class UploadSubscriber implements Observer<UploadRespData> {
        WeakReference<UploadCertificateImageActivity> activityWR;

        public UploadSubscriber(UploadCertificateImageActivity activity) {
            activityWR = new WeakReference<>(activity);
        }

        @Override
        public void onError(Throwable e) {
            // Results arriving after the activity is gone are dropped.
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            UploadCertificateImageActivity activity = activityWR.get();
            Toast.makeText(activity, "上传图片失败", Toast.LENGTH_SHORT).show();
            // After a failure, slots already uploaded stay marked remote, so saving again resends
            // only the paths that are still local.
            activity.mBtnUpload.setClickable(true);
            activity.hideLoadDialog();
        }

        @Override
        public void onNext(UploadRespData uploadRespData) {
            if (activityWR == null || activityWR.get() == null) {
                return;
            }
            UploadCertificateImageActivity activity = activityWR.get();
            activity.mBtnUpload.setClickable(true);
            activity.uploadRespProcess(uploadRespData);
            // Each response starts the next upload until no local path remains, and only then
            // posts the event and closes.
            String url = activity.getUploadImgUrl();
            if (!TextUtils.isEmpty(url)) {
                activity.uploadFile(url);
            } else {
                activity.uploadFinish();
            }
        }

        @Override
        public void onComplete() {

        }

        @Override
        public void onSubscribe(Disposable d) {

        }
    }

}
