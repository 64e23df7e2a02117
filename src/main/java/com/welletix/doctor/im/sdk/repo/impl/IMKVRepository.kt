/*
 * Stores typed key-value entries through the IM DAO, each identified by a key plus a group (the
 * `type` parameter) and kept as a string with a vType code. Reads turn an empty DAO result into
 * the KvEntity.EMPTY sentinel, so getters return their default or NullableData.EMPTY instead of
 * failing. Typed getters check vType and throw KVException on a mismatch. Every save goes through
 * one private upsert that rewrites an existing key/group row in place or inserts a new one.
 */
package com.welletix.doctor.im.sdk.repo.impl

import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.exception.KVException
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity
import cn.daltevik.wentangdoctor.business.repo.kv.IKVRepository

import com.welletix.doctor.im.sdk.db.DBHelper
import com.welletix.doctor.im.sdk.db.dao.IMKVDao
import com.welletix.jkysbase.JkysLog

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single

import java.util.Date

// Stored value types: 1 int, 2 string, 3 long, 4 object, 5 float, 6 boolean
class IMKVRepository : IKVRepository {
  companion object {
    private var TAG = "doctor_im:_" + IMKVRepository::class.java.simpleName
  }

  /**
   * Looked up from DBHelper on each use, so no DAO reference outlives the database instance.
   */
  private val IMKVDao: IMKVDao
    get() = DBHelper.getIMDataBase().getIMKVDao()

  override fun clear(key: String, type: Int): Completable {
    JkysLog.i(TAG, "clear $key")
    // Defer builds the sentinel only when the lookup is empty; a missing key then completes
    // without issuing a delete.
    return IMKVDao.get(key, type).switchIfEmpty(Single.defer { Single.just(KvEntity.EMPTY) }).flatMapCompletable { entity ->
      if (entity == KvEntity.EMPTY) {
        Completable.complete()
      } else {
        IMKVDao.delete(entity)
      }
    }
  }

  override fun clear(keys: List<String>, type: Int): Completable {
    JkysLog.i(TAG, "clear $keys")
    // Unlike the single-key clear, no lookup is made first; the DAO deletes whatever matches.
    return IMKVDao.delete(keys, type)
  }

  override fun getBoolean(key: String, default: Boolean, type: Int): Single<Boolean> {
    return get(key, type).map { entity ->
      if (entity == KvEntity.EMPTY) {
        default
      } else {
        // Only entries saved through the Boolean overload (vType 6) pass; any other stored type
        // fails the Single with KVException.
        if (entity.vType != 6)
          throw KVException("Category does not match, original is ${entity.value}, target value is KVValueType.BOOLEAN")
        entity.value.toBoolean()
      }
    }
  }

  override fun getFloat(key: String, default: Float, type: Int): Single<Float> {
    return get(key, type).map { entity ->
      if (entity == KvEntity.EMPTY) {
        default
      } else {
        if (entity.vType != 5)
          throw KVException("Category does not match, original is ${entity.value}, target value is KVValueType.FLOAT")
        // Parsing errors from toFloat propagate as an error of the Single.
        entity.value.toFloat()
      }
    }
  }

  override fun getInt(key: String, default: Int, type: Int): Single<Int> {
    return get(key, type).map { entity ->
      if (entity == KvEntity.EMPTY) {
        default
      } else {
        if (entity.vType != 1)
          throw KVException("Category does not match, original is ${entity.value}, target value is KVValueType.INT")
        entity.value.toInt()
      }
    }
  }

  /**
   * The entry comes from the DAO's group query and is parsed as JSON without checking vType,
   * unlike getObject.
   */
  override fun <T> getLastObject(type: Int, typeReference: ParameterizedTypeReference<T>): Single<NullableData<T>> {
    return get(IMKVDao.getLastByGroup(type), typeReference)
  }

  override fun getLong(key: String, default: Long, type: Int): Single<Long> {
    return get(key, type).map { entity ->
      if (entity == KvEntity.EMPTY) {
        default
      } else {
        if (entity.vType != 3)
          throw KVException("Category does not match, original is ${entity.value}, target value is KVValueType.LONG")
        entity.value.toLong()
      }
    }
  }

  override fun <T> getNewestObject(type: Int, typeReference: ParameterizedTypeReference<T>): Single<NullableData<T>> {
    return get(IMKVDao.getNewestByGroup(type), typeReference)
  }

