package com.welletix.jkyscommon;

import com.welletix.jkysbase.BaseCommonUtil;
import com.welletix.user_info_library.action.LoginInOutAction;
import com.spinytech.macore.router.RouterRequestUtil;

/**
 * Puts the signed-in doctor's stored uid and tokens into the running user info, or the guest's on logout: the
 * user-info module's LoginInOutAction, run in this process.
 */
public class LoginBaseUtil {

    public static void setLoginInfo() {
        run("setLoginInfo");
    }

    public static void setLogoutInfo() {
        run("setLogoutInfo");
    }

    private static void run(String what) {
        new LoginInOutAction().invoke(BaseCommonUtil.context,
                RouterRequestUtil.obtain(BaseCommonUtil.context).data("do", what));
    }
}
