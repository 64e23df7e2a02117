/*
 * Callback contract for reporting an upload's outcome and progress.
 */
package com.welvedex.oss_flutter;

import com.welvedex.oss_flutter.model.Result;

public interface UploadResult {
    void onSuccess(int requestId, Result result);
    /**
     * Progress carries no request id, unlike success and failure.
     */
    void onProgress(double currentSize, double totalSize);
    void onFail(int requestId,String msg);
}
