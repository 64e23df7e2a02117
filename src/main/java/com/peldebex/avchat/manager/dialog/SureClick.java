/*
 * Single-method callback, taking no arguments, for a sure-button click.
 */
package com.peldebex.avchat.manager.dialog;

public interface SureClick {

    void onClick();
}
