/*
 * Keeps chat users in the local IM database, delegating each call to the user DAO from DBHelper.
 * The save methods either reload the stored row or collect ids, so callers get back what was
 * persisted. saveAll matches incoming users to stored ones by uniqueCode and decides per user
 * whether to update or insert. INSTANCE gives one shared repository.
 */
package com.welletix.doctor.im.sdk.repo.impl

import com.welletix.doctor.im.sdk.db.DBHelper
import com.welletix.doctor.im.sdk.db.dao.ChatUserDao
import com.welletix.doctor.im.sdk.db.entity.ChatUserEntity
import com.welletix.doctor.im.sdk.repo.IChatUserLocalRepository

class ChatUserLocalRepository : IChatUserLocalRepository {

  /**
   * Resolved through DBHelper on every access rather than cached, so each call uses the database
   * DBHelper currently returns.
   */
  private val userDao: ChatUserDao
    get() = DBHelper.getIMDataBase().getUserDao()

  override fun deletesByIds(ids: List<Long>): Int = userDao.deletesByIds(ids)

  override fun get(userId: Long): ChatUserEntity? = userDao.get(userId)

  override fun getByUserId(uniqueCode: String): ChatUserEntity? = userDao.getByUniqueCode(uniqueCode)

  override fun getUsers(ids: List<Long>): List<ChatUserEntity> = userDao.getUsesrByIds(ids)

  /**
   * The value returned by userDao.save is passed to userDao.get as the id; if the row cannot be
   * read back, a RuntimeException is thrown.
   */
  override fun save(user: ChatUserEntity): ChatUserEntity = userDao.save(user).let {
    userDao.get(it) ?: throw RuntimeException()
  }

  /**
   * A user whose uniqueCode matches a stored row with an id takes that id and is updated; all
   * others are inserted. Ids come back updates first, then inserts, without duplicates; e.g. A
   * (stored id 5) and new B give [5, id of B].
   */
  override fun saveAll(users: List<ChatUserEntity>): List<Long?> {
    val salt = arrayListOf<String?>().apply {
      users.forEach { user ->
        add(user.uniqueCode)
      }
    }
    val existUsers = userDao.getUsesrByUniqueCodes(salt)
    val existInfoMap = HashMap<String?, ChatUserEntity>(existUsers.size).apply {
      existUsers.forEach { user ->
        put(user.uniqueCode, user)
      }
    }
    val save = mutableListOf<ChatUserEntity>()
    val update = mutableListOf<ChatUserEntity>()
    val userIds = mutableSetOf<Long>()
    users.forEach { user ->
      val exist = existInfoMap[user.uniqueCode]
      if (exist == null || exist.id == null) {
        save.add(user)
      } else {
        user.id = exist.id
        userIds.add(exist.id!!)
        update.add(user)
      }
    }
    userDao.updateAll(update)
    userIds.addAll(userDao.saveAll(save))
    return userIds.toList()
  }

  /**
   * Reloads by uniqueCode only when some row changed, which may yield null; otherwise the argument
   * is returned as is.
   */
  override fun update(user: ChatUserEntity): ChatUserEntity? =
    if (userDao.update(user) > 0) userDao.getByUniqueCode(user.uniqueCode) else user

  companion object {
    /**
     * Built once on first access, with initialisation synchronised across threads.
     */
    val INSTANCE: IChatUserLocalRepository by lazy(LazyThreadSafetyMode.SYNCHRONIZED) {
      ChatUserLocalRepository()
    }
  }

}
