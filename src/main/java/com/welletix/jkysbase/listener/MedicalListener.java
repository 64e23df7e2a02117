/*
 * Callback that receives a Serializable result on success or on error.
 */
package com.welletix.jkysbase.listener;

import java.io.Serializable;

public interface MedicalListener {
    public void successResult(Serializable result, String msg);

    public void errorResult(Serializable result, String action);

}
