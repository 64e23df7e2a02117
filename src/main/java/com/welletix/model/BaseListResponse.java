package com.welletix.model;

import com.google.gson.annotations.Expose;

import java.util.List;

/** A server answer whose result is a list (one page of a list screen). */
public class BaseListResponse<E> extends ActionBase {
    private static final long serialVersionUID = 1L;

    @Expose
    private List<E> result;

    public List<E> getResult() {
        return result;
    }

    public void setResult(List<E> result) {
        this.result = result;
    }

    /** Same as isOk(); lets Kotlin callers write {@code ok}. */
    public boolean getOk() {
        return isOk();
    }
}
