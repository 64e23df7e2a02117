/*
 * Downloads the file at url on a worker thread, then on the main thread passes the saved path, chr
 * and avatarUploadUrl to UploadAvatarUtil.uploadAvatar. If the download yields no path, it sends
 * empty message 0 to the handler instead.
 */
package com.welletix.jkysbase;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;

import com.welletix.jkyscommon.avatar.DownloadUtil;

public class UpLoadWXAvatarTask extends AsyncTask<Object, Integer, String> {
    private Context context;
    private String filePath = null;
    private String url;
    private Handler handler;

    public String chr;
    //上传用户头像URL
    public String avatarUploadUrl;

    public UpLoadWXAvatarTask(Context context, String url, Handler handler, String chr, String avatarUploadUrl) {
        this.context = context;
        this.url = url;
        this.handler = handler;
        this.chr = chr;
        this.avatarUploadUrl = avatarUploadUrl;
    }

    @Override
    protected String doInBackground(Object... params) {

        DownloadUtil downloadUtil = new DownloadUtil(context);
        filePath = downloadUtil.downloadFile(url);
        return filePath;
    }


    @Override
    protected void onPostExecute(String path) {
        super.onPostExecute(path);
        // path is the value doInBackground returned, which is also the value stored in filePath,
        // so either one names the downloaded file.
        if (path != null) {
            UploadAvatarUtil.uploadAvatar(context, handler, filePath, chr, avatarUploadUrl);
        } else {
            if (handler != null) {
                //上传头像失败
                handler.sendEmptyMessage(0);
            }
        }
    }

}
