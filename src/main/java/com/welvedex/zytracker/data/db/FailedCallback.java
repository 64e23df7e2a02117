/*
 * Base of CompleteCallback and DBCallback; it receives the Throwable an operation failed with.
 */
package com.welvedex.zytracker.data.db;


public interface FailedCallback {

    void onFailed(Throwable throwable);

}
