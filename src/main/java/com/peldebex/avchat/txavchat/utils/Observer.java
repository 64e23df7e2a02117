/*
 * Callback interface that receives one value of type T per event.
 */
package com.peldebex.avchat.txavchat.utils;

import java.io.Serializable;

/**
 * Observer 简单的数据监听类
 */
public interface Observer<T> extends Serializable {

    void onEvent(T t);
}
