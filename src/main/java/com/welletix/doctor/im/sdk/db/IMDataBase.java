/*
 * Abstract RoomDatabase subclass exposing one DAO getter each for groups, messages, users and
 * IMKVDao; concrete instances supply the DAO implementations.
 */
package com.welletix.doctor.im.sdk.db;

import androidx.room.RoomDatabase;

import com.welletix.doctor.im.sdk.db.dao.ChatGroupDao;
import com.welletix.doctor.im.sdk.db.dao.ChatMessageDao;
import com.welletix.doctor.im.sdk.db.dao.ChatUserDao;
import com.welletix.doctor.im.sdk.db.dao.IMKVDao;

public abstract class IMDataBase extends RoomDatabase {

  public abstract ChatGroupDao getGroupDao();

  public abstract ChatMessageDao getMessageDao();

  public abstract IMKVDao getIMKVDao();

  public abstract ChatUserDao getUserDao();

}
