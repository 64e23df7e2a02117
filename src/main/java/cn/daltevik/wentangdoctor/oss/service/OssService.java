/*
 * Starts OSS downloads and uploads for a bucket and object key. Each request is paired with
 * progress and completion callbacks that report to the listener registered under the same key.
 * Callers register with addListener before starting a transfer, because the listener is looked up
 * once when the request is built; with none registered, the transfer still runs but reports
 * nothing. Uploads can ask OSS to call a server URL on completion, and that server's JSON reply
 * supplies the path given to the listener. The upload methods return the SDK task to the caller.
 */
package cn.daltevik.wentangdoctor.oss.service;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import cn.daltevik.wentangdoctor.oss.listener.DefaultOSSCompletedCallback;
import cn.daltevik.wentangdoctor.oss.listener.DefaultProgressCallback;
import cn.daltevik.wentangdoctor.oss.listener.ZYServiceListener;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.common.OSSLog;
import com.alibaba.sdk.android.oss.internal.OSSAsyncTask;
import com.alibaba.sdk.android.oss.model.GetObjectRequest;
import com.alibaba.sdk.android.oss.model.MultipartUploadRequest;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.PutObjectRequest;
import com.alibaba.sdk.android.oss.model.ResumableUploadRequest;

import java.io.File;
import java.util.HashMap;
import java.util.Map;

@SuppressWarnings({"rawtypes", "unchecked"})
public class OssService {

    public OSS mOss;

    // Listeners keyed by object key. Registering again under the same key replaces the earlier
    // listener, and an entry stays until removeListener is called for that key.
    private Map<String, ZYServiceListener> listeners;

    private Context context;

    public OssService(Context context, OSS oss) {
        this.mOss = oss;
        this.context = context;
        this.listeners = new HashMap<>();
    }

    // Builds the OSS upload callback parameters: callbackUrl is always set, and callbackBody is
    // added only when it is non-empty.
    private Map<String, String> addCallbackParam(String callbackUrl, String callbackBody) {
        Map<String, String> params = new HashMap<>();
        params.put("callbackUrl", callbackUrl);
        if (callbackBody != null && !TextUtils.isEmpty(callbackBody)) {
            params.put("callbackBody", callbackBody);
        }
        return params;
    }

    public void addListener(String objectKey, ZYServiceListener listener) {
        listeners.put(objectKey, listener);
    }

    public void removeListener(String objectKey) {
        listeners.remove(objectKey);
    }

    /**
     * 从OSS下载文件
     *
     * @param objectNameKey ObjectName
     */
    public void asyncDownloadFile(String objectNameKey, String bucket) {
        long now = System.currentTimeMillis();
        OSSLog.logDebug("get start");

        // A null or empty key only logs a warning and returns. No callback fires, so a registered
        // listener never hears about this call.
        if (objectNameKey == null || objectNameKey.equals("")) {
            Log.w("AsyncGetImage", "ObjectNull");
            return;
        }

        OSSLog.logDebug("create GetObjectRequest");
        GetObjectRequest get = new GetObjectRequest(bucket, objectNameKey);
        // CRC64 checking is switched on for every transfer in this class, so the SDK verifies
        // transferred data against a checksum.
        get.setCRC64(OSSRequest.CRC64Config.YES);
        // Looked up once here, so a listener added after this call receives nothing for this
        // download.
        ZYServiceListener listener = listeners.get(objectNameKey);
        DefaultProgressCallback<GetObjectRequest> callback = new DefaultProgressCallback<>(listener);
        get.setProgressListener(callback);


        OSSLog.logDebug("asyncGetObject");
        mOss.asyncGetObject(get, new DefaultOSSCompletedCallback<>(listener));
    }

