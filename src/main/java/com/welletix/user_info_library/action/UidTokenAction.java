/*
 * Router action that reads or writes the uid, token and old token held by UserLoginInfoManage,
 * chosen by the request's "do" value. Setters take their input from the request's data map and
 * return an empty result. Getters return the current value as the result. A case that does not
 * return inside its branch falls through to the shared error log and "unsupported" message at the
 * end.
 */
package com.welletix.user_info_library.action;

import android.content.Context;

import com.welletix.jkysbase.JkysLog;
import com.welletix.user_info_library.UserLoginInfoManage;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import java.util.HashMap;

public class UidTokenAction implements MaAction {

    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {
        HashMap map = request.getData();
        String type = (String) map.get("do");
        switch (type) {
            case "setUid":
                try {
                    // The uid arrives as a string and is parsed here. A missing or non-numeric
                    // value, for example null or "12a", throws NumberFormatException, which is
                    // printed and leaves the stored uid unchanged, yet the caller still gets the
                    // same empty result as a success.
                    long uid = Long.parseLong((String) map.get("uid"));
                    UserLoginInfoManage.getInstance().setUid(uid);
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                return new MaActionResult.Builder().build();
            case "getUid":
                try {
                    long uid = UserLoginInfoManage.getInstance().getUid();
                    return new MaActionResult.Builder().result(uid).build();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case "setToken":
                try {
                    // Unlike the uid, tokens are passed on as given, with no null or empty check
                    // here.
                    String token = (String) map.get("token");
                    UserLoginInfoManage.getInstance().setToken(token);
                    return new MaActionResult.Builder().build();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case "getToken":
                try {
                    String token = UserLoginInfoManage.getInstance().getToken();
                    return new MaActionResult.Builder().result(token).build();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;
            case "setOldToken":
                try {
                    String token = (String) map.get("oldToken");
                    UserLoginInfoManage.getInstance().setOldToken(token);
                    return new MaActionResult.Builder().build();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }

                break;
            case "getOldToken":
                try {
                    String token = UserLoginInfoManage.getInstance().getOldToken();
                    return new MaActionResult.Builder().result(token).build();
                } catch (NumberFormatException e) {
                    e.printStackTrace();
                }
                break;

            default:
                break;

        }
        // Reached by an unknown "do" value and by any branch whose try block did not return.
        JkysLog.e("error", "UidTokenAction 传入非法");
        return new MaActionResult.Builder().msg("不支持的 do 参数").build();
    }

    @Override
    public String getName() {
        return "uidTokenAction";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }

}
