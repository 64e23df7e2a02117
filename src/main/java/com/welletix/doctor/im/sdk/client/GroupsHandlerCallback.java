/*
 * Plain, non-Binder mirror of GroupsCallback's two notifications, also inheriting notifyMsg.
 */
package com.welletix.doctor.im.sdk.client;

import java.util.List;

public interface GroupsHandlerCallback extends BaseIMHandler {

    void notifyGroups(List<? extends GroupData> infos);

    void notifyUnbindGroupSuccess(long groupId);

}
