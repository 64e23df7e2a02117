/*
 * Abstract Room database that hands out three DAOs; LogsysDB_Impl supplies the schema, the opening
 * logic and lazily cached DAO instances.
 */
package com.welvedex.zytracker.data.db;

import androidx.room.RoomDatabase;

import com.welvedex.zytracker.data.db.dao.LogInfoDao;
import com.welvedex.zytracker.data.db.dao.TrackerEventDao;
import com.welvedex.zytracker.data.db.dao.TrackerInfoDao;


public abstract class LogsysDB extends RoomDatabase {

    public abstract TrackerEventDao trackerEventDao();

    public abstract TrackerInfoDao trackerInfoDao();

    public abstract LogInfoDao logInfoDao();

}
