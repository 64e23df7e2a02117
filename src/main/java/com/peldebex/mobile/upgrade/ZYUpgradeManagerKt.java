/*
 * String constants for the upgrade code: request parameter keys, a relative check path, storage
 * and work names, and two fully qualified key strings.
 */
package com.peldebex.mobile.upgrade;


public final class ZYUpgradeManagerKt {

    public static final String APP_SECRET = "appSecret";

    public static final String CHANNEL = "channel";

    public static final String MODULE_CHECK_URL = "api/ferris/0.1/check";

    public static final String PHONE = "phone";

    public static final String TAG = "tag";

    public static final String USER_ID = "userId";

    public static final String ZY_SP_NAME = "zy_upgrade";

    public static final String ZY_TOAST_KEY = "toast";

    public static final String ZY_UPGRADE_CHANNEL = "com.peldebex.upgrade.ZY_UPGRADE_CHANNEL";

    public static final String ZY_UPGRADE_KEY = "com.peldebex.upgrade.ZY_UPGRADE_KEY";

    public static final String ZY_WORK_NAME = "zy_upgrade_work";
}
