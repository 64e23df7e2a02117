/*
 * Single-method callback, invoked with no arguments, for a cancel click.
 */
package com.peldebex.avchat.manager.dialog;

public interface CancelClick {

    void onClick();
}
