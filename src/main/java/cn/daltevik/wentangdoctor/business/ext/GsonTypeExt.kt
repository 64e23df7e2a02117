package cn.daltevik.wentangdoctor.business.ext

inline fun <reified T> typeRef(): ParameterizedTypeReference<T> {
    // The anonymous subclass records the reified T in its generic superclass for runtime lookup.
    return object : ParameterizedTypeReference<T>() {}
}

fun getGlobalGson(): com.google.gson.Gson = globalGson

/** Parses this JSON into T; blank or malformed input gives null. */
inline fun <reified T> String.toObjSafe(): T? = toBeanFromJson(typeRef<T>())

inline fun <reified T> String.parse(): T? = toObjSafe<T>()

inline fun <reified T> jsonDeserNullable(json: String?): T? = json?.toObjSafe<T>()

/** Kotlin form of [MapExtKt.merge]: this map's entries win over [defaults]. */
fun <T> Map<String, T>?.merge(defaults: Map<String, T>?): Map<String, T> = MapExtKt.merge(this, defaults)
