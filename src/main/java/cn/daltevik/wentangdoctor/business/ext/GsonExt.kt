/*
 * One Gson from GsonUtil is shared for parsing and serializing; toBeanFromJson returns null for
 * blank text or on any parse exception.
 */
package cn.daltevik.wentangdoctor.business.ext

import com.google.gson.Gson
import com.welletix.jkysbase.GsonUtil

val globalGson: Gson = GsonUtil.getCommonGson()

fun <T> String.toBeanFromJson(typeReference: ParameterizedTypeReference<T>): T? {
    if (isBlank()) return null
    return try {
        globalGson.fromJson(this, typeReference.type)
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }
}

fun <T : Any> T.toJsonString(): String {
    return globalGson.toJson(this)
}
