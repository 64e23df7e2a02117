/*
 * Typed Bundle access through RouterParamKey: addRouterParam puts a value and returns the same
 * Bundle for chaining, and getRouterParam reads one back, optionally falling back when bundle or
 * value is null.
 */
package com.welvedex.router

import android.os.Bundle

import cn.daltevik.wentangdoctor.mvvm.base.router.RouterParamKey

fun <T> Bundle.addRouterParam(key: RouterParamKey<T>, value: T) = this.also {
    key.put(it, value)
}

inline fun <T> getRouterParam(bundle: Bundle?, key: RouterParamKey<T>) = key.get(bundle)

inline fun <T> getRouterParam(bundle: Bundle?, key: RouterParamKey<T>, defaultValue: T) : T
        = if(bundle != null) key.get(bundle) ?: defaultValue else defaultValue
