/*
 * Shows one chat image full screen with pinch zoom and saves it to an im_image folder in external
 * storage. onCreate decodes the message's local file when there is one; otherwise, or when
 * decoding fails, it loads a screen-width version from the file server. The save button checks
 * storage permission. saveProcess then either copies the local file or hands the original URL to
 * IMApiManager.downloadFile, and ObserverImpl receives the results of both paths. A download
 * returns an updated ChatMessage that replaces item, and onBackPressed sends item back as the
 * result, so the caller can pick up its new local path.
 */
package com.welletix.jkysim.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.welletix.action.OpenActionUtil;
import com.welletix.im.aidl.ChatMessage;
import com.welletix.im.aidl.body.ImageMessageBody;
import com.welletix.jkysbase.BitmapUtil;
import com.welletix.jkysbase.DeviceUtil;
import com.welletix.jkysbase.FileUtil;
import com.welletix.jkysbase.ImageUtil;
import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysbase.PermissionUtil;
import com.welletix.jkysbase.ThreadPoolTools;
import com.welletix.jkysim.IMGlobal;
import com.welletix.jkysim.R;
import com.welletix.jkysim.network.IMApiManager;
import com.welletix.jkyswidgetactivity.activity.BaseSetMainContentViewActivity;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import it.sephiroth.android.library.imagezoom.ImageViewTouch;
import it.sephiroth.android.library.imagezoom.ImageViewTouchBase;

import java.io.File;
import java.lang.ref.WeakReference;

public class ImgPreviewActivity extends BaseSetMainContentViewActivity implements View.OnClickListener {

    private ImageViewTouch mImageView;
    private TextView mTvSave;
    /**
     * Bitmap decoded from the local file and sampled down to screen width.
     */
    private Bitmap dst;
    /**
     * Full file-server URL of the image; it stays null when the body has no fileUrl, which
     * saveProcess reports as a missing image.
     */
    private String originalUrl;
    private ChatMessage item;
    /**
     * True once the shown image comes from a file on the device, either decoded in onCreate or
     * written by a download; it selects the copy branch of saveProcess.
     */
    private boolean isLocalFile=false;
    private String localFilePath;
    /**
     * Destination of the last save attempt; errorProcess reads it to test whether its folder can
     * be created.
     */
    private String saveFilePath;

    @Override
    public void onBackPressed() {
        Intent dateIntent = new Intent();
        // Returns item even when nothing was saved, so the caller always gets a message with
        // RESULT_OK from this path.
        dateIntent.putExtra("item", item);
        setResult(Activity.RESULT_OK, dateIntent);

        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setMainContentView(R.layout.activity_img_preview);
        setTitle("图片预览");
        mTvSave = getRightView("保存");
        mTvSave.setOnClickListener(this);
        mTvSave.setTag("save");
        mImageView = (ImageViewTouch) findViewById(R.id.img_preview);
        mImageView.setDisplayType(ImageViewTouchBase.DisplayType.FIT_TO_SCREEN);

        item = (ChatMessage) getIntent().getSerializableExtra("item");

        int screenWidth = DeviceUtil.getScreenW();
        // The extra must hold a ChatMessage whose body is an ImageMessageBody, or these casts
        // throw.
        ImageMessageBody body = (ImageMessageBody) item.getBody();
        localFilePath = body.getLocalFileUrl();
        JkysLog.e("IMTAG", "ImgPreviewActivity localFilePath="+localFilePath);
        if (TextUtils.isEmpty(localFilePath)) {// 本地路径为空则从网络加载
            loadImageFromNetwork(item, screenWidth);
        } else {// 本地路径不为空则直接解码本地图片
            dst = BitmapUtil.decodeSampledBitmapFromPath(localFilePath, screenWidth);
            if (dst != null) {
                mImageView.setImageBitmap(dst);
                isLocalFile = true;
            } else {
                // A local path whose file can't be decoded falls back to the network and leaves
                // isLocalFile false.
                loadImageFromNetwork(item, screenWidth);
            }
        }
    }

