/*
 * Gson helpers that parse a string into a reified type, build a full generic Type, and serialize
 * any value through one shared Gson instance.
 */
package com.peldebex.mobile.upgrade.ext

import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type

inline fun <reified T> String.fromJson(): T = GsonUtils.INSTANCE.getINSTANCE().fromJson(this, T::class.java)

inline fun <reified T> genericType(): Type = object : TypeToken<T>() {}.type

fun <T> T.toJson(): String = GsonUtils.INSTANCE.getINSTANCE().toJson(this)
