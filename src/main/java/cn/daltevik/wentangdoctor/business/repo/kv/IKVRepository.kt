/*
 * Declares an Rx-based key-value store: typed save overloads, typed getters that return a
 * caller-supplied default, object readers taking a ParameterizedTypeReference for the type to
 * read, and key removal. Every method takes a mode that defaults to Context.MODE_PRIVATE.
 */
package cn.daltevik.wentangdoctor.business.repo.kv

import android.content.Context
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import io.reactivex.Completable
import io.reactivex.Single

interface IKVRepository {
    /**
     * Kotlin picks the most specific overload at compile time, so save("k", 3) binds here rather
     * than to the Any version.
     */
    fun save(key: String, value: Int, mode: Int = Context.MODE_PRIVATE): Single<Long>
    fun save(key: String, value: String, mode: Int = Context.MODE_PRIVATE): Single<Long>
    fun save(key: String, value: Boolean, mode: Int = Context.MODE_PRIVATE): Single<Long>
    fun save(key: String, value: Float, mode: Int = Context.MODE_PRIVATE): Single<Long>
    fun save(key: String, value: Long, mode: Int = Context.MODE_PRIVATE): Single<Long>
    /**
     * Takes values no narrower overload fits; a value whose static type is Any binds here even if
     * it holds an Int.
     */
    fun save(key: String, value: Any, mode: Int = Context.MODE_PRIVATE): Single<Long>
    /**
     * Takes no key, unlike getObject; NullableData is needed because an RxJava 2 Single cannot
     * emit null.
     */
    fun <T> getNewestObject(mode: Int = Context.MODE_PRIVATE, reference: ParameterizedTypeReference<T>): Single<NullableData<T>>
    fun <T> getObjects(mode: Int = Context.MODE_PRIVATE, reference: ParameterizedTypeReference<T>): Single<List<T>>
    fun <T> getLastObject(mode: Int = Context.MODE_PRIVATE, reference: ParameterizedTypeReference<T>): Single<NullableData<T>>
    fun getLong(key: String, defaultValue: Long = 0L, mode: Int = Context.MODE_PRIVATE): Single<Long>
    fun getInt(key: String, defaultValue: Int = 0, mode: Int = Context.MODE_PRIVATE): Single<Int>
    fun getFloat(key: String, defaultValue: Float = 0F, mode: Int = Context.MODE_PRIVATE): Single<Float>
    fun getString(key: String, defaultValue: String = "", mode: Int = Context.MODE_PRIVATE): Single<String>
    fun getBoolean(key: String, defaultValue: Boolean = false, mode: Int = Context.MODE_PRIVATE): Single<Boolean>
    fun <T> getObject(key: String, reference: ParameterizedTypeReference<T>, mode: Int = Context.MODE_PRIVATE): Single<NullableData<T>>
    /**
     * Completable reports only completion or error, never a value.
     */
    fun clear(keys: List<String>, mode: Int = Context.MODE_PRIVATE): Completable
    fun clear(key: String, mode: Int = Context.MODE_PRIVATE): Completable

}
