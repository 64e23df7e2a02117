/*
 * Typed key for passing one value through a Bundle, holding a key string, the value class, and a
 * flag that picks Parcelable or Serializable storage. put and get must go through keys built the
 * same way. Parcelable keys use putParcelable and getParcelable directly. Plain keys wrap the
 * value in RouterParamValue on write and unwrap it on read.
 */
package cn.daltevik.wentangdoctor.mvvm.base.router;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

/**
 * 路由跳转参数管理
 */
public class RouterParamKey<T> {

    public final String key;
    public final Class<T> valueClazz;
    /**
     * Set only by the parcelable factory; the public constructor leaves it false.
     */
    private boolean isParcelable = false;

    public RouterParamKey(String key, Class<T> valueClazz) {
        this.key = key;
        this.valueClazz = valueClazz;
    }

    public static <T extends Parcelable> RouterParamKey<T> parcelable(String key,
                                                                      Class<T> valueClazz) {
        RouterParamKey<T> k = new RouterParamKey<>(key, valueClazz);
        k.isParcelable = true;
        return k;
    }

    public T get(Bundle bundle) {
        if (bundle == null) {
            return null;
        } else if (isParcelable) {
            @SuppressWarnings("unchecked")
            T t = (T) bundle.getParcelable(key);
            return t;
        } else {
            // Accepts either the RouterParamValue wrapper that put writes or a bare value of
            // valueClazz stored by other code; anything else, including a missing key, yields
            // null.
            Serializable stub = bundle.getSerializable(key);
            //noinspection unchecked
            return stub instanceof RouterParamValue ?
                    ((RouterParamValue<T>) stub).data
                    : valueClazz.isInstance(stub) ?
                    (T) stub
                    : null;
        }
    }


    public void put(Bundle bundle, T data) {
        if (isParcelable) {
            bundle.putParcelable(key, (Parcelable) data);
        } else {
            bundle.putSerializable(key, new RouterParamValue<>(data));
        }
    }

}
