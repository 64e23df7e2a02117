/*
 * Forwards OSS progress ticks to a ZYServiceListener after logging them with a whole-number
 * percentage; for example, 512 of 2048 bytes logs 25.
 */
package cn.daltevik.wentangdoctor.oss.listener;

import android.util.Log;

import com.alibaba.sdk.android.oss.callback.OSSProgressCallback;

public class DefaultProgressCallback<T> implements OSSProgressCallback<T> {
    private ZYServiceListener<T> listener;

    public DefaultProgressCallback(ZYServiceListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public void onProgress(T request, long currentSize, long totalSize) {
        // Integer division truncates, so 1023 of 2048 bytes logs 49 rather than 49.95.
        Log.d("DefaultProgressCallback", "currentSize: " + currentSize + " totalSize: " + totalSize + " progress\uff1a" + (int) (currentSize * 100 / totalSize));
        if (listener != null) {
            listener.updateProgress(request, currentSize, totalSize);
        }
    }

}
