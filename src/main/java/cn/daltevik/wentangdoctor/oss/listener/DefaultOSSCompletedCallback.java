/*
 * Adapts the OSS SDK completion callback to a ZYServiceListener. A failed request becomes an error
 * code plus summary text. A successful upload becomes the fileFullPath read from the JSON that the
 * server callback returned. OssService builds one of these per transfer, using the listener
 * registered for the object key; with a null listener, failures are only logged and successes do
 * nothing.
 */
package cn.daltevik.wentangdoctor.oss.listener;

import android.util.Log;

import com.alibaba.sdk.android.oss.ClientException;
import com.alibaba.sdk.android.oss.ServiceException;
import com.alibaba.sdk.android.oss.callback.OSSCompletedCallback;
import com.alibaba.sdk.android.oss.model.CompleteMultipartUploadResult;
import com.alibaba.sdk.android.oss.model.GetObjectResult;
import com.alibaba.sdk.android.oss.model.OSSRequest;
import com.alibaba.sdk.android.oss.model.OSSResult;
import com.alibaba.sdk.android.oss.model.PutObjectResult;

import org.json.JSONException;
import org.json.JSONObject;

public class DefaultOSSCompletedCallback<T1 extends OSSRequest, T2 extends OSSResult> implements OSSCompletedCallback<T1, T2> {

    private ZYServiceListener listener;

    public DefaultOSSCompletedCallback(ZYServiceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(T1 request, ClientException clientExcepion, ServiceException serviceException) {
        // Stays -1 for every failure except a cancelled client request, which reports 5; service
        // errors always keep -1.
        int errorCode = -1;
        String errorSummary = "";
        // 请求异常。
        if (clientExcepion != null) {
            // 本地异常如网络异常等。
            clientExcepion.printStackTrace();
            if (clientExcepion.isCanceledException()) {
                errorCode = 5;
            }
            errorSummary = clientExcepion.toString();
        }

        if (serviceException != null) {
            // 服务异常。
            Log.e("ErrorCode", serviceException.getErrorCode());
            Log.e("RequestId", serviceException.getRequestId());
            Log.e("HostId", serviceException.getHostId());
            Log.e("RawMessage", serviceException.getRawMessage());
            // This runs after the client branch, so when both exceptions are present the service
            // exception's text replaces the client one in the summary.
            errorSummary = serviceException.toString();
        }

        if (listener != null) {
            listener.uploadFail(errorCode, errorSummary);
        }

    }

    @Override
    public void onSuccess(T1 request, T2 result) {
        // 获取ServerCallback返回的内容。
        if (listener != null) {
            if (result instanceof PutObjectResult) {
                String fileFullPath = "";
                try {
                    // The server callback reply must be a JSON object, and a missing fileFullPath
                    // gives "". For example, {"fileFullPath":"a/b.jpg"} completes with "a/b.jpg",
                    // while {} completes with an empty string.
                    fileFullPath = new JSONObject(((PutObjectResult) result).getServerCallbackReturnBody()).optString("fileFullPath", "");
                    listener.uploadComplete(fileFullPath);
                } catch (JSONException e) {
                    // A reply that is not valid JSON is reported as failure code -1 with the
                    // parser's message, instead of as a completion.
                    listener.uploadFail(-1, e.getMessage());
                }
            } else if (result instanceof CompleteMultipartUploadResult) {
                String fileFullPath = "";
                try {
                    // Multipart and resumable uploads finish through the same fileFullPath lookup
                    // as a single put.
                    fileFullPath = new JSONObject(((CompleteMultipartUploadResult) result).getServerCallbackReturnBody()).optString("fileFullPath", "");
                    listener.uploadComplete(fileFullPath);
                } catch (JSONException e) {
                    listener.uploadFail(-1, e.getMessage());
                }
            } else if (result instanceof GetObjectResult) {
                ((GetObjectResult) result).getObjectContent();
            }
        }

    }

}
