/*
 * Delivers the result of type T of a completed operation through onSuccess.
 */
package com.welvedex.zytracker.data.db;


public interface SuccessCallback<T> {
    void onSuccess(T t);
}
