package com.welletix.jkysim.listener;

import android.os.IInterface;
import android.os.RemoteException;

import com.welletix.im.aidl.ChatGroup;
import com.welletix.im.aidl.ChatMessage;

import java.util.List;

/**
 * What the IM connection reports to the screens registered through IMController: connection status,
 * newly received messages and changed chat groups.
 */
public interface OnIMMessageListener extends IInterface {

    void onStatusChanged(int status, String reason) throws RemoteException;

    void onMessage(List<ChatMessage> messages, int queueSize) throws RemoteException;

    void onSession(List<ChatGroup> groups) throws RemoteException;
}
