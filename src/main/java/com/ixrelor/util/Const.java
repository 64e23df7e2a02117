package com.ixrelor.util;

import com.welletix.jkysbase.BaseCommonUtil;

import java.util.HashMap;
import java.util.Map;

/**
 * The older network layer's constants: those of the program's com.welletix.jkysbase.Const, and the client
 * kind ("chr") every request of the doctors' app names, as BaseAPI sends it.
 */
public class Const extends com.welletix.jkysbase.Const {

    public static final String CHR = "con";

    /**
     * A reminder's repeat days (Alarm): the day codes "1" (Monday) to "7" (Sunday) and "-1" (no repeat day)
     * and their texts, both ways, so a code gives its text and a text its code.
     */
    public static final Map<String, String> REPEAT_MAP = new HashMap<>();

    static {
        String[] days = {"周一", "周二", "周三", "周四", "周五", "周六", "周日"};
        for (int i = 0; i < days.length; i++) {
            REPEAT_MAP.put(String.valueOf(i + 1), days[i]);
            REPEAT_MAP.put(days[i], String.valueOf(i + 1));
        }
        REPEAT_MAP.put("-1", "不重复");
        REPEAT_MAP.put("不重复", "-1");
    }

    /** A message's time as the older chat's lists show it: the program's chat time format (BaseCommonUtil). */
    public static String formatTime(long milliseconds) {
        return BaseCommonUtil.formatTime(BaseCommonUtil.context, milliseconds);
    }
}
