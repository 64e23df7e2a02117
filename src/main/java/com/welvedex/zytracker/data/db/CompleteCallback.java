/*
 * Callback for work that ends with no result; failures still arrive through the inherited
 * onFailed.
 */
package com.welvedex.zytracker.data.db;


public interface CompleteCallback extends FailedCallback {
    void onComplete();

}
