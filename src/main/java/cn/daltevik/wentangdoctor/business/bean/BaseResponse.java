/*
 * A generic holder that pairs an ok flag with an error object and a result of type T. The
 * constructor sets all three, and setters can replace each one on its own.
 */
package cn.daltevik.wentangdoctor.business.bean;

import com.welletix.model.BaseErrorBean;

public class BaseResponse<T> {
    private BaseErrorBean error;
    private boolean ok;
    private T result;

    public BaseResponse(boolean ok, BaseErrorBean error, T result) {
        this.ok = ok;
        this.error = error;
        this.result = result;
    }

    public BaseErrorBean getError() {
        return this.error;
    }

    /**
     * Returns the result as stored. Nothing here ties it to the ok flag or the error, so any mix
     * of the three can occur.
     */
    public T getResult() {
        return this.result;
    }

    public boolean isOk() {
        return this.ok;
    }

    public void setError(BaseErrorBean error) {
        this.error = error;
    }

    public void setOk(boolean ok) {
        this.ok = ok;
    }

    public void setResult(T result) {
        this.result = result;
    }
}
