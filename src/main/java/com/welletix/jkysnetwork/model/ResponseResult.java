/*
 * Read-only holder of one gateway answer: its success flag, its error part and its typed result;
 * nothing in this class sets them.
 */
package com.welletix.jkysnetwork.model;

import java.io.Serializable;

/** A gateway answer: {"ok": …, "error": {"code", "message"}, "result": …}. */
public class ResponseResult<T> implements Serializable {

    private boolean ok;
    private ResponseError error;
    private T result;

    public boolean isOk() {
        return ok;
    }

    public ResponseError getError() {
        return error;
    }

    public T getResult() {
        return result;
    }
}
