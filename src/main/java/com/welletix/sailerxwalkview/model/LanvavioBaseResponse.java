/*
 * Generic envelope pairing an ok flag with an error bean and a typed result of type T. All three
 * values are set in the constructor and can be replaced through setters. No check ties ok to
 * whether error or result is present.
 */
package com.welletix.sailerxwalkview.model;

public class LanvavioBaseResponse<T> {
    private boolean ok;
    private LanvavioBaseErrorBean error;
    private T result;

    public LanvavioBaseResponse(boolean ok, LanvavioBaseErrorBean error, T result) {
        this.ok = ok;
        this.error = error;
        this.result = result;
    }

    public LanvavioBaseErrorBean getError() {
        return error;
    }

    public T getResult() {
        return result;
    }

    public boolean isOk() {
        return ok;
    }

    public void setError(LanvavioBaseErrorBean error) {
        this.error = error;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
