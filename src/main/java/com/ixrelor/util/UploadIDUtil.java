/*
 * Uploads a list of local image files one by one from a background thread and reports the outcome
 * to a Handler. Each path in picList is sent to the gateway's upload endpoint. Each parsed,
 * successful response adds its URL to picUpList. When the loop ends, the handler gets either
 * message 1000 carrying those URLs or an empty message -1.
 */
package com.ixrelor.util;

import android.content.Context;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.model.UploadNetWorkResult;
import com.welletix.jkysnetwork.model.ResponseResult;
import com.welletix.jkysopenframework.KeyValueDBService;
import com.cyrera.common.manager.SocialApi;
import com.welletix.network.proxy.GwAppProxy;
import com.welletix.tool.ImageUploadUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class UploadIDUtil extends AsyncTask<Object, Integer, Boolean> {
    private int imgHeight;
    public final static String UPLOAD_AVATAR = "upload-id";

    private Map<String, File> fileMap;

    private int imgWidth;

    private List<String> picList;
    private List<String> picUpList;

    public Context context;

    private Handler handler;

    private KeyValueDBService dbService;

    /**
     * This constructor sets only the handler and path list, which are all that doInBackground
     * reads.
     */
    public UploadIDUtil(Context context, Handler handler, List<String> picList) {
        dbService = KeyValueDBService.getInstance();
        this.context = context;
        this.handler = handler;
        this.picList = picList;
    }

    public UploadIDUtil(Context context, Map<String, File> fileMap, Handler handler, int width, int height, List<String> picList) {
        this.fileMap = fileMap;
        dbService = KeyValueDBService.getInstance();
        this.context = context;
        this.handler = handler;
        this.imgWidth = width;
        this.imgHeight = height;
        this.picList = picList;
    }

    int code = -1;

    @Override
    protected Boolean doInBackground(Object... params) {
        // A null or empty path list sends -1 and returns false without any network call.
        if (picList != null && picList.size() > 0) {
            picUpList = new ArrayList<>();

            // URLs are appended in path order, but skipped entries leave no gap, so with three
            // paths whose second response fails to parse the result holds two URLs.
            for (int i = 0; i < picList.size(); i++) {
                if (picList.get(i) != null) {
                    File file = new File(picList.get(i));
                    if (file != null) {

                        // Each file is sent under the part name "file" with a "type" value of "1".
                        String data = ImageUploadUtil.upLoadImage(Collections.singletonMap("type", "1"), file, "file",
                                GwAppProxy.getiGwProxy().getGwApiBaseUrl() + SocialApi.UPLOAD);
                        // A null reply ends the whole batch at once, so URLs gathered from earlier
                        // files are never delivered.
                        if (data == null) {
                            handler.sendEmptyMessage(-1);
                            return false;
                        }
                        try {
                            ResponseResult<UploadNetWorkResult> jsonData = GsonUtil.getCommonGson().fromJson(data, new TypeToken<ResponseResult<UploadNetWorkResult>>() {
                            }.getType());

                            // A response that is not ok adds nothing, and the loop goes on to the
                            // next file.
                            if (jsonData != null && jsonData.isOk()) {
                                picUpList.add(jsonData.getResult().getUrl());
                            }
                        } catch (JsonSyntaxException e) {

                        }
                    }
                }
            }
            // One successful URL is enough for the batch to count as a success.
            if (picUpList == null || picUpList.isEmpty()) {
                handler.sendEmptyMessage(-1);
                return false;
            } else {
                Message msg = new Message();
                msg.obj = picUpList;
                // The handler tells success apart from the -1 failure messages by code 1000, and
                // reads the URL list from obj.
                msg.what = 1000;
                handler.sendMessage(msg);
            }
            return true;
        } else {
            handler.sendEmptyMessage(-1);
            return false;
        }
    }

    /**
     * 必须在ui线程中执行
     */
    @Override
    protected void onPostExecute(Boolean b) {
        super.onPostExecute(b);
    }
}