    /**
     * 一次性上传文件
     */
    public OSSAsyncTask asyncPutObject(String objectKey, String localFilePath, String bucket, String callbackUrl, String callbackBody) {
        OSSLog.logDebug("upload start");
        // An empty key or a missing local file returns null without starting a task or notifying
        // the listener, so callers must check the returned task for null.
        if (objectKey.equals("")) {
            Log.w("AsyncPutImage", "ObjectNull");
            return null;
        }

        File file = new File(localFilePath);
        if (!file.exists()) {
            Log.w("AsyncPutImage", "FileNotExist");
            Log.w("LocalFile", localFilePath);
            return null;
        }

        // 构造上传请求
        OSSLog.logDebug("create PutObjectRequest ");

        PutObjectRequest put = new PutObjectRequest(bucket, objectKey, localFilePath);
        put.setCRC64(OSSRequest.CRC64Config.YES);
        // Callback parameters are attached only when a URL is given. Completion still reads
        // fileFullPath from the server callback reply.
        if (callbackUrl != null && !TextUtils.isEmpty(callbackUrl)) {
            Map<String, String> callback = this.addCallbackParam(callbackUrl, callbackBody);
            put.setCallbackParam(callback);
        }
        // 设置进度回调
        ZYServiceListener listener = listeners.get(objectKey);
        DefaultProgressCallback<PutObjectRequest> callback = new DefaultProgressCallback<>(listener);
        put.setProgressCallback(callback);

        OSSLog.logDebug(" asyncPutObject ");
        return mOss.asyncPutObject(put, new DefaultOSSCompletedCallback(listener));
    }

    /**
     * 断点上传
     */
    public OSSAsyncTask asyncResumableUpload(String objectKey, String localFilePath, String bucket, String callbackUrl, String callbackBody) {
        // Resume records go in the app cache directory, which the SDK uses as the folder for its
        // record files. Because uploaded parts are kept on cancel, a later call with the same key
        // and file can continue instead of restarting.
        String recordDirectory = context.getCacheDir().getAbsolutePath();
        File recordDir = new File(recordDirectory);
        // 要保证目录存在，如果不存在则主动创建
        if (!recordDir.exists()) {
            recordDir.mkdirs();
        }
        // 创建断点上传请求，参数中给出断点记录文件的保存位置，需是一个文件夹的绝对路径
        ResumableUploadRequest resumableUpload = new ResumableUploadRequest(bucket, objectKey, localFilePath, recordDirectory);

        resumableUpload.setCRC64(OSSRequest.CRC64Config.YES);
        if (callbackUrl != null && !TextUtils.isEmpty(callbackUrl)) {
            Map<String, String> callback = this.addCallbackParam(callbackUrl, callbackBody);
            resumableUpload.setCallbackParam(callback);
        }
        // 取消时不删除本地记录的UploadId以及已经上传的分片
        resumableUpload.setDeleteUploadOnCancelling(false);
        // 设置进度回调
        ZYServiceListener listener = listeners.get(objectKey);
        DefaultProgressCallback<ResumableUploadRequest> callback = new DefaultProgressCallback<>(listener);
        resumableUpload.setProgressCallback(callback);
        // 断点上传
        return mOss.asyncResumableUpload(resumableUpload, new DefaultOSSCompletedCallback(listener));
    }

    /**
     * 分片上传文件，支持上传过程中的进度通知
     */
    public OSSAsyncTask asyncMultipartUpload(String objectKey, Uri uri, String bucket, String callbackUrl, String callbackBody) {
        // Takes the content as a Uri rather than a path. Unlike asyncPutObject, it makes no
        // empty-key or existence check before handing the request to the SDK.
        MultipartUploadRequest request = new MultipartUploadRequest<>(bucket, objectKey, uri);
        request.setCRC64(OSSRequest.CRC64Config.YES);
        if (callbackUrl != null && !TextUtils.isEmpty(callbackUrl)) {
            Map<String, String> callback = this.addCallbackParam(callbackUrl, callbackBody);
            request.setCallbackParam(callback);
        }
        // 设置进度回调
        ZYServiceListener listener = listeners.get(objectKey);
        DefaultProgressCallback callback = new DefaultProgressCallback<>(listener);
        request.setProgressCallback(callback);

        // 异步分片上传
        return mOss.asyncMultipartUpload(request, new DefaultOSSCompletedCallback(listener));
    }

}
