/*
 * Sends one blocking multipart POST through a shared OkHttp client. String fields go first, then
 * each file as an octet-stream part under its key and file name. The JSON answer is read as
 * ActionBase, and its code is returned.
 */
package com.welletix.jkyscommon.avatar;

import com.welletix.jkysbase.GsonUtil;
import com.welletix.jkysbase.model.ActionBase;

import java.io.File;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * 上传文件: one multipart POST of the form fields and the files, on the calling thread.
 */
public class UploadUtil {

    private static final OkHttpClient client = new OkHttpClient();

    /**
     * @return the "code" of the server's JSON answer, or -1 when no answer could be read
     */
    public static int uploadFiles(String url, Map<String, String> params, Map<String, File> files) {
        // Building the body runs outside the try, so a null map or file throws to the caller
        // instead of returning -1.
        MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
        for (Map.Entry<String, String> param : params.entrySet()) {
            // Null values are skipped, not sent as empty fields.
            if (param.getValue() != null) {
                body.addFormDataPart(param.getKey(), param.getValue());
            }
        }
        for (Map.Entry<String, File> file : files.entrySet()) {
            body.addFormDataPart(file.getKey(), file.getValue().getName(),
                    RequestBody.create(file.getValue(), MediaType.parse("application/octet-stream")));
        }
        Request request = new Request.Builder().url(url).post(body.build()).build();
        // try-with-resources closes the response on every path; any network, read or parse failure
        // becomes -1.
        try (Response response = client.newCall(request).execute()) {
            ActionBase result = GsonUtil.getCommonGson().fromJson(response.body().string(), ActionBase.class);
            // The HTTP status is never checked; an empty body parses to null, which gives -1.
            return result == null ? -1 : result.getCode();
        } catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }
}
