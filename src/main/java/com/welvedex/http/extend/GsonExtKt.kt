/*
 * Reified wrapper that lets Gson deserialize into a type argument.
 */
package com.welvedex.http.extend

import com.google.gson.Gson

inline fun <reified T> Gson.fromJson(json: String): T {
    return this.fromJson(json, T::class.java)
}
