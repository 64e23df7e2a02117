/*
 * JSON helpers for strings and objects, all routed through one shared Gson instance.
 */
package com.welvedex.analytics

import com.google.gson.reflect.TypeToken

inline fun <reified T> String.fromJson(): T = GsonUtils.INSTANCE.getINSTANCE().fromJson(this, T::class.java)


/**
 * An anonymous TypeToken subclass keeps T's generic arguments, which T::class.java would lose.
 */
inline fun <reified T> String.fromListJson(): T =
    GsonUtils.INSTANCE.getINSTANCE().fromJson(this, object : TypeToken<T>() {}.type)


fun <T> T.toJson(): String = GsonUtils.INSTANCE.getINSTANCE().toJson(this)
