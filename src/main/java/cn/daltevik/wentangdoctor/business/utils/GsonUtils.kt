/*
 * Holds one shared Gson, built with default settings, for the JSON extension helpers.
 */
package cn.daltevik.wentangdoctor.business.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder

object GsonUtils {

    val INSTANCE: Gson = GsonBuilder().create()
}
