package com.welletix.sailerxwalkview.model;

/** What a bridge callback hands the page: {"data": …}. */
public class CallBackData<T> {

    private T data;

    public CallBackData() {
    }

    public CallBackData(T data) {
        this.data = data;
    }

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
