/*
 * Uploads one local image file, with token, uid, action and chr fields, to avatarUploadUrl through
 * UploadUtil.uploadFiles, then reports the outcome to a Handler. uploadAvatar is the only way in:
 * it sets the static fields, builds the task and starts it. doInBackground maps the server's reply
 * code to success or failure, and onPostExecute turns that into a handler message.
 */
package com.welletix.jkyscommon.avatar;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.welletix.jkysbase.BaseCommonUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 上传用户头像工具类
 *
 */
public class UploadAvatarUtil extends AsyncTask<Object, Integer, Boolean> {
    private List<File> mFiles;
    /**
     * chr and avatarUploadUrl are static; each upload copies them when it is created, so a later
     * upload does not change an earlier one.
     */
    private Context context;
    public static final String UPLOAD_AVATAR = "upload-avatar";
    /**
     * code stays -1 unless an upload ran, and -1 leads to a false result.
     */
    int code = -1;
    public static String chr;
    public static String avatarUploadUrl;

    private Handler handler;
    private final String mChr;
    private final String mAvatarUploadUrl;

    private UploadAvatarUtil(Context context, List<File> files, Handler handler1) {
        mFiles = files;
        this.context = context;
        handler = handler1;
        mChr = chr;
        mAvatarUploadUrl = avatarUploadUrl;
    }


    public static void uploadAvatar(Context context, Handler handler1 ,String filePath , String chr1, String avatarUploadUrl1){

        // A null path sends message 0, if there is a handler, and starts no upload.
        if (filePath == null){
            if (handler1 != null) {
                handler1.sendEmptyMessage(0);
            }
            return;
        }

        // The static fields must be set before the constructor runs, because the constructor reads
        // them.
        chr = chr1;
        avatarUploadUrl = avatarUploadUrl1;
        List<File> fileList = new ArrayList<>();
        fileList.add(new File(filePath));
        // THREAD_POOL_EXECUTOR lets several uploads run at once instead of queuing on the serial
        // default executor.
        new UploadAvatarUtil(context,fileList,handler1).executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);

    }


    @Override
    protected Boolean doInBackground(Object... params) {

        Map<String, String> paramsMap = new HashMap<>();
        paramsMap.put("token", BaseCommonUtil.getOldToken());
        // Concatenating "" turns the uid into a string.
        paramsMap.put("uid", BaseCommonUtil.getUid() + "");
        paramsMap.put("action", UPLOAD_AVATAR);
        paramsMap.put("chr", mChr);
        Map<String, File> files = new HashMap<>();
        if (mFiles != null) {
            // Only the first file in the list is sent, under the field name "avatar".
            files.put("avatar", mFiles.get(0));
            code = UploadUtil.uploadFiles(mAvatarUploadUrl, paramsMap, files);
        }

        // Only server codes 2000 and 2200 count as success. The value -1 and every other code give
        // false.
        if (code == 2000) {
            return true;
        } else if (code == 2200) {
            return true;
        } else if (code == -1) {
            return false;
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean aBoolean) {
        super.onPostExecute(aBoolean);

        // Message 0 reports a finished upload and -100 a failed one.
        if (handler != null) {
            handler.sendEmptyMessage(aBoolean ? 0 : -100);
        }

    }
}
