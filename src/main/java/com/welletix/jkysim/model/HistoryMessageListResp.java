package com.welletix.jkysim.model;

import com.welletix.im.aidl.ChatMessage;

import java.io.Serializable;
import java.util.List;

/**
 * Description 历史消息
 * A page of a chat's earlier messages, as the server returns them.
 */
public class HistoryMessageListResp implements Serializable {

    List<ChatMessage> messageList;

    public List<ChatMessage> getMessageList() {
        return messageList;
    }

    public void setMessageList(List<ChatMessage> messageList) {
        this.messageList = messageList;
    }
}
