/*
 * Serializable holder for mass-message detail entries; the setter stores and the getter returns
 * the same list reference, null until set.
 */
package com.welletix.jkysim.model;

import com.welletix.im.aidl.MassMessage;

import java.io.Serializable;
import java.util.List;

/**
 * Description 群发详细信息
 */
public class GroupMsgDetailListResp implements Serializable {
    private List<MassMessage> groupMsgDetailList;

    public List<MassMessage> getGroupMsgDetailList() {
        return groupMsgDetailList;
    }

    public void setGroupMsgDetailList(List<MassMessage> groupMsgDetailList) {
        this.groupMsgDetailList = groupMsgDetailList;
    }
}