    private void loadImageFromNetwork(ChatMessage item, int screenWidth) {
        try {
            ImageMessageBody body = (ImageMessageBody) item.getBody();
            if (!TextUtils.isEmpty(body.getFileUrl())) {
                // originalUrl keeps the full-size address for saving, while the displayed image
                // uses the width-specific URL from getDestImageUrl.
                originalUrl = IMGlobal.fileServerPath + body.getFileUrl();
                OpenActionUtil.loadImage(this, ImageUtil.getDestImageUrl(originalUrl, screenWidth), mImageView, R.drawable.im_default_image);
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception while building or starting the request shows the default image
            // instead.
            mImageView.setImageResource(R.drawable.im_default_image);
        }
    }

    private void saveProcess(){
        // Checks the source for the current mode before showing the dialog, so a missing source
        // only produces a toast.
        if(isLocalFile){
            if(TextUtils.isEmpty(localFilePath)){
                Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }else{
            if(TextUtils.isEmpty(originalUrl)){
                Toast.makeText(getApplicationContext(), "图片不存在", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        showLoadDialog();
        final Observer<Object> observer= new ObserverImpl(this);
        // The work runs on the io scheduler, and whatever this emitter sends is delivered on the
        // main thread.
        Observable.create(new ObservableOnSubscribe<Object>() {
            @Override
            public void subscribe(ObservableEmitter<Object> emitter) throws Exception {
                String tpath= FileUtil.getExternalStorageDir(context).getPath();
                if(isLocalFile){
                    if(localFilePath==null) return;
                    String imageFileName = ImageUtil.getImageFileName(localFilePath);
                    saveFilePath = tpath+"/im_image/"+imageFileName;
                    File f = new File(saveFilePath);
                    // An existing file is reported as an error carrying the 已保存 message, which
                    // errorProcess shows as already saved rather than as a failure.
                    if (f.exists()) {
                        emitter.onError(new Exception("已保存"));
                        return;
                    }
                    if (!f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    boolean sucess = FileUtil.copyFile(localFilePath, saveFilePath);
                    if (sucess) {
                        // The scan broadcast lets the media store index the copied file.
                        // ObserverImpl ignores onNext(true), and onComplete then shows the success
                        // toast.
                        notifyScanUpdate(f);
                        emitter.onNext(true);
                        emitter.onComplete();
                    }else{
                        emitter.onError(new Exception("本地文件拷贝失败"));
                    }
                }else{
                    // Takes the last path segment of the URL and cuts off everything from an '@',
                    // e.g. .../img/abc.jpg@small gives abc.jpg; an '@' at index 0 is kept.
                    String imageName =originalUrl.substring(originalUrl.lastIndexOf(File.separatorChar)+1); ;
                    int index=imageName.indexOf("@");
                    if(index>0) imageName =imageName.substring(0,index);
                    saveFilePath=tpath+"/im_image/"+imageName;
                    File f = new File(saveFilePath);
                    if (! f.getParentFile().exists()) {
                        f.getParentFile().mkdirs();
                    }
                    // The download reports to the observer directly, not through the emitter, so
                    // observeOn does not apply to these calls; ObserverImpl moves to the main
                    // thread itself.
                    IMApiManager.downloadFile(null,originalUrl,item,f,observer);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(observer);
    }

    private void notifyScanUpdate(File dst) {
        Intent scanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        scanIntent.setData(Uri.fromFile(dst));
        context.sendBroadcast(scanIntent);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        isRequestPermissionsResultProcessed = true;
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissions == null || permissions.length == 0) {
            return;
        }
        // Only the first requested permission is examined; a grant starts the save that onClick
        // could not run.
        if (permissions[0].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                saveProcess();
            } else {
                // A denial is passed to the base class handler with the 存储 label.
                permissionsResultProcess(grantResults[0], "存储", Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        if(v.getTag().equals("save")){
            // Without the permission nothing is saved here; onRequestPermissionsResult starts the
            // save once it is granted.
            if(PermissionUtil.checkWriteStoragePermission(this)){
                saveProcess();
            }
        }
    }

    /**
     * Handles the results of both save paths. It holds the activity weakly so that a running copy
     * or download does not keep a closed screen alive, and each callback returns early once the
     * activity is gone.
     */
    private static class ObserverImpl implements Observer<Object> {
        WeakReference<ImgPreviewActivity> activityWR;
        public ObserverImpl(ImgPreviewActivity activity) {
            this.activityWR =new WeakReference<ImgPreviewActivity>(activity);
        }

        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onNext(Object t) {
            final ImgPreviewActivity activity=activityWR.get();
            if(activity==null) return;
            // 本地拷贝只发出完成标记，只有下载结果才带回消息
            if(!(t instanceof ChatMessage)) return;
            ImageMessageBody body = (ImageMessageBody) ((ChatMessage) t).getBody();
            // Adopts the downloaded message, so later saves use its local path and onBackPressed
            // returns it.
            activity.item= (ChatMessage) t;
            activity.isLocalFile=true;
            activity.localFilePath =body.getLocalFileUrl();
            // Broadcasts from the main thread, posting there when this callback runs on another
            // thread.
            if(Looper.myLooper() == Looper.getMainLooper()) {
                activity.notifyScanUpdate(new File(activity.localFilePath));
            }else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        activity.notifyScanUpdate(new File(activity.localFilePath));
                    }
                });
            }
        }

        @Override
        public void onError(final Throwable e) {
            final ImgPreviewActivity activity=activityWR.get();
            if(activity==null) return;
            if(Looper.myLooper() == Looper.getMainLooper()) {
               errorProcess(e);
            }else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        errorProcess(e);
                    }
                });
            }
        }

        @Override
        public void onComplete() {
            final ImgPreviewActivity activity=activityWR.get();
            if(activity==null) return;
            if(Looper.myLooper() == Looper.getMainLooper()) {
                completeProcess();
            }else {
                ThreadPoolTools.getInstance().postMainTask(new Runnable() {
                    @Override
                    public void run() {
                        completeProcess();
                    }
                });
            }

        }

        private void completeProcess(){
            // Reads the reference again because this may run later from a posted task.
            final ImgPreviewActivity activity=activityWR.get();
            if(activity==null) return;
            activity.hideLoadDialog();
            Toast.makeText(activity, "保存成功", Toast.LENGTH_SHORT).show();
        }

        private void errorProcess(Throwable e){
            final ImgPreviewActivity activity=activityWR.get();
            if(activity==null) return;
            activity.hideLoadDialog();
            try {
                String resultStr = e.getMessage();
                // 已保存 marks the file-already-exists case from the copy branch, which gets its own
                // toast instead of 保存失败.
                if (resultStr .equals("已保存")) {
                    Toast.makeText(activity, "已保存", Toast.LENGTH_SHORT).show();
                } else {
                    if(!TextUtils.isEmpty(activity.saveFilePath)){
                        File destFile = new File(activity.saveFilePath);
                        // When the destination folder can't be created, the storage permission
                        // dialog is shown before the failure toast.
                        if (!FileUtil.isCreateFileSuccess(destFile.getParent())) {
                            PermissionUtil.showSpecialPermissionsJumpDialog(activity, "存储");
                        }
                    }
                    Toast.makeText(activity, "保存失败", Toast.LENGTH_SHORT).show();
                }
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }

    }

}
