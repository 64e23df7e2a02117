/*
 * Router action "insertOrUpdateMassGroup" of the im provider. It reads two string fields from the
 * request data and writes them to the mass-message group.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.jkysim.db.ChatGroupDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

/** The mass-message group shows the text sent under "content" at "createDate" (decimal millis). */
@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class InsertOrUpdateMassGroupAction extends IMBaseAction {
    @Override
    public String getName() {
        return "insertOrUpdateMassGroup";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // A missing or non-decimal createDate makes parseLong throw NumberFormatException, so
        // nothing is written. "123" becomes 123L.
        long createDate = Long.parseLong((String) routerRequest.getData().get("createDate"));
        // content is passed as found, null included.
        ChatGroupDBService.getInstance().insertOrUpdateMassGroup(createDate, (String) routerRequest.getData().get("content"));
        return success(null);
    }
}
