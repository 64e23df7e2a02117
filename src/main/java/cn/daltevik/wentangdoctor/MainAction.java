/*
 * Router action declared through the @Action annotation for the app's process and for the provider
 * whose getName returns main.
 */
package cn.daltevik.wentangdoctor;

import android.content.Context;

import com.linked.annotion.Action;
import com.spinytech.macore.MaAction;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "main")
public class MainAction implements MaAction {
    @Override
    public MaActionResult invoke(Context context, RouterRequest request) {
        return null;
    }

    @Override
    public String getName() {
        return null;
    }

    /**
     * Returning false asks the router to run invoke synchronously for every request.
     */
    @Override
    public boolean isAsync(Context context, RouterRequest request) {
        return false;
    }

}
