/*
 * Typed request callback: a result or a Throwable, with message and request code.
 */
package com.welletix.jkysbase.listener;

/**
 * 响应监听
 */
public interface ResponseListener<T> {

    public void successResult(T result, String msg, int requestCode);

    public void errorResult(Throwable e, String msg, int requestCode);

}
