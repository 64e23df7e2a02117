/*
 * Uploads files as multipart forms through a Retrofit service built from RetrofitUtil for the
 * given base URL. Each upload method builds the form the same way: the extra parameters become
 * text parts and each file becomes an octet-stream part. send then issues the form as a PUT or a
 * POST. The gateway calls use HttpConfig's headers without Content-Type and pass the answer to
 * NetworkController.gwApiCallGenic. uploadSingleFile uses the caller's headers instead and passes
 * the answer to noGwApiCallGenic. Every method returns the Disposable that the controller hands
 * back.
 */
package com.welletix.jkysnetwork;

import android.content.Context;

import com.welletix.jkysnetwork.model.HttpMethodType;
import com.welletix.jkysnetwork.utils.RetrofitUtil;
import com.welletix.network.HttpConfig;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.http.Body;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Url;

/**
 * File uploads as multipart forms. The "PT" calls go to the gateway with its headers and unwrap
 * the gateway's answer; the others send the given headers and read the answer as it is.
 */
public class FileService {
    /**
     * Used to look up the NetworkController instance and the HttpConfig headers on each upload.
     */
    private final Context context;
    private final IFileService service;

    private interface IFileService {
        @POST
        Observable<ResponseBody> post(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);

        @PUT
        Observable<ResponseBody> put(@Url String url, @HeaderMap Map<String, String> headers, @Body RequestBody body);
    }

    public FileService(Context context, String baseUrl) {
        this.context = context;
        service = new RetrofitUtil(context).getRetrofit(baseUrl).create(IFileService.class);
    }

    /**
     * The text parameters are added first, then one file part per map entry, named by its key. A
     * null file map sends only the parameters.
     */
    public <T> Disposable postPTUploadMultiFile(Class<T> tClass, Observer<T> observer, String url, Map<String, String> extraParams, Map<String, File> fileMap) {
        MultipartBody.Builder builder = form(extraParams);
        if (fileMap != null) {
            for (Map.Entry<String, File> entry : fileMap.entrySet()) {
                addFile(builder, entry.getKey(), entry.getValue());
            }
        }
        return NetworkController.getInstance(context).gwApiCallGenic(tClass, observer,
                send(HttpMethodType.POST, url, gwHeaders(), builder.build()));
    }

    public <T> Disposable pTUploadSingleFile(HttpMethodType methodType, Class<T> tClass, Observer<T> observer, String url, Map<String, String> extraParams, String fileKey, File file) {
        MultipartBody.Builder builder = form(extraParams);
        addFile(builder, fileKey, file);
        return NetworkController.getInstance(context).gwApiCallGenic(tClass, observer,
                send(methodType, url, gwHeaders(), builder.build()));
    }

    /**
     * The caller's header map is sent as it is, with no gateway headers added, and the raw answer
     * goes to noGwApiCallGenic.
     */
    public <T> Disposable uploadSingleFile(HttpMethodType methodType, Class<T> tClass, Observer<T> observer, String url, Map<String, String> header, Map<String, String> extraParams, String fileKey, File file) {
        MultipartBody.Builder builder = form(extraParams);
        addFile(builder, fileKey, file);
        return NetworkController.getInstance(context).noGwApiCallGenic(tClass, observer,
                send(methodType, url, header, builder.build()));
    }

    private Map<String, String> gwHeaders() {
        // The config headers are copied into a new map, so removing Content-Type leaves the map
        // returned by HttpConfig unchanged.
        Map<String, String> headers = new HashMap<>(HttpConfig.getHeaderConfig(context));
        // the multipart body sets its own content type
        headers.remove("Content-Type");
        return headers;
    }

    private Observable<ResponseBody> send(HttpMethodType methodType, String url, Map<String, String> headers, RequestBody body) {
        // Only PUT is told apart; any other method type, including null, is sent as POST.
        if (methodType == HttpMethodType.PUT) {
            return service.put(url, headers, body);
        }
        return service.post(url, headers, body);
    }

    private static MultipartBody.Builder form(Map<String, String> extraParams) {
        // The FORM type makes the body multipart/form-data, with each part named in its own
        // Content-Disposition.
        MultipartBody.Builder builder = new MultipartBody.Builder().setType(MultipartBody.FORM);
        // A null parameter map adds no text parts.
        if (extraParams != null) {
            for (Map.Entry<String, String> entry : extraParams.entrySet()) {
                builder.addFormDataPart(entry.getKey(), entry.getValue());
            }
        }
        return builder;
    }

    private static void addFile(MultipartBody.Builder builder, String key, File file) {
        // The part's filename is the file's own name. The content is typed as generic binary
        // whatever the file holds, and it is read from disk when the body is written.
        builder.addFormDataPart(key, file.getName(), RequestBody.create(MediaType.parse("application/octet-stream"), file));
    }
}
