/*
 * Extension helpers that turn strings into objects and objects into JSON through the shared Gson.
 */
@file:JvmName("GsonUtilsKt")

package cn.daltevik.wentangdoctor.business.utils

inline fun <reified T> String.fromJson(): T {
    // T::class.java drops type arguments, so a List<Foo> target yields map elements, not Foo.
    return GsonUtils.INSTANCE.fromJson(this, T::class.java)
}

fun <T> T.toJson(): String = GsonUtils.INSTANCE.toJson(this)
