/*
 * Wraps SpUtil so that every read, write and delete made through this class goes to the
 * preferences file named by SUGAR_FILE_NAME. Keys stored here stay apart from those in other
 * SpUtil files.
 */
package com.welletix.jkyscommon;

import android.content.Context;

import com.welletix.jkysbase.SpUtil;

public class SugarSpUtil {


    public static final String SUGAR_FILE_NAME = "spsugar";

    public SugarSpUtil() {
    }

    public static void inputSugarSP(Context context, String key, Object data) {
        SpUtil.inputSP(context,key,data, SUGAR_FILE_NAME);
    }

    public static Object getSugarSP(Context context, String key, Object o) {
        return SpUtil.getSP(context,key,o, SUGAR_FILE_NAME);
    }

    public static void deleteSugarByKey(Context context, String key) {
        SpUtil.deleteByKey(context, key, SUGAR_FILE_NAME);
    }
}
