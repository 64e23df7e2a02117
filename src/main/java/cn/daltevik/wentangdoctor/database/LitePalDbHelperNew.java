/*
 * Sets up a LitePal database file named "im" at version 30 and registers three model classes as
 * its tables. It then makes this the database LitePal uses, so later LitePal operations go to
 * these tables.
 */
package cn.daltevik.wentangdoctor.database;

import android.content.Context;

import cn.daltevik.wentangdoctor.patient.bean.PatientAlphabetDbModel;

import com.welletix.jkyslog.model.LogInfo;
import com.welletix.open.model.KeyValue;

import org.litepal.LitePal;
import org.litepal.LitePalDB;

public class LitePalDbHelperNew {

    /**
     * 数据库创建
     *
     * @param context 上下文
     */
    public static void dbSet(Context context) {
        String fileName = "im";//创建数据库的名字
        int version = 30;//设置版本，用于数据库的升级
        LitePalDB litePalDB = new LitePalDB(fileName, version);
        litePalDB.addClassName(KeyValue.class.getName());
        litePalDB.addClassName(LogInfo.class.getName());

        litePalDB.addClassName(PatientAlphabetDbModel.class.getName());
        // The switch happens only when dbSet is called, so it must run before any LitePal reads or
        // writes that expect these tables.
        LitePal.use(litePalDB);
    }
}
