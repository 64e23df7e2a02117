/*
 * Uploads local image files one at a time on its own thread, so it must be started with start(),
 * and reports the collected file URLs to a listener. Each existing file is posted to the gateway
 * base URL plus H5_Upload_Files, and the url is read from the result object of the JSON reply. A
 * null or empty list ends in errorResult. A complete run ends in successResult with the URLs in
 * upload order.
 */
package com.cyrera.manager;

import android.content.Context;
import android.util.Log;

import com.welletix.jkysbase.listener.MedicalListener;
import com.welletix.model.OpenCameraCallBackData;
import com.welletix.jkysnetwork.proxy.GwAppProxy;
import cn.daltevik.wentangdoctor.utils.UploadFileUtil;

import java.io.File;
import java.util.List;

import org.json.JSONObject;

public class LanvavioUploadFileManager extends Thread{

    public static final String H5_Upload_Files = "api/user/1.0/dt_upload_file";



    private MedicalListener listener;
    private List<String> picPaths;
    private Context context;

    public LanvavioUploadFileManager(MedicalListener listener, List<String> picPaths, Context context) {
        this.listener = listener;
        this.picPaths = picPaths;
        // Keeps only the application context, so the running thread does not hold a shorter-lived
        // context.
        this.context = context.getApplicationContext();
    }

    @Override
    public void run() {
        if (picPaths != null && picPaths.size() >0) {
            OpenCameraCallBackData openCameraCallBackData = new OpenCameraCallBackData();
            for (int i = 0 ;i < picPaths.size();i++) {
                File pic = new File(picPaths.get(i)) ;
                // Paths that do not exist are skipped without error, so the URL list can be
                // shorter than picPaths.
                if (pic != null && pic.exists()) {
                    String url = UploadFileUtil.upLoadPhoto(pic, GwAppProxy.getiGwProxy().getGwApiBaseUrl() + H5_Upload_Files, context, false);
                    String fileUrl = "";
                    try {
                        // A reply that cannot be parsed, or has no result, ends the run with
                        // errorResult.
                        fileUrl = new JSONObject(url).getJSONObject("result").optString("url");
                    } catch (Exception e) {
                        e.printStackTrace();
                        listener.errorResult(null,H5_Upload_Files);
                        return;
                    }
                    Log.d("DemoLanvavioPic--上传成功-->", fileUrl);

                    openCameraCallBackData.getUrls().add(fileUrl);
                }



            }
            // Callbacks run on this worker thread, not the main thread, so the listener must
            // switch threads before touching any UI.
            listener.successResult(openCameraCallBackData,H5_Upload_Files);
        } else {
            listener.errorResult(null,H5_Upload_Files);
        }

    }
}
