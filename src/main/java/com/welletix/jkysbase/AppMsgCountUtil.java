package com.welletix.jkysbase;

/**
 * Small app-wide values kept between runs under a key (for example the newest version the server named,
 * "validation-appver", which the upgrade badge reads).
 */
public class AppMsgCountUtil {

    private static final AppMsgCountUtil INSTANCE = new AppMsgCountUtil();
    private static final String PREFIX = "app_msg_count_";

    public static AppMsgCountUtil getInstance() {
        return INSTANCE;
    }

    public void modifyKeyValue(String key, String value) {
        SpUtil.putString(ZernToast.appContext(), PREFIX + key, value);
    }

    public String getValue(String key, String defValue) {
        return SpUtil.getString(ZernToast.appContext(), PREFIX + key, defValue);
    }
}
