// Stand-in for LitePal (org.litepal.guolindev:core, not served): the older name of LitePalSupport, with the
// static queries it offered (now on LitePal).
package org.litepal.crud;

import android.content.ContentValues;

import org.litepal.FluentQuery;
import org.litepal.LitePal;

import java.util.Collection;

public class DataSupport extends LitePalSupport {

    public static FluentQuery where(String... conditions) {
        return LitePal.where(conditions);
    }

    public static FluentQuery order(String column) {
        return LitePal.order(column);
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        return LitePal.deleteAll(modelClass, conditions);
    }

    public static int delete(Class<?> modelClass, long id) {
        return LitePal.delete(modelClass, id);
    }

    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        return LitePal.updateAll(modelClass, values, conditions);
    }

    public static <T extends LitePalSupport> void saveAll(Collection<T> models) {
        LitePal.saveAll(models);
    }

    public static boolean isExist(Class<?> modelClass, String... conditions) {
        return LitePal.isExist(modelClass, conditions);
    }

    public static int count(Class<?> modelClass) {
        return LitePal.count(modelClass);
    }
}
