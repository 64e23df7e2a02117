package com.welletix.app_model_library.util;

import com.welletix.app_model_library.ChangeMobilePOJO;
import com.welletix.app_model_library.LoginPOJO;
import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.user_info_library.action.LoginInOutAction;
import com.spinytech.macore.router.RouterRequestUtil;

/**
 * Keeps the uid and tokens of a login or of a change of number as the signed-in doctor's: the user-info module's
 * LoginInOutAction, run in this process.
 */
public class AppWorkUtil {

    public static void bindUserInfo(LoginPOJO loginPOJO) {
        bind("bindUserInfo", loginPOJO);
    }

    public static void bindChangeMobile(ChangeMobilePOJO changeMobilePOJO) {
        bind("bindChangeMobileInfo", changeMobilePOJO);
    }

    private static void bind(String what, ChangeMobilePOJO pojo) {
        new LoginInOutAction().invoke(BaseCommonUtil.context,
                RouterRequestUtil.obtain(BaseCommonUtil.context).data("do", what).reqeustObject(pojo));
    }
}
