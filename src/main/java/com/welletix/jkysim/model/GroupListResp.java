/*
 * Serializable holder for a list of chat groups; the list reference is stored and returned as
 * given, null until set.
 */
package com.welletix.jkysim.model;

import com.welletix.im.aidl.ChatGroup;

import java.io.Serializable;
import java.util.List;

/**
 * Description 群组信息
 * 群组信息列表
 */
public class GroupListResp implements Serializable{

    List<ChatGroup> groupList;

    public List<ChatGroup> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<ChatGroup> groupList) {
        this.groupList = groupList;
    }

}
