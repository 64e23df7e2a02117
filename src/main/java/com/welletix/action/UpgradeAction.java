/*
 * Router action that reads the do entry from the request data. The value clearpojos sets the
 * static pojo fields of MainActivity and GlideActivity to null, and any other value is only logged
 * as an error. Every call returns code 0 with msg success and runs synchronously.
 */
package com.welletix.action;

import android.content.Context;

import com.welletix.activity.GlideActivity;
import com.welletix.activity.MainActivity;
import com.welletix.jkysbase.JkysLog;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

import java.util.Map;

public class UpgradeAction implements MaAction {
    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {
        // The data map must hold a String under the key do.
        Map map = request.getData();
        String action = (String) map.get("do");
        switch (action) {
            case "clearpojos":
                MainActivity.pojo = null;
                GlideActivity.pojo = null;
                break;
            default:
                JkysLog.e("router error", "UpgradeAction 参数错误");
                break;
        }
        return new MaActionResult.Builder().code(0).msg("success").build();
    }

    @Override
    public String getName() {
        return "UpgradeAction";
    }

    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }
}
