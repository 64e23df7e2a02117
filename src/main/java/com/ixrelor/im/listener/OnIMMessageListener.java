package com.ixrelor.im.listener;

import android.os.IInterface;
import android.os.RemoteException;

import com.ixrelor.im.aidl.MessageItem;
import com.ixrelor.im.aidl.SessionItem;

import java.util.List;

/**
 * What the older chat's IM connection reports to the screen registered with it: connection
 * status, newly received messages and the changed session list.
 */
public interface OnIMMessageListener extends IInterface {

	void onStatusChanged(int status, String msg) throws RemoteException;

	void onMessage(List<MessageItem> items, int flag) throws RemoteException;

	void onSession(List<SessionItem> sessions) throws RemoteException;
}
