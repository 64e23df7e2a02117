/*
 * Serves the current user's uid and token from the UserLoginInfoManage singleton, which every
 * method here reads or writes. setLoginInfo loads both values from SpUtil storage, persists
 * fallbacks of -1000 and "anonymous" when they are missing, and then fills the singleton;
 * setLogoutInfo resets it to the same fallbacks.
 */
package com.welletix.user_info_library

import android.content.Context
import android.text.TextUtils
import com.alibaba.android.arouter.facade.annotation.Route
import com.welletix.arouter.service.IUserInfoService
import com.welletix.jkysbase.BaseCommonUtil
import com.welletix.jkysbase.SpUtil
import java.util.HashMap

@Route(path = "/userInfo/service/userInfo")
class UserInfoService : IUserInfoService {

    override fun init(context: Context) {

    }

    override fun getUid(): Long {
        return UserLoginInfoManage.getInstance().uid
    }

    /**
     * Null and empty tokens both yield "anonymous", so callers get a non-empty string even before
     * setLoginInfo runs.
     */
    override fun getToken(): String {
        return if (UserLoginInfoManage.getInstance().token != null
                && UserLoginInfoManage.getInstance().token != "") {
            UserLoginInfoManage.getInstance().token
        } else "anonymous"
    }

    override fun setLoginInfo() {
        val context = BaseCommonUtil.context
        var uid = SpUtil.getLong(context, "Uid", 0L)
        // A stored 0, also returned when the key is absent, becomes -1000 and is saved, so later
        // reads find -1000 directly.
        if (uid == 0L) {
            uid = -1000L
            SpUtil.putLong(context, "Uid", uid)
        }
        var token = SpUtil.getString(context, "Token", "")
        if (TextUtils.isEmpty(token)) {
            token = "anonymous"

            SpUtil.putString(context, "Token", token)
        }
        UserLoginInfoManage.getInstance().uid = uid
        UserLoginInfoManage.getInstance().token = token
        val headerParams = HashMap<String, String>()
        headerParams["Token"] = token
    }

    override fun setLogoutInfo() {
        UserLoginInfoManage.getInstance().uid = -1000L
        UserLoginInfoManage.getInstance().token = "anonymous"
    }

    override fun setToken(token: String) {
        UserLoginInfoManage.getInstance().token = token
    }

    /**
     * A uid that does not parse as a Long, such as "abc", leaves the previous uid in place; the
     * exception is only printed.
     */
    override fun setUid(uid: String) {
        try {
            UserLoginInfoManage.getInstance().uid = java.lang.Long.parseLong(uid)
        } catch (e: NumberFormatException) {
            e.printStackTrace()
        }

    }
}
