/*
 * Serializable envelope with private ok, error and result fields and no accessors.
 */
package com.welletix.jkysnetwork.model;

import java.io.Serializable;

public class ResponseResultTwo<T, B> implements Serializable {

    private boolean ok;

    private ResponseError error;

    private T result;

}
