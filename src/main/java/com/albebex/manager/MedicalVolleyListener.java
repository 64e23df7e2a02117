/*
 * Callback pair through which request outcomes reach the caller, with the url.
 */
package com.albebex.manager;

public interface MedicalVolleyListener<T> {
    void successResult(T object, String url);

    void errorResult(T object, String url);
}
