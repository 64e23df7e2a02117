/*
 * Wraps another MedicalListener and forwards each callback to it. A success callback that throws
 * is sent again with a null result. Error callbacks always reach the wrapped listener with a null
 * result and the same action.
 */
package com.welletix.socialproxy;

import com.welletix.jkysbase.listener.MedicalListener;

import java.io.Serializable;

/**
 * 代理 回调出错时以 null 结果通知原监听
 */

public class MedicalVolleyListenerProxy implements MedicalListener {
    MedicalListener medicalVolleyListenerProxy;
    public MedicalVolleyListenerProxy(MedicalListener mdlistener) {
        medicalVolleyListenerProxy = mdlistener;

    }

    @Override
    public void successResult(Serializable result, String action) {
        try {
            medicalVolleyListenerProxy.successResult(result,action);
        } catch (Exception e) {
            // If this second call also throws, the exception propagates to the caller.
            medicalVolleyListenerProxy.successResult(null,action);
        }

    }

    @Override
    public void errorResult(Serializable result, String action) {
        medicalVolleyListenerProxy.errorResult(null,action);
    }
}
