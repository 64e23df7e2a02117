/*
 * Serializable holder of one int, cerRaw, which is 0 until set.
 */
package com.welletix.jkysnetwork.model;

import java.io.Serializable;

public class InitNetworkModel implements Serializable {
    private int cerRaw;

    public int getCerRaw() {
        return cerRaw;
    }

    public void setCerRaw(int cerRaw) {
        this.cerRaw = cerRaw;
    }
}
