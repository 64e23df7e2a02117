/*
 * Single no-argument callback for dismissing.
 */
package com.peldebex.avchat.manager.interfaces;

public interface FloatDismiss {

    void dismiss();

}
