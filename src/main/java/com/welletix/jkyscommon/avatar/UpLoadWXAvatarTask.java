/*
 * Runs a two-step avatar job. doInBackground downloads url to a cached file through DownloadUtil
 * on a worker thread. onPostExecute then runs on the main thread and hands the path to
 * UploadAvatarUtil.uploadAvatar together with chr and avatarUploadUrl. A failed download sends
 * message 0 to the handler, if there is one, and starts no upload.
 */
package com.welletix.jkyscommon.avatar;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

/**
 * 1.将url下载到本地(简单下载文件)
 * 2.上传本地文件到服务器(简单上传文件)
 */
public class UpLoadWXAvatarTask extends AsyncTask<Object, Integer, String> {
    private Context context;
    private String url;

    private String filePath = null;
    private Handler handler;
    public String chr;
    public String avatarUploadUrl;

    public UpLoadWXAvatarTask(Context context, String url, Handler handler, String chr,String avatarUploadUrl) {
        this.context = context;
        this.url = url;
        this.handler = handler;
        this.chr = chr;
        this.avatarUploadUrl = avatarUploadUrl;
    }

    @Override
    protected String doInBackground(Object... params) {
        // The path is stored in filePath as well as returned, and onPostExecute passes that field
        // on. It holds the same value as result.
        filePath = new DownloadUtil(context).downloadFile(url);

        return filePath;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        if (result != null) {
            UploadAvatarUtil.uploadAvatar(context, handler, filePath, chr,avatarUploadUrl);
        } else {
            if (handler != null) {
                handler.sendEmptyMessage(0);
            }
        }

    }
}
