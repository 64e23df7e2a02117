/*
 * Stores typed values as text in one Room key-value table, addressed by key plus group, and
 * exposes them as RxJava streams. Each public save overload encodes its value as a string with a
 * numeric vType code, then the private save looks up the row for that key and group and either
 * inserts or updates it. Typed getters read through the private get, return the caller's default
 * when no row exists, and throw KVException when the stored vType differs from the one requested.
 * Object values go through globalGson with a ParameterizedTypeReference so generic types can be
 * restored.
 */
package cn.daltevik.wentangdoctor.business.repo.impl

import android.annotation.SuppressLint
import cn.daltevik.wentangdoctor.business.bean.NullableData
import cn.daltevik.wentangdoctor.business.exception.KVException
import cn.daltevik.wentangdoctor.business.ext.ParameterizedTypeReference
import cn.daltevik.wentangdoctor.business.ext.globalGson
import cn.daltevik.wentangdoctor.business.repo.db.DBUtils
import cn.daltevik.wentangdoctor.business.repo.db.dao.KVDao
import cn.daltevik.wentangdoctor.business.repo.db.entity.KvEntity
import cn.daltevik.wentangdoctor.business.repo.kv.IKVRepository
import com.welletix.jkysbase.JkysLog
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import java.util.Date

/**
 * Value type codes stored in KvEntity.vType:
 * 1 int, 2 string, 3 long, 4 object (json), 5 float, 6 boolean.
 */
@SuppressLint("CheckResult")
object KVRepository : IKVRepository {

  private const val TAG = "KVRepository"
  /**
   * Resolved through DBUtils.appDataBase on each access rather than cached in a field.
   */
  private val kvDao: KVDao get() = DBUtils.appDataBase.kvDao

  /**
   * Turns an empty Maybe from the DAO into the KvEntity.EMPTY sentinel, so callers can branch with
   * == instead of handling completion without a value; Single.defer builds the fallback only when
   * the Maybe completes empty.
   */
  private fun get(key: String, group: Int): Single<KvEntity> {
    return kvDao.get(key, group)
      .switchIfEmpty(
        Single.defer {
          Single.just(
            KvEntity.EMPTY
          )
        })
  }

  /**
   * Unlike getObject, this overload does not check vType, so whatever row the given Maybe yields
   * is parsed as JSON of reference.type; an empty Maybe becomes NullableData.EMPTY.
   */
  private fun <T> get(
    local: Maybe<KvEntity>,
    reference: ParameterizedTypeReference<T>
  ): Single<NullableData<T>> {
    return local.switchIfEmpty(
      Single.defer {
        Single.just(
          KvEntity.EMPTY
        )
      })
        .map { data: KvEntity ->
          if (data == KvEntity.EMPTY) NullableData.EMPTY as NullableData<T> else NullableData(
            globalGson.fromJson<T>(
              data.value,
              reference.type
            )
          )
        }
  }

  override fun clear(key: String, group: Int): Completable {
    JkysLog.i(
      TAG,
      "clear $key"
    )
    // A missing key completes at once; an existing row is passed whole to kvDao.delete.
    return kvDao.get(key, group).switchIfEmpty(
      Single.defer {
        Single.just(
          KvEntity.EMPTY
        )
      })
        .flatMapCompletable { kv: KvEntity ->
          if (kv == KvEntity.EMPTY) Completable.complete() else kvDao.delete(
            kv
          )
        }
  }

  override fun getBoolean(key: String, default: Boolean, group: Int): Single<Boolean> {
    return get(key, group)
      .map {
        // Example: a row stored by save(key, true) holds "true" with vType 6 and returns true; a
        // row saved as an Int (vType 1) makes the map throw, and the Single emits KVException as
        // its error.
        if (it == KvEntity.EMPTY) default else {
          when (it.vType) {
            6 -> it.value.toBoolean()
            else -> throw KVException("Category does not match, original is ${it.value}, target value is KVValueType.BOOLEAN")
          }
        }
      }
  }

  override fun getFloat(key: String, default: Float, groud: Int): Single<Float> {
    return get(key, groud)
      .map {
        if (it == KvEntity.EMPTY) default else {
          when (it.vType) {
            // toFloat throws NumberFormatException if the stored text is not a valid float, even
            // when vType is 5.
            5 -> it.value.toFloat()
            else -> throw KVException("Category does not match, original is ${it.value}, target value is KVValueType.FLOAT")
          }
        }
      }
  }

  override fun getInt(key: String, default: Int, group: Int): Single<Int> {
    return get(key, group)
      .map {
        if (it == KvEntity.EMPTY) default else {
          when (it.vType) {
            // Example: save("age", 42, group) stores "42" with vType 1, which this branch turns
            // back into 42.
            1 -> it.value.toInt()
            else -> throw KVException("Category does not match, original is ${it.value}, target value is KVValueType.INT")
          }
        }
      }
  }

  override fun <T> getLastObject(
    group: Int,
    typeReference: ParameterizedTypeReference<T>
  ): Single<NullableData<T>> {
    return get(
      kvDao.getLastByGroup(group),
      typeReference
    )
  }

