/*
 * Reified and generic shorthands for parsing and writing JSON through the shared Gson.
 */
@file:JvmName("GsonUtilsKt")

package com.peldebex.avchat.manager.ext

inline fun <reified T> String.fromJson(): T = GsonUtils.INSTANCE.fromJson(this, T::class.java)

fun<T> T.toJson():String = GsonUtils.INSTANCE.toJson(this)
