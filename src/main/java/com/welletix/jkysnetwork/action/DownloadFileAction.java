/*
 * Router action that downloads a file synchronously on the calling thread into the File passed as
 * the request object, using url and baseUrl from the request data. The body is streamed to disk in
 * 1 KB chunks after any existing file is deleted. Every outcome, failures included, is reported as
 * code 0 success, with the content length as the result.
 */
package com.welletix.jkysnetwork.action;

import android.content.Context;

import com.welletix.jkysbase.JkysLog;
import com.welletix.jkysnetwork.CommonService;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

import okhttp3.ResponseBody;

import retrofit2.Response;

public class DownloadFileAction implements MaAction {

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {

        String downloadPath = (String) request.getData().get("url");
        String baseUrl = (String) request.getData().get("baseUrl");


        InputStream is = null;
        byte[] buf = new byte[1024];
        int len = 0;
        FileOutputStream fos = null;
        // Stays 0 when the call throws or the response is unsuccessful; otherwise it is the length
        // reported by the response, -1 when unknown, not a count of bytes written.
        long filesize = 0;
        File targetFile = (File) request.getRequestObject();
        try {
            JkysLog.e("IMTAG", "开始下载"+downloadPath);
            Response<ResponseBody> responseBodyResponse = new CommonService(context, baseUrl).downloadFileWithFixedUrl(downloadPath).execute();
            if (responseBodyResponse != null && responseBodyResponse.isSuccessful()) {
                filesize = responseBodyResponse.body().contentLength();
                is = responseBodyResponse.body().byteStream();
                if (targetFile.exists()) {
                    targetFile.delete();
                }
                (targetFile).createNewFile();
                fos = new FileOutputStream(targetFile);
                while ((len = is.read(buf)) != -1) {
                    fos.write(buf, 0, len);

                }
                fos.flush();
            }
        } catch (Exception e){
            // Any exception, including a null target file, is only logged, and the action still
            // returns success below.
            JkysLog.d("IMTAG", "下载异常 0:"+e.toString()+" "+e.getMessage()+"url="+downloadPath);
        } finally {
            // Each stream is closed in its own try, so a failure closing the input still lets the
            // output close.
            try {
                if (is != null) {
                    is.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }
            try {
                if (fos != null) {
                    fos.close();
                }
            } catch (IOException e) {
                e.printStackTrace();

            }

        }

        return new MaActionResult.Builder().code(0).msg("success").result(filesize).build();
    }

    @Override
    public String getName() {
        return "downloadFile";
    }
}