  override fun getLong(key: String, default: Long, groud: Int): Single<Long> {
    return get(key, groud)
      .map {
        if (it == KvEntity.EMPTY) default else {
          when (it.vType) {
            3 -> it.value.toLong()
            else -> throw KVException("Category does not match, original is ${it.value}, target value is KVValueType.LONG")
          }
        }
      }
  }

  override fun <T> getNewestObject(
    group: Int,
    typeReference: ParameterizedTypeReference<T>
  ): Single<NullableData<T>> {
    return get(
      kvDao.getNewestByGroup(group),
      typeReference
    )
  }

  override fun <T> getObject(
    key: String,
    typeReference: ParameterizedTypeReference<T>,
    group: Int
  ): Single<NullableData<T>> {
    // The vType check means a row written by a primitive save overload cannot be read here; only
    // vType 4 rows saved through save(key, Any, group) pass.
    return get(key, group)
      .map {
        if (it == KvEntity.EMPTY) NullableData.Companion.EMPTY as NullableData<T> else {
          when (it.vType) {
            4 -> {
              NullableData(
                globalGson.fromJson<T>(
                  it.value,
                  typeReference.type
                )
              )
            }
            else -> throw KVException("Category does not match, original is ${it.value}, target value is ValueType.OBJECT")
          }
        }
      }
  }

  override fun <T> getObjects(
    group: Int,
    typeReference: ParameterizedTypeReference<T>
  ): Single<List<T>> {
    // Parses every row in the group without checking vType; an empty group yields an empty list,
    // not an error.
    return kvDao.getByGroup(group).map { kvS ->
      if (kvS.isEmpty()) {
        emptyList<T>()
      } else {
        ArrayList<T>(kvS.size).also {
          for (kv in kvS) {
            it.add(globalGson.fromJson(kv.value, typeReference.type))
          }
        }
      }
    }
  }

  override fun getString(key: String, default: String, group: Int): Single<String> {
    return get(key, group)
      .map {
        if (it == KvEntity.EMPTY) default else
          when (it.vType) {
            2 -> it.value
            else -> throw KVException("Category does not match, original is ${it.value}, target value is ValueType.STRING")
          }
      }
  }

  override fun save(key: String, value: String, group: Int): Single<Long> {
    // createTime and updateTime are both set to now, but if the key already exists the private
    // save keeps the stored createTime.
    return save(
      KvEntity(
        vType = 2,
        key = key,
        value = value,
        group = group,
        createTime = Date(),
        updateTime = Date()
      )
    )
  }

  override fun save(key: String, value: Int, group: Int): Single<Long> {
    return save(
      KvEntity(
        vType = 1,
        key = key,
        value = value.toString(),
        group = group,
        createTime = Date(),
        updateTime = Date()
      )
    )
  }

  override fun save(key: String, value: Long, group: Int): Single<Long> {
    return save(
      KvEntity(
        vType = 3,
        key = key,
        value = value.toString(),
        group = group,
        createTime = Date(),
        updateTime = Date()
      )
    )
  }

  override fun save(key: String, value: Float, group: Int): Single<Long> {
    return save(
      KvEntity(
        vType = 5,
        key = key,
        value = value.toString(),
        group = group,
        createTime = Date(),
        updateTime = Date()
      )
    )
  }

  /**
   * Unlike the single-key clear, this overload passes the key list straight to one DAO delete
   * without looking rows up first.
   */
  override fun clear(keys: List<String>, group: Int): Completable {
    JkysLog.i(
      TAG,
      "clear $keys"
    )

    return kvDao.delete(keys, group)
  }

  override fun save(key: String, value: Boolean, group: Int): Single<Long> {
    return save(
      KvEntity(
        vType = 6,
        key = key,
        value = value.toString(),
        group = group,
        createTime = Date(),
        updateTime = Date()
      )
    )
  }

  override fun save(key: String, value: Any, group: Int): Single<Long> {
    // Any value is serialized with globalGson and tagged vType 4, which is the only type getObject
    // accepts.
    return save(
      KvEntity(
        vType = 4,
        key = key,
        value = globalGson.toJson(value),
        group = group,
        createTime = Date(),
        updateTime = Date()
      )
    )
  }

  /**
   * Upsert keyed by key plus group: a missing row is inserted with kvDao.save, and the Single
   * emits the Long from that call. An existing row keeps its id and createTime, takes value,
   * updateTime and vType from the new entity, and the Single emits the existing id. The read and
   * the write are separate DAO calls.
   */
  private fun save(entity: KvEntity): Single<Long> {
    return get(entity.key, entity.group).flatMap {
      if (it == KvEntity.EMPTY) {
        kvDao.save(entity)
      } else {
        kvDao.update(
          it.apply {
            value = entity.value
            updateTime = entity.updateTime
            group = entity.group
            vType = entity.vType
          }
        ).map { _ -> it.id }
      }
    }
  }


}
