package com.welletix.jkysbase;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.welletix.jkyscommon.avatar.UploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Sends one avatar file as "avatar", plus token, uid, action and chr, to avatarUploadUrl. Each
 * task keeps its own chr, avatarUploadUrl, context and handler, so a newer call does not replace
 * the values an earlier task reads.
 */
public class UploadAvatarUtil extends AsyncTask<Object, Integer, Boolean> {
    //用于操作上传的业务类型
    public static final String UPLOAD_AVATAR = "upload-avatar";
    public static String chr;
    //上传用户头像URL
    public static String avatarUploadUrl;
    private List<File> mFiles;
    int code = -1;
    private Context context;
    private Handler handler;
    private String mChr;
    private String mAvatarUploadUrl;


    private UploadAvatarUtil(Context context, List<File> mFiles, Handler handler) {
        this.mFiles = mFiles;
        this.context = context;
        this.handler = handler;
    }

    public static void uploadAvatar(Context context, Handler handler, String headIconPath,
                                    String chr, String avatarUploadUrl) {
        if (headIconPath == null) {
            //上传头像失败
            if (handler != null) handler.sendEmptyMessage(0);
        } else {
            // The task's own copies must be set before executeOnExecutor, because doInBackground
            // reads them on the worker thread.
            UploadAvatarUtil.chr = chr;
            UploadAvatarUtil.avatarUploadUrl = avatarUploadUrl;
            List<File> mFiles = new ArrayList<>();
            mFiles.add(new File(headIconPath));
            UploadAvatarUtil uploadAvatarUtil = new UploadAvatarUtil(context, mFiles, handler);
            uploadAvatarUtil.mChr = chr;
            uploadAvatarUtil.mAvatarUploadUrl = avatarUploadUrl;
            // The thread pool executor lets several uploads run at once rather than queue behind
            // other AsyncTasks.
            uploadAvatarUtil.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR);
        }
    }


    @Override
    protected Boolean doInBackground(Object... arg0) {
        Map<String, String> map = new HashMap<>();
        map.put("token", BaseCommonUtil.getOldToken());
        map.put("uid", BaseCommonUtil.getUid() + "");
        map.put("action", UPLOAD_AVATAR);
        map.put("chr", mChr);
        Map<String, File> fileMap = new HashMap<>();
        // mFiles is never null from uploadAvatar. If it were, code stays -1 and the result is
        // false.
        if (mFiles != null) {
            fileMap.put("avatar", mFiles.get(0));
            code = UploadUtil.uploadFiles(mAvatarUploadUrl, map, fileMap);
        }
        // Only 2000 and 2200 count as success. -1 (no request made) and every other code give
        // false.
        if (code == 2000) {
            return true;
        } else if (code == 2200) {
            return true;
        } else if (code == -1) {
            return false;
        } else {
            return false;
        }
    }


    @Override
    protected void onPostExecute(Boolean result) {
        super.onPostExecute(result);

        // Message 0 is sent whatever the result, so the receiver cannot tell success from failure
        // by it.
        if (handler != null) handler.sendEmptyMessage(0);

    }


}
