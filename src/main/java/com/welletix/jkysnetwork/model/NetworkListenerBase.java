/*
 * Stores the GWResponseListener for a request in one of two slots. A WeakReference is used when
 * the listener object is itself an Activity or Fragment, so a pending request does not keep the
 * screen alive; a strong field is used otherwise. The setter fills one slot and clears the other,
 * and the getter reads whichever is set.
 */
package com.welletix.jkysnetwork.model;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.welletix.jkysbase.listener.GWResponseListener;

import java.io.Serializable;
import java.lang.ref.WeakReference;
import java.util.Objects;

public class NetworkListenerBase implements Serializable {
    private GWResponseListener GWResponseListener;

    private WeakReference<GWResponseListener> responseListenerWR;//供Activity、Fragment等使用，解决listener导致的内存泄露

    private GWResponseListener responseListener;//供Activity、Fragment外的listener使用

    private WeakReference<GWResponseListener> medicalListenerWR;

    private boolean isWeakReference(Object cls) {

        if (cls instanceof Fragment) {
            return true;
        }

        if (cls instanceof android.app.Fragment) {
            return true;
        }

        if (cls instanceof Activity) {
            return true;
        }

        if (cls instanceof FragmentActivity) {
            return true;
        }

        return false;
    }

    /**
     * A weakly held listener that has been collected makes this throw NullPointerException; a
     * listener never set, or set to null, returns null instead.
     */
    public GWResponseListener getResponseListener() throws Exception {
        if (responseListenerWR == null) {
            return responseListener;
        } else {
            return Objects.requireNonNull(responseListenerWR.get(), "GWResponseListener 被回收了");
        }
    }

    public void setResponseListener(GWResponseListener responseListener) {
        if (isWeakReference(responseListener)) {
            this.responseListenerWR = new WeakReference<>(responseListener);
            this.responseListener = null;
        } else {
            this.responseListener = responseListener;
            this.responseListenerWR = null;
        }
    }
}