  override fun <T> getObject(key: String, typeReference: ParameterizedTypeReference<T>, type: Int): Single<NullableData<T>> {
    return get(key, type).map { entity ->
      if (entity == KvEntity.EMPTY) {
        @Suppress("UNCHECKED_CAST")
        NullableData.EMPTY as NullableData<T>
      } else {
        // Only entries written by the Any overload (vType 4) hold JSON, so other types are
        // rejected before Gson runs.
        if (entity.vType != 4)
          throw KVException("Category does not match, original is ${entity.value}, target value is ValueType.OBJECT")
        NullableData(globalGson.fromJson<T>(entity.value, typeReference.type))
      }
    }
  }

  override fun <T> getObjects(type: Int, typeReference: ParameterizedTypeReference<T>): Single<List<T>> {
    // Every entry in the group is parsed with Gson whatever its vType, so a group mixing plain
    // values and objects can fail to parse.
    return IMKVDao.getByGroup(type).map { entityList ->
      if (entityList.isEmpty()) {
        emptyList()
      } else {
        ArrayList<T>(entityList.size).apply {
          entityList.forEach { entity ->
            add(globalGson.fromJson(entity.value, typeReference.type))
          }
        }
      }
    }
  }

  override fun getString(key: String, default: String, type: Int): Single<String> {
    return get(key, type).map { entity ->
      if (entity == KvEntity.EMPTY) {
        default
      } else {
        if (entity.vType != 2)
          throw KVException("Category does not match, original is ${entity.value}, target value is ValueType.STRING")
        entity.value
      }
    }
  }

  /**
   * Both timestamps are set to now, but for an existing key the upsert keeps the stored
   * createTime.
   */
  override fun save(key: String, value: String, type: Int): Single<Long> {
    return save(KvEntity(
      vType = 2,
      key = key,
      value = value,
      group = type,
      updateTime = Date(),
      createTime = Date())
    )
  }

  override fun save(key: String, value: Int, type: Int): Single<Long> {
    return save(KvEntity(
      vType = 1,
      key = key,
      value = value.toString(),
      group = type,
      updateTime = Date(),
      createTime = Date())
    )
  }

  override fun save(key: String, value: Long, type: Int): Single<Long> {
    return save(KvEntity(
      vType = 3,
      key = key,
      value = value.toString(),
      group = type,
      updateTime = Date(),
      createTime = Date())
    )
  }

  override fun save(key: String, value: Float, type: Int): Single<Long> {
    return save(KvEntity(
      vType = 5,
      key = key,
      value = value.toString(),
      group = type,
      updateTime = Date(),
      createTime = Date())
    )
  }

  /**
   * Kotlin picks the more specific overloads for String, Int, Long, Float and Boolean, so this one
   * receives every other value and stores it as JSON.
   */
  override fun save(key: String, value: Any, type: Int): Single<Long> {
    return save(KvEntity(
      vType = 4,
      key = key,
      value = globalGson.toJson(value),
      group = type,
      updateTime = Date(),
      createTime = Date())
    )
  }

  override fun save(key: String, value: Boolean, type: Int): Single<Long> {
    return save(KvEntity(
      vType = 6,
      key = key,
      value = value.toString(),
      group = type,
      updateTime = Date(),
      createTime = Date())
    )
  }


  private fun get(key: String, type: Int): Single<KvEntity> {
    // Swaps an empty Maybe for the EMPTY sentinel so every getter receives exactly one entity and
    // can compare it against EMPTY.
    return IMKVDao.get(key, type).switchIfEmpty(Single.defer { Single.just(KvEntity.EMPTY) })
  }

  private fun <T> get(maybe: Maybe<KvEntity>, typeReference: ParameterizedTypeReference<T>): Single<NullableData<T>> {
    return maybe.switchIfEmpty(Single.defer { Single.just(KvEntity.EMPTY) })
      .map { entity ->
        if (entity == KvEntity.EMPTY) {
          @Suppress("UNCHECKED_CAST")
          NullableData.EMPTY as NullableData<T>
        } else {
          NullableData(globalGson.fromJson<T>(entity.value, typeReference.type));
        }
      }
  }

  /**
   * Upserts by key and group. On a hit, value, updateTime, group and vType are copied onto the
   * stored row, and its id and createTime stay. Saving 1 and then "x" under the same key and group
   * rewrites one row to vType 2, so a later getInt on that key throws KVException.
   */
  private fun save(entity: KvEntity): Single<Long> {
    return get(entity.key, entity.group).flatMap { exists ->
      if (exists == KvEntity.EMPTY) {
        // The insert result is whatever the DAO's save emits.
        IMKVDao.save(entity)
      } else {
        exists.value = entity.value
        exists.updateTime = entity.updateTime
        exists.group = entity.group
        exists.vType = entity.vType
        // The update result is dropped and the existing row's id is emitted, so the caller gets
        // the row id on both paths.
        IMKVDao.update(exists).map { exists.id }
      }
    }
  }
}
