package cn.daltevik.wentangdoctor.business.ext

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * Captures the full generic type T of a subclass (`object : ParameterizedTypeReference<List<X>>() {}`),
 * so that Gson can parse into it.
 */
abstract class ParameterizedTypeReference<T> protected constructor() {

    val type: Type = findTypeArgument(javaClass)

    private fun findTypeArgument(clazz: Class<*>): Type {
        var current: Class<*> = clazz
        while (current.superclass != ParameterizedTypeReference::class.java) {
            current = current.superclass
        }
        return (current.genericSuperclass as ParameterizedType).actualTypeArguments[0]
    }
}
