/*
 * Builds a multipart upload: each query parameter becomes a text form part, then each added file
 * becomes a binary part named by its key and file name, and the list goes to the service's
 * uploadFiles. With a callback, a network interceptor added in configClient reports progress, and
 * a doOnError step reports a failure as a code and message before the error carries on down the
 * stream.
 */
package com.welvedex.http.request;

import android.os.RemoteException;

import com.welvedex.http.api.ApiService;
import com.welvedex.http.callback.UploadCallback;
import com.welvedex.http.exception.ApiException;
import com.welvedex.http.interceptor.UploadProgressInterceptor;
import com.welvedex.http.mode.MediaTypes;

import io.reactivex.Observable;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

/**
 * 文件上传: a multipart form with the files and the parameters as text parts; the callback, if
 * given, hears the progress and the failure.
 */
public class UploadRequest extends BaseHttpRequest<UploadRequest> {

    /**
     * Keyed by form field name and kept in insertion order; a second file under the same name
     * replaces the first.
     */
    private final Map<String, File> files = new LinkedHashMap<>();
    private final UploadCallback callback;

    public UploadRequest(String url, UploadCallback callback) {
        super(url);
        this.callback = callback;
    }

    /**
     * A null file is left out.
     */
    public UploadRequest addFile(String name, File file) {
        if (file != null) {
            files.put(name, file);
        }
        return this;
    }

    @Override
    protected void configClient(OkHttpClient.Builder builder) {
        if (callback != null) {
            builder.addNetworkInterceptor(new UploadProgressInterceptor(callback));
        }
    }

    @Override
    protected Observable<ResponseBody> call(ApiService service) {
        List<MultipartBody.Part> parts = new ArrayList<>();
        // Parameters are added before files, so the text fields come first in the form.
        for (Map.Entry<String, String> entry : queryParams().entrySet()) {
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), entry.getValue()));
        }
        for (Map.Entry<String, File> entry : files.entrySet()) {
            File file = entry.getValue();
            parts.add(MultipartBody.Part.createFormData(entry.getKey(), file.getName(),
                    RequestBody.create(MediaTypes.APPLICATION_OCTET_STREAM_TYPE, file)));
        }
        Observable<ResponseBody> upload = service.uploadFiles(url, parts);
        if (callback == null) {
            return upload;
        }
        return upload.doOnError(e -> {
            // Errors that are not yet an ApiException go through handleException, so the callback
            // gets a code and message either way.
            ApiException ex = e instanceof ApiException ? (ApiException) e : ApiException.handleException(e);
            try {
                callback.onFail(ex.getCode(), ex.getMessage());
            } catch (RemoteException ignored) {
                // the remote side is gone: nobody to tell
            }
        });
    }
}
