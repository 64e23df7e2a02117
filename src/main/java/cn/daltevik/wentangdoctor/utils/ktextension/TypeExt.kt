/*
 * Converts an Observable of JSON strings into typed objects with Gson, using a type reference
 * object to carry the generic target type.
 */
package cn.daltevik.wentangdoctor.utils.ktextension

import com.google.gson.Gson

import io.reactivex.Observable

typealias ParameterizedTypeReference<T> = cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference<T>

fun <T> Observable<String>.httpResultToBean(typeReference: ParameterizedTypeReference<T>) =
        map { httpResult:String ->
            Gson().fromJson<T>(httpResult,typeReference.type)
        }

/**
 * Builds an anonymous subclass for the reified T, to pass to httpResultToBean.
 */
inline fun <reified T> typeRef() = object : ParameterizedTypeReference<T>(){}
