/*
 * Combines onSuccess with a typed result and onFailed into one callback type.
 */
package com.welvedex.zytracker.data.db;


public interface DBCallback<T> extends SuccessCallback<T>,FailedCallback {



}
