/*
 * Empty Room DAO interface that the log, tracker-info and tracker-event DAOs all extend.
 */
package com.welvedex.zytracker.data.db.dao;

import androidx.room.Dao;

@Dao
public interface EventDao {


}
