/*
 * Receives upload progress or a failure code and message, either possibly throwing
 * RemoteException.
 */
package com.welvedex.http.callback;

import android.os.RemoteException;

/**
 * 上传进度回调
 */
public interface UploadCallback {
    void onProgress(long current, long total, float progress) throws RemoteException;
 
    void onFail(int code,String msg) throws RemoteException;
}
