/*
 * Router action for the im provider that reads a doctor id and a patient id from the request data
 * and returns the chat group stored locally for that pair.
 */
package com.welletix.jkysim.action;

import android.content.Context;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.jkysim.db.ChatGroupDBService;
import com.linked.annotion.Action;
import com.spinytech.macore.router.MaActionResult;
import com.spinytech.macore.router.RouterRequest;

@Action(processName = "cn.daltevik.wentangdoctor", providerName = "im")
public class QueryGroupFromDBAction extends IMBaseAction {
    @Override
    public String getName() {
        return "queryGroupFromDB";
    }

    @Override
    public MaActionResult invoke(Context context, RouterRequest routerRequest) {
        // Both ids must arrive as decimal strings. A missing key or a value such as "12a" makes
        // parseLong throw NumberFormatException, and a non-String value fails the cast.
        long mDoctorId = Long.parseLong((String) routerRequest.getData().get("doctorId"));
        long mPatientId = Long.parseLong((String)routerRequest.getData().get("patientId"));
        ChatGroup mChatGroup = ChatGroupDBService.getInstance().getChatGroup(mDoctorId, mPatientId);
        return success(mChatGroup);
    }
}
