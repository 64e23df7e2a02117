/*
 * Defines a Binder IPC contract for an instant-messaging service. It covers sending, retrying,
 * reading and withdrawing messages, paging and merging local messages and groups, and registering
 * message and group callbacks. Stub is the receiving side: onTransact reads each call's arguments
 * from the incoming Parcel, runs the matching abstract method and writes the result into the
 * reply. Proxy is the calling side: each method writes the interface token and the arguments in
 * the same order, sends them under a code from the TRANSACTION_ constants, then reads the
 * exception marker and the result. Both sides must agree on codes and argument order, and a Proxy
 * falls back to a process-wide default implementation when the remote side does not handle a code.
 */
package com.welletix.doctor.im.sdk.client;

/**
 * IM-RPC DEFINITION<br>
 */
public interface IMChannel extends android.os.IInterface
{
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends android.os.Binder implements com.welletix.doctor.im.sdk.client.IMChannel
    {
        /**
         * Interface token that every Proxy call writes before its arguments and that every call
         * case in onTransact checks with enforceInterface. It is also the key for
         * queryLocalInterface, so both processes must use the same string.
         */
        private static final java.lang.String DESCRIPTOR = "com.welletix.doctor.im.sdk.client.IMChannel";
        /** Construct the stub at attach it to the interface. */
        public Stub()
        {
            // Registers this object under DESCRIPTOR, so asInterface in the same process finds it
            // through queryLocalInterface and calls it directly instead of wrapping it in a Proxy.
            this.attachInterface(this, DESCRIPTOR);
        }
        /**
         * Cast an IBinder object into an com.welletix.doctor.im.sdk.client.IMChannel interface,
         * generating a proxy if needed.
         */
        public static com.welletix.doctor.im.sdk.client.IMChannel asInterface(android.os.IBinder obj)
        {
            // A null binder yields a null interface rather than a Proxy around nothing.
            if ((obj==null)) {
                return null;
            }
            // Returns a non-null value only when the binder was attached in this process under the
            // same descriptor. In that case the object itself is used and calls skip parceling
            // entirely.
            android.os.IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin!=null)&&(iin instanceof com.welletix.doctor.im.sdk.client.IMChannel))) {
                return ((com.welletix.doctor.im.sdk.client.IMChannel)iin);
            }
            // Otherwise the binder is remote, or was attached under another interface, so each
            // call goes through a Proxy that marshals it into Parcels.
            return new com.welletix.doctor.im.sdk.client.IMChannel.Stub.Proxy(obj);
        }
        @Override public android.os.IBinder asBinder()
        {
            return this;
        }
        /**
         * Installs the fallback that Proxy methods use when transact returns false. It can be set
         * once per process: a second call while one is set throws IllegalStateException, and a
         * null impl leaves the field unset and returns false.
         */
        public static boolean setDefaultImpl(com.welletix.doctor.im.sdk.client.IMChannel impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
        /** @hide */
        public static com.welletix.doctor.im.sdk.client.IMChannel getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
        /**
         * Dispatches an incoming call by its code. Parcel reads are positional, so each case must
         * read arguments in exactly the order the matching Proxy method wrote them. Returning true
         * tells Binder the call was handled.
         */
        @Override public boolean onTransact(int code, android.os.Parcel data, android.os.Parcel reply, int flags) throws android.os.RemoteException
        {
            switch (code)
            {
                // Lets a caller ask which interface this binder implements. It answers with the
                // descriptor and, unlike the other cases, checks no token.
                case INTERFACE_TRANSACTION:
                {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_sendMessage:
                {
                    // Throws unless the parcel starts with the same interface token the Proxy
                    // wrote, so data meant for another interface is never read as arguments here.
                    data.enforceInterface(DESCRIPTOR);
                    // Java evaluates arguments left to right, so the first readString is the
                    // message type and the second the body, matching the write order in
                    // Proxy.sendMessage.
                    long _result = this.sendMessage(data.readLong(), data.readString(), data.readString());
                    // The no-exception marker must precede the result, because Proxy calls
                    // readException before reading the long that follows.
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_retryMessage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.retryMessage(data.readLong(), data.readLong());
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_doReadMessage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.doReadMessage(data.readLong(), data.readLong());
                    reply.writeNoException();
                    // Booleans travel as int 1 or 0, and Proxy turns any non-zero value back into
                    // true.
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_doWithdrawMessage:
                {
                    data.enforceInterface(DESCRIPTOR);
                    boolean _result = this.doWithdrawMessage(data.readLong(), data.readLong());
                    reply.writeNoException();
                    reply.writeInt(((_result)?(1):(0)));
                    return true;
                }
                case TRANSACTION_getLocalMessages:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Arguments arrive as group id, status int array, min id, max id, then size.
                    // createIntArray yields null when the caller wrote a null array.
                    java.util.List<com.welletix.doctor.im.sdk.client.MessageData> _result = this.getLocalMessages(data.readLong(), data.createIntArray(), data.readLong(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    // writeTypedList writes a null marker for a null list, which Proxy's
                    // createTypedArrayList reads back as null rather than an empty list.
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_mergeLocalMessages:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    com.welletix.doctor.im.sdk.client.GroupData _arg1;
                    // A leading int says whether a GroupData follows: 0 means the caller passed
                    // null, and any other value means the object's fields come next and are
                    // rebuilt through its CREATOR.
                    if ((0!=data.readInt())) {
                        _arg1 = com.welletix.doctor.im.sdk.client.GroupData.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg1 = null;
                    }
                    java.util.ArrayList<com.welletix.doctor.im.sdk.client.MessageData> _arg2;
                    // The message list is rebuilt in this process as a new ArrayList, so the
                    // implementation works on a copy of the caller's list.
                    _arg2 = data.createTypedArrayList(com.welletix.doctor.im.sdk.client.MessageData.CREATOR);
                    java.util.List<com.welletix.doctor.im.sdk.client.MessageData> _result = this.mergeLocalMessages(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_bindMessagesCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    com.welletix.doctor.im.sdk.client.GroupInfo _arg0;
                    if ((0!=data.readInt())) {
                        _arg0 = com.welletix.doctor.im.sdk.client.GroupInfo.CREATOR.createFromParcel(data);
                    }
                    else {
                        _arg0 = null;
                    }
                    com.welletix.doctor.im.sdk.client.MessagesCallback _arg1;
                    // The callback arrives as a strong binder reference and is wrapped by
                    // MessagesCallback.Stub.asInterface before being handed to the implementation.
                    _arg1 = com.welletix.doctor.im.sdk.client.MessagesCallback.Stub.asInterface(data.readStrongBinder());
                    // Void methods write only the no-exception marker, and Proxy reads nothing
                    // after it.
                    this.bindMessagesCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unBindMessagesCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    // Unbinding is keyed by a bare group id, while binding sends a whole
                    // GroupInfo, so the two calls do not carry the same first argument.
                    _arg0 = data.readLong();
                    com.welletix.doctor.im.sdk.client.MessagesCallback _arg1;
                    _arg1 = com.welletix.doctor.im.sdk.client.MessagesCallback.Stub.asInterface(data.readStrongBinder());
                    this.unBindMessagesCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getChatGroupMessageBodyListByMessageType:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Plain strings are returned. writeStringList sends a null list as a null
                    // marker that createStringArrayList restores as null.
                    java.util.List<java.lang.String> _result = this.getChatGroupMessageBodyListByMessageType(data.readLong(), data.readString());
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_getGroups:
                {
                    data.enforceInterface(DESCRIPTOR);
                    // Reads two string arrays, then the paging id, then the page size, the same
                    // order Proxy.getGroups writes them.
                    java.util.List<com.welletix.doctor.im.sdk.client.GroupData> _result = this.getGroups(data.createStringArray(), data.createStringArray(), data.readLong(), data.readInt());
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_mergeLocalGroup:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String[] _arg0;
                    _arg0 = data.createStringArray();
                    java.lang.String[] _arg1;
                    _arg1 = data.createStringArray();
                    long _arg2;
                    _arg2 = data.readLong();
                    java.util.ArrayList<com.welletix.doctor.im.sdk.client.GroupData> _arg3;
                    // Same leading arguments as getGroups, except that a GroupData list rebuilt
                    // through its CREATOR takes the place of the page size.
                    _arg3 = data.createTypedArrayList(com.welletix.doctor.im.sdk.client.GroupData.CREATOR);
                    java.util.List<com.welletix.doctor.im.sdk.client.GroupData> _result = this.mergeLocalGroup(_arg0, _arg1, _arg2, _arg3);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_bindGroupsCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.welletix.doctor.im.sdk.client.GroupsCallback _arg1;
                    // Same binder-to-interface step as the message callbacks, here through
                    // GroupsCallback.Stub.asInterface, with a string bizId read first.
                    _arg1 = com.welletix.doctor.im.sdk.client.GroupsCallback.Stub.asInterface(data.readStrongBinder());
                    this.bindGroupsCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_unBindGroupsCallback:
                {
                    data.enforceInterface(DESCRIPTOR);
                    java.lang.String _arg0;
                    _arg0 = data.readString();
                    com.welletix.doctor.im.sdk.client.GroupsCallback _arg1;
                    _arg1 = com.welletix.doctor.im.sdk.client.GroupsCallback.Stub.asInterface(data.readStrongBinder());
                    this.unBindGroupsCallback(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default:
                {
                    // Codes outside the thirteen TRANSACTION_ constants and INTERFACE_TRANSACTION
                    // go to Binder's default handling.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }
        /**
         * Caller-side view of a remote IMChannel. It holds the target binder and turns each method
         * into one blocking transaction plus the reading of its reply.
         */
        private static class Proxy implements com.welletix.doctor.im.sdk.client.IMChannel
        {
            /**
             * Binder of the remote object. Every call in this class is sent through it, and it
             * never changes after construction.
             */
            private android.os.IBinder mRemote;
            Proxy(android.os.IBinder remote)
            {
                mRemote = remote;
            }
            @Override public android.os.IBinder asBinder()
            {
                // Returns the remote binder, not this wrapper, so handing a Proxy on to another
                // process passes the real target.
                return mRemote;
            }
            public java.lang.String getInterfaceDescriptor()
            {
                return DESCRIPTOR;
            }
            // 发送消息 start

            /**
             *
             *
             * @param groupId 通知消息 groupId
             * @param messageType 消息类型
             * @param messageBody 消息内容
             */
            @Override public long sendMessage(long groupId, java.lang.String messageType, java.lang.String messageBody) throws android.os.RemoteException
            {
                // Both parcels come from Android's Parcel pool and are returned to it in the
                // finally block, whether the call returns, falls back or throws.
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    // The descriptor goes first because the receiving onTransact checks it before
                    // reading any argument.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    _data.writeString(messageType);
                    _data.writeString(messageBody);
                    // Flags 0 makes this a two-way call that waits for the reply. transact returns
                    // false when the receiver did not handle the code, and only then is the
                    // default implementation tried.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_sendMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The fallback's result is returned directly, and the finally block still
                        // recycles both parcels.
                        return getDefaultImpl().sendMessage(groupId, messageType, messageBody);
                    }
                    // Rethrows an exception the remote side reported in place of the success
                    // marker, so the long is read only after a normal remote return.
                    _reply.readException();
                    _result = _reply.readLong();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 发送消息 end

            // 重试发送 start

            /**
             *
             *
             * @param groupId 通知消息 groupId
             * @param localMessageId 通知消息id
             */
            @Override public long retryMessage(long groupId, long localMessageId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Group id then local message id, the order that TRANSACTION_retryMessage's
                    // case reads with two readLong calls.
                    _data.writeLong(groupId);
                    _data.writeLong(localMessageId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_retryMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().retryMessage(groupId, localMessageId);
                    }
                    _reply.readException();
                    // The long is passed back exactly as the remote retryMessage returned it.
                    _result = _reply.readLong();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 重试发送 end

            // 已读消息设置 start

            /**
             *
             *
             * @param groupId 通知消息 groupId
             * @param localMessageId 通知消息id
             */
            @Override public boolean doReadMessage(long groupId, long localMessageId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    _data.writeLong(localMessageId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_doReadMessage, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().doReadMessage(groupId, localMessageId);
                    }
                    _reply.readException();
                    // Any non-zero int reads as true, matching the 1 or 0 written by onTransact.
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 已读消息设置 end

            // 撤回消息 start

            /**
             *
             *
             * @param groupId 通知消息 groupId
             * @param localMessageId 通知消息id
             */
            @Override public boolean doWithdrawMessage(long groupId, long localMessageId) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    _data.writeLong(localMessageId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_doWithdrawMessage, _data, _reply, 0);
                    // Like doReadMessage, falls back only when transact reports the code unhandled
                    // and a default implementation has been set.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().doWithdrawMessage(groupId, localMessageId);
                    }
                    _reply.readException();
                    _result = (0!=_reply.readInt());
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 撤回消息 end

            // 获取本地消息 start

            /**
             *
             *
             * @param groupId 通知消息 groupId
             * @param messageStatusArray 需要获取的消息状态列表
             * @param minMessageId 分页
             * @param maxMessageId 分页
             * @param size 获取消息list大小
             */
            @Override public java.util.List<com.welletix.doctor.im.sdk.client.MessageData> getLocalMessages(long groupId, int[] messageStatusArray, long minMessageId, long maxMessageId, int size) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<com.welletix.doctor.im.sdk.client.MessageData> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    // writeIntArray records the length before the values, or a null marker for a
                    // null array, which createIntArray uses to rebuild it.
                    _data.writeIntArray(messageStatusArray);
                    _data.writeLong(minMessageId);
                    _data.writeLong(maxMessageId);
                    _data.writeInt(size);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getLocalMessages, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getLocalMessages(groupId, messageStatusArray, minMessageId, maxMessageId, size);
                    }
                    _reply.readException();
                    // The result is a new ArrayList built from the reply, or null if the remote
                    // side returned null.
                    _result = _reply.createTypedArrayList(com.welletix.doctor.im.sdk.client.MessageData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 获取本地消息 end

            // 合并消息 start

            /**
             *
             *
             * @param groupId 通知消息 groupId
             * @param messageData 通知消息data
             * @param netMessageList 通知消息入参
             */
            @Override public java.util.List<com.welletix.doctor.im.sdk.client.MessageData> mergeLocalMessages(long groupId, com.welletix.doctor.im.sdk.client.GroupData messageData, java.util.List<com.welletix.doctor.im.sdk.client.MessageData> netMessageList) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<com.welletix.doctor.im.sdk.client.MessageData> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    // Writes a presence flag of 1 or 0 before the GroupData. This must match the
                    // readInt check in onTransact, or every later field would be read off by one.
                    if ((messageData!=null)) {
                        _data.writeInt(1);
                        messageData.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // Through the Proxy the list is copied into the parcel, so changes the remote
                    // side makes to its copy never reach netMessageList. Only the returned list
                    // carries results back.
                    _data.writeTypedList(netMessageList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_mergeLocalMessages, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().mergeLocalMessages(groupId, messageData, netMessageList);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(com.welletix.doctor.im.sdk.client.MessageData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 合并消息 end

            // 接受消息回调 start

            /**
             *
             *
             * @param groupData 群聊信息
             * @param callback 消息回调
             */
            @Override public void bindMessagesCallback(com.welletix.doctor.im.sdk.client.GroupInfo groupData, com.welletix.doctor.im.sdk.client.MessagesCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Same 1-or-0 presence flag as in mergeLocalMessages, here ahead of the
                    // GroupInfo.
                    if ((groupData!=null)) {
                        _data.writeInt(1);
                        groupData.writeToParcel(_data, 0);
                    }
                    else {
                        _data.writeInt(0);
                    }
                    // A null callback is sent as a null binder. Otherwise its binder is sent,
                    // giving the remote side a reference it can call on.
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_bindMessagesCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        // The void fallback runs and the method returns early, with nothing read
                        // from the reply.
                        getDefaultImpl().bindMessagesCallback(groupData, callback);
                        return;
                    }
                    // No result follows for a void method, so this only surfaces a remote
                    // exception.
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            // 接受消息回调 end

            // 解除绑定消息回调 start

            /**
             *
             * @param groupId 通知消息 groupId
             * @param callback 消息回调
             */
            @Override public void unBindMessagesCallback(long groupId, com.welletix.doctor.im.sdk.client.MessagesCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    // Writes the callback binder after the group id, the order the unbind case
                    // reads them.
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unBindMessagesCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unBindMessagesCallback(groupId, callback);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            // 解除绑定消息回调 end

            // 查询聊天消息bodystring list start

            /**
             * getChatGroupMessageBodyListByMessageType
             *
             * @param groupId 通知消息 groupId
             * @param messageType 消息类型
             */
            @Override public java.util.List<java.lang.String> getChatGroupMessageBodyListByMessageType(long groupId, java.lang.String messageType) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<java.lang.String> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    _data.writeString(messageType);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getChatGroupMessageBodyListByMessageType, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getChatGroupMessageBodyListByMessageType(groupId, messageType);
                    }
                    _reply.readException();
                    // createStringArrayList returns a new list, or null if the remote side
                    // returned null.
                    _result = _reply.createStringArrayList();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 查询聊天消息bodystring list end

            // 获取聊天消息列表 start

            /**
             * getGroups
             *
             * @param groupTypes 群聊的类型
             */
            @Override public java.util.List<com.welletix.doctor.im.sdk.client.GroupData> getGroups(java.lang.String[] bizIdArray, java.lang.String[] groupTypes, long minLocalGroupId, int pageSize) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<com.welletix.doctor.im.sdk.client.GroupData> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Either array may be null: writeStringArray writes a null marker that
                    // createStringArray on the other side reads back as null.
                    _data.writeStringArray(bizIdArray);
                    _data.writeStringArray(groupTypes);
                    _data.writeLong(minLocalGroupId);
                    // pageSize goes last, after the paging id minLocalGroupId. mergeLocalGroup
                    // sends its group list in this slot instead.
                    _data.writeInt(pageSize);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getGroups, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getGroups(bizIdArray, groupTypes, minLocalGroupId, pageSize);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(com.welletix.doctor.im.sdk.client.GroupData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 获取聊天消息列表 end

            // 合并聊天消息列表 start

            /**
             * mergeLocalGroup
             *
             * @param netGroupList GroupData
             */
            @Override public java.util.List<com.welletix.doctor.im.sdk.client.GroupData> mergeLocalGroup(java.lang.String[] bizIdArray, java.lang.String[] groupTypes, long minLocalGroupId, java.util.List<com.welletix.doctor.im.sdk.client.GroupData> netGroupList) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                java.util.List<com.welletix.doctor.im.sdk.client.GroupData> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStringArray(bizIdArray);
                    _data.writeStringArray(groupTypes);
                    _data.writeLong(minLocalGroupId);
                    // The network group list is copied into the parcel, and the merged result
                    // comes back only through the returned list.
                    _data.writeTypedList(netGroupList);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_mergeLocalGroup, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().mergeLocalGroup(bizIdArray, groupTypes, minLocalGroupId, netGroupList);
                    }
                    _reply.readException();
                    _result = _reply.createTypedArrayList(com.welletix.doctor.im.sdk.client.GroupData.CREATOR);
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
            // 合并聊天消息列表 end

            // 接受列表回调 start

            /**
             * bindGroupsCallback
             *
             * @param callback GroupsCallback
             */
            @Override public void bindGroupsCallback(java.lang.String bizId, com.welletix.doctor.im.sdk.client.GroupsCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // bizId is written before the callback binder, and may be null.
                    _data.writeString(bizId);
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_bindGroupsCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().bindGroupsCallback(bizId, callback);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            // 接受列表回调 end

            // 解除绑定接受列表回调 start

            /**
             * unBindGroupsCallback
             *
             * @param callback GroupsCallback
             */
            @Override public void unBindGroupsCallback(java.lang.String bizId, com.welletix.doctor.im.sdk.client.GroupsCallback callback) throws android.os.RemoteException
            {
                android.os.Parcel _data = android.os.Parcel.obtain();
                android.os.Parcel _reply = android.os.Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Mirrors bindGroupsCallback: same bizId-then-binder order under its own
                    // transaction code.
                    _data.writeString(bizId);
                    _data.writeStrongBinder((((callback!=null))?(callback.asBinder()):(null)));
                    boolean _status = mRemote.transact(Stub.TRANSACTION_unBindGroupsCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().unBindGroupsCallback(bizId, callback);
                        return;
                    }
                    _reply.readException();
                }
                finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }
            // 解除绑定接受列表回调 end

            public static com.welletix.doctor.im.sdk.client.IMChannel sDefaultImpl;
        }
        /**
         * Codes start at FIRST_CALL_TRANSACTION and rise by one in declaration order. Caller and
         * receiver in different processes must share these values, so inserting or reordering a
         * method shifts every later code.
         */
        static final int TRANSACTION_sendMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_retryMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_doReadMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_doWithdrawMessage = (android.os.IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_getLocalMessages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 4);
        static final int TRANSACTION_mergeLocalMessages = (android.os.IBinder.FIRST_CALL_TRANSACTION + 5);
        static final int TRANSACTION_bindMessagesCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 6);
        static final int TRANSACTION_unBindMessagesCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 7);
        static final int TRANSACTION_getChatGroupMessageBodyListByMessageType = (android.os.IBinder.FIRST_CALL_TRANSACTION + 8);
        static final int TRANSACTION_getGroups = (android.os.IBinder.FIRST_CALL_TRANSACTION + 9);
        static final int TRANSACTION_mergeLocalGroup = (android.os.IBinder.FIRST_CALL_TRANSACTION + 10);
        static final int TRANSACTION_bindGroupsCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 11);
        static final int TRANSACTION_unBindGroupsCallback = (android.os.IBinder.FIRST_CALL_TRANSACTION + 12);
    }
    /**
     * Each method may throw RemoteException. Through a Proxy, this covers a failed transaction as
     * well as an exception the remote side reported in its reply.
     */
    public long sendMessage(long groupId, java.lang.String messageType, java.lang.String messageBody) throws android.os.RemoteException;
    public long retryMessage(long groupId, long localMessageId) throws android.os.RemoteException;
    public boolean doReadMessage(long groupId, long localMessageId) throws android.os.RemoteException;
    public boolean doWithdrawMessage(long groupId, long localMessageId) throws android.os.RemoteException;
    /**
     * messageStatusArray filters by status, while min and max ids bound the page and size caps it.
     * A null array is carried across as null.
     */
    public java.util.List<com.welletix.doctor.im.sdk.client.MessageData> getLocalMessages(long groupId, int[] messageStatusArray, long minMessageId, long maxMessageId, int size) throws android.os.RemoteException;
    public java.util.List<com.welletix.doctor.im.sdk.client.MessageData> mergeLocalMessages(long groupId, com.welletix.doctor.im.sdk.client.GroupData messageData, java.util.List<com.welletix.doctor.im.sdk.client.MessageData> netMessageList) throws android.os.RemoteException;
    /**
     * Registers a MessagesCallback for one group, and unBindMessagesCallback removes it by group
     * id.
     */
    public void bindMessagesCallback(com.welletix.doctor.im.sdk.client.GroupInfo groupData, com.welletix.doctor.im.sdk.client.MessagesCallback callback) throws android.os.RemoteException;
    public void unBindMessagesCallback(long groupId, com.welletix.doctor.im.sdk.client.MessagesCallback callback) throws android.os.RemoteException;
    public java.util.List<java.lang.String> getChatGroupMessageBodyListByMessageType(long groupId, java.lang.String messageType) throws android.os.RemoteException;
    public java.util.List<com.welletix.doctor.im.sdk.client.GroupData> getGroups(java.lang.String[] bizIdArray, java.lang.String[] groupTypes, long minLocalGroupId, int pageSize) throws android.os.RemoteException;
    public java.util.List<com.welletix.doctor.im.sdk.client.GroupData> mergeLocalGroup(java.lang.String[] bizIdArray, java.lang.String[] groupTypes, long minLocalGroupId, java.util.List<com.welletix.doctor.im.sdk.client.GroupData> netGroupList) throws android.os.RemoteException;
    public void bindGroupsCallback(java.lang.String bizId, com.welletix.doctor.im.sdk.client.GroupsCallback callback) throws android.os.RemoteException;
    public void unBindGroupsCallback(java.lang.String bizId, com.welletix.doctor.im.sdk.client.GroupsCallback callback) throws android.os.RemoteException;
    /**
     * Does nothing: longs return 0, booleans false, lists null, and void methods return at once.
     * It can be passed to setDefaultImpl as the Proxy fallback.
     */
    class Default implements com.welletix.doctor.im.sdk.client.IMChannel
    {

        /**
         * 发送消息
         *
         * @param groupId     通知消息 groupId
         * @param messageType 消息类型
         * @param messageBody 消息内容
         */
        @Override public long sendMessage(long groupId, java.lang.String messageType, java.lang.String messageBody) throws android.os.RemoteException
        {
            // Returns 0 without sending anything.
            return 0L;
        }

        /**
         * 重试发送
         *
         * @param groupId   通知消息 groupId
         * @param localMessageId 通知消息id
         */
        @Override public long retryMessage(long groupId, long localMessageId) throws android.os.RemoteException
        {
            return 0L;
        }

        /**
         * 已读消息设置
         *
         * @param groupId   通知消息 groupId
         * @param localMessageId 通知消息id
         */
        @Override public boolean doReadMessage(long groupId, long localMessageId) throws android.os.RemoteException
        {
            return false;
        }

        /**
         * 撤回消息
         *
         * @param groupId   通知消息 groupId
         * @param localMessageId 通知消息id
         */
        @Override public boolean doWithdrawMessage(long groupId, long localMessageId) throws android.os.RemoteException
        {
            return false;
        }

        /**
         * 获取本地消息
         *
         * @param groupId        通知消息 groupId
         * @param messageStatusArray 需要获取的消息状态列表
         * @param minMessageId         分页
         * @param maxMessageId         分页
         * @param size           获取消息list大小
         */
        @Override public java.util.List<com.welletix.doctor.im.sdk.client.MessageData> getLocalMessages(long groupId, int[] messageStatusArray, long minMessageId, long maxMessageId, int size) throws android.os.RemoteException
        {
            // Returns null rather than an empty list, so a caller reached through this fallback
            // must handle a null result.
            return null;
        }

        /**
         * 合并消息
         *
         * @param groupId         通知消息 groupId
         * @param messageData     通知消息data
         * @param netMessageList 通知消息入参
         */
        @Override public java.util.List<com.welletix.doctor.im.sdk.client.MessageData> mergeLocalMessages(long groupId, com.welletix.doctor.im.sdk.client.GroupData messageData, java.util.List<com.welletix.doctor.im.sdk.client.MessageData> netMessageList) throws android.os.RemoteException
        {
            return null;
        }

        /**
         * 接受消息回调
         *
         * @param groupData 群聊信息
         * @param callback 消息回调
         */
        @Override public void bindMessagesCallback(com.welletix.doctor.im.sdk.client.GroupInfo groupData, com.welletix.doctor.im.sdk.client.MessagesCallback callback) throws android.os.RemoteException
        {
        }

        /**
         * 解除绑定消息回调
         *
         * @param groupId   通知消息 groupId
         * @param callback 消息回调
         */
        @Override public void unBindMessagesCallback(long groupId, com.welletix.doctor.im.sdk.client.MessagesCallback callback) throws android.os.RemoteException
        {
        }

        /**
         * 查询聊天消息bodystring list
         * getChatGroupMessageBodyListByMessageType
         *
         * @param groupId      通知消息 groupId
         * @param messageType 消息类型
         */
        @Override public java.util.List<java.lang.String> getChatGroupMessageBodyListByMessageType(long groupId, java.lang.String messageType) throws android.os.RemoteException
        {
            return null;
        }

        /**
         * 获取聊天消息列表
         * getGroups
         *
         * @param groupTypes 群聊的类型
         */
        @Override public java.util.List<com.welletix.doctor.im.sdk.client.GroupData> getGroups(java.lang.String[] bizIdArray, java.lang.String[] groupTypes, long minLocalGroupId, int pageSize) throws android.os.RemoteException
        {
            return null;
        }

        /**
         * 合并聊天消息列表
         * mergeLocalGroup
         *
         * @param netGroupList GroupData
         */
        @Override public java.util.List<com.welletix.doctor.im.sdk.client.GroupData> mergeLocalGroup(java.lang.String[] bizIdArray, java.lang.String[] groupTypes, long minLocalGroupId, java.util.List<com.welletix.doctor.im.sdk.client.GroupData> netGroupList) throws android.os.RemoteException
        {
            return null;
        }

        /**
         * 接受列表回调
         * bindGroupsCallback
         *
         * @param callback GroupsCallback
         */
        @Override public void bindGroupsCallback(java.lang.String bizId, com.welletix.doctor.im.sdk.client.GroupsCallback callback) throws android.os.RemoteException
        {
        }

        /**
         * 解除绑定接受列表回调
         * unBindGroupsCallback
         *
         * @param callback GroupsCallback
         */
        @Override public void unBindGroupsCallback(java.lang.String bizId, com.welletix.doctor.im.sdk.client.GroupsCallback callback) throws android.os.RemoteException
        {
        }
        @Override
        public android.os.IBinder asBinder() {
            // No binder backs this implementation, so asBinder yields null and writing it into a
            // parcel would send a null reference.
            return null;
        }
    }
}
