package com.ixrelor.util;

import android.content.Context;
import android.content.Intent;

import com.ixrelor.App;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.jkysbase.NotificationUtil;
import com.welletix.jkysim.IMManager;

import java.util.HashMap;
import java.util.Map;

import cn.daltevik.wentangdoctor.R;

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

    /** The older screens reach the IM this way: its socket connected, its manager handed back. */
    public static IMManager connectWs(Context context) {
        App.connectWs();
        return App.getManager();
    }

    /** A notification of the older chat: title and text under the given id, on the program's message channel. */
    public static void showMessageNotify(Context context, String title, String content, int id) {
        NotificationUtil.sendNotify(context, id, title, content, title, R.drawable.common_app_logo, new Intent());
    }
}
