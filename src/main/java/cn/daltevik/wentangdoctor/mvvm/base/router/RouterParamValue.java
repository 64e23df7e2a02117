/*
 * Serializable wrapper that RouterParamKey.put stores, so a typed value travels under one key.
 */
package cn.daltevik.wentangdoctor.mvvm.base.router;

import java.io.Serializable;

/**
 * 路由跳转参数 包装类
 */
public class RouterParamValue<T> implements Serializable {

    public final T data;

    public RouterParamValue(T data) {
        this.data = data;
    }
}
