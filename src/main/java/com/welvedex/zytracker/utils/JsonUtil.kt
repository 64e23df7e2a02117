/*
 * Wraps Gson to convert between JSON text, org.json objects and typed beans through one shared
 * singleton. The gson field is shared state: build switches it between a null-serializing and an
 * Expose-only setup, and that choice affects every later parse on the singleton. jsonToArrayList
 * and both request methods create their own Gson and ignore that setting.
 */
package com.welvedex.zytracker.utils

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.JsonObject
import com.google.gson.JsonSyntaxException
import com.google.gson.reflect.TypeToken
import com.welvedex.zytracker.base.exception.ParseException

import org.json.JSONArray
import org.json.JSONObject

class JsonUtil private constructor() {

    var gson = GsonBuilder().serializeNulls().create()

    fun build(type: Int): JsonUtil {
        when (type) {
            0 -> gson = GsonBuilder().serializeNulls().create()
            1 -> gson = GsonBuilder().excludeFieldsWithoutExposeAnnotation().create()
        }
        return this

    }

    fun <T> jsonArrayToList(jsonArray: JSONArray, clazz: Class<T>): List<T> = jsonToArrayList(jsonArray.toString(), clazz)
    /**
     * Parses into generic JsonObject elements first, then each one into clazz, because an erased T
     * cannot be used in a TypeToken.
     */
    fun <T> jsonToArrayList(json: String, clazz: Class<T>): ArrayList<T> {
        val type = object : TypeToken<ArrayList<JsonObject>>() {}.getType()
        val jsonObjs = Gson().fromJson<Any>(json, type) as ArrayList<JsonObject>
        val arrayList: ArrayList<T> = ArrayList()
        for (jsonObj in jsonObjs) {
            arrayList.add(Gson().fromJson(jsonObj.toString(), clazz))
        }
        return arrayList
    }

    inline fun <reified T> parseJson2ArryList(json: String): T {
        val type = object : TypeToken<T>() {}.getType()
        return gson.fromJson(json, type)
    }

    fun <T> parserJsonStr2Obj(json: JSONObject, obj: Class<T>) = gson.fromJson(json.toString(), obj)

    fun <T> parserJsonStringToObject(`object`: JSONObject?, bean: Class<T>): T? = if (`object` == null) null else gson.fromJson(`object`.toString(), bean)

    /**
     * Default Gson leaves null fields out; null input gives an empty string, whereas
     * requestObjectNullBean gives null and writes null fields.
     */
    fun requestObjectBean(`object`: Any?): String = if (`object` == null) "" else Gson().toJson(`object`)

    fun requestObjectNullBean(`object`: Any?): String? = if (`object` == null) null else GsonBuilder().serializeNulls().create().toJson(`object`)

    @Throws(ParseException::class)
    fun <T> parserJsonStringToObject(string: String?, bean: Class<T>): T? {
        // Null or empty input returns null, and any parse failure is rethrown wrapped in
        // ParseException.
        if (string == null || "" == string) {
            return null
        }
        try {
            return gson.fromJson(string, bean)
        } catch (e: JsonSyntaxException) {
            throw ParseException(e)
        } catch (e: Exception) {
            throw ParseException(e)
        }
    }

    private object SingletonHolder {
        val holder: JsonUtil = JsonUtil()
    }

    companion object {
        @JvmStatic
        val instance = SingletonHolder.holder
    }
}
