/*
 * Bridges one transfer's listener events back to Flutter. Completion and failure answer the
 * pending MethodChannel.Result, and progress is pushed as a channel method call named by the
 * object key. Each reply is posted to the main looper, because Flutter channel calls are made on
 * the platform thread.
 */
package cn.daltevik.wentangdoctor.oss.listener;

import android.os.Handler;
import android.os.Looper;

import com.alibaba.sdk.android.oss.model.OSSRequest;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class DefaultOssServiceListener implements ZYServiceListener<OSSRequest> {

    final MethodChannel channel;
    final MethodChannel.Result result;
    /**
     * Used as the method name for progress calls, so the Dart side tells concurrent transfers
     * apart by their object key.
     */
    final String key;
    private Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultOssServiceListener(String key, MethodChannel channel, MethodChannel.Result result) {
        this.channel = channel;
        this.result = result;
        this.key = key;
    }


    @Override
    public void uploadComplete(final String url) {

        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                result.success(url);
            }

        });

    }

    @Override
    public void uploadFail(final int code, final String info) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // The int code becomes the error-code string, so 5 gives "5" and -1 gives "-1",
                // and the same text fills both the message and the details.
                result.error(code + "", info, info);
            }

        });
    }

    @Override
    public void updateProgress(final OSSRequest request, final long currentSize, final long totalSize) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                Map<String, Object> map = new HashMap<>();
                map.put("currentSize", currentSize);
                map.put("totalSize", totalSize);
                channel.invokeMethod(key, map);
            }

        });
    }
}
