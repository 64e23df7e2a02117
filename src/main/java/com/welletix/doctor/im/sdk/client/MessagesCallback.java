/*
 * Carries three kinds of callbacks between processes over Android Binder: lists of newly received
 * messages, upload progress records, and IM error codes with a reason. A caller gets an object
 * from asInterface and calls it. When the binder lives in another process, the Proxy writes the
 * interface token and the arguments into a Parcel and calls transact. The receiving
 * Stub.onTransact then checks the token, reads the arguments in the same order and calls the
 * abstract method that a subclass implements. A binder from the caller's own process is returned
 * as it is, so those calls skip parceling. When transact returns false, a Proxy forwards the call
 * to a process-wide default implementation, if one is set.
 */
package com.welletix.doctor.im.sdk.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface MessagesCallback extends IInterface {

    /**
     * 收到新消息
     *
     * @param data 收到的消息列表
     */
    void newlyDatas(List<MessageData> data) throws RemoteException;

    /**
     * The argument may be null; the Proxy writes a 1 or 0 marker before it so the receiver can
     * rebuild null.
     */
    void uploadFileCallback(UploadData uploadData) throws RemoteException;

    /**
     * 回调IM错误信息
     */
    void notifyMsg(int code, String errorReason) throws RemoteException;


    abstract class Stub extends Binder implements MessagesCallback {

        /**
         * The Proxy writes this token first in every call, and onTransact checks it with
         * enforceInterface, which throws SecurityException if the two strings differ.
         */
        private static final String DESCRIPTOR =
                "com.welletix.doctor.im.sdk.client.MessagesCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in asInterface finds
            // it when the caller shares the process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for a null binder, the object itself for a binder in this process, and
         * otherwise a new Proxy around the remote binder.
         */
        public static MessagesCallback asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof MessagesCallback) {
                return (MessagesCallback) iin;
            }
            return new MessagesCallback.Stub.Proxy(obj);
        }

        /**
         * The Proxy and onTransact must agree on these codes: FIRST_CALL_TRANSACTION plus 0, 1 and
         * 2, in method order.
         */
        static final int TRANSACTION_newlyDatas = IBinder.FIRST_CALL_TRANSACTION;
        static final int TRANSACTION_uploadFileCallback = IBinder.FIRST_CALL_TRANSACTION + 1;
        static final int TRANSACTION_notifyMsg = IBinder.FIRST_CALL_TRANSACTION + 2;

        private static class Proxy implements MessagesCallback {

            private IBinder mRemote;

            /**
             * Shared by every Proxy, and set at most once through setDefaultImpl.
             */
            public static MessagesCallback sDefaultImpl;


            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            @Override
            public void newlyDatas(List<MessageData> data) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // Writes the size and then each element; a null list is written as -1, which
                    // createTypedArrayList turns back into null.
                    _data.writeTypedList(data);
                    // Flags 0 make the call synchronous: it blocks until the remote onTransact
                    // returns and the reply is filled.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_newlyDatas, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().newlyDatas(data);
                        return;
                    }
                    // Rethrows an exception the remote side wrote into the reply; after
                    // writeNoException it returns normally.
                    _reply.readException();
                } finally {
                    // Runs even when transact throws, so both pooled parcels are always returned.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void uploadFileCallback(UploadData uploadData) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((uploadData != null)) {
                        _data.writeInt(1);
                        uploadData.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_uploadFileCallback, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().uploadFileCallback(uploadData);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyMsg(int code, String errorReason) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeInt(code);
                    _data.writeString(errorReason);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyMsg, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().notifyMsg(code, errorReason);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }

        public static MessagesCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Once an implementation is set, any further call throws, even one with null; before that,
         * a null argument returns false and changes nothing.
         */
        public static boolean setDefaultImpl(MessagesCallback impl) {
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            } else if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query without checking a token, because the caller may not
                // know the interface yet.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_newlyDatas: {
                    // Reads the token first; it must come before the arguments because it advances
                    // the parcel's read position.
                    data.enforceInterface(DESCRIPTOR);
                    java.util.List<MessageData> _arg0;
                    _arg0 = data.createTypedArrayList(MessageData.CREATOR);
                    this.newlyDatas(_arg0);
                    // Marks the reply as successful, so the Proxy's readException returns
                    // normally.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_uploadFileCallback: {
                    data.enforceInterface(DESCRIPTOR);
                    UploadData _arg0;
                    // Mirrors the Proxy's marker: 0 means null was sent, and anything else means
                    // an UploadData follows.
                    if ((0 != data.readInt())) {
                        _arg0 = UploadData.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.uploadFileCallback(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyMsg: {
                    data.enforceInterface(DESCRIPTOR);
                    int _arg0;
                    _arg0 = data.readInt();
                    String _arg1;
                    _arg1 = data.readString();
                    this.notifyMsg(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    // Codes not handled here go to Binder.onTransact, which returns false for
                    // unknown ones, and the calling Proxy then falls back to the default
                    // implementation.
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }


        @Override
        public IBinder asBinder() {
            return this;
        }
    }

    /**
     * A do-nothing implementation that can be passed to setDefaultImpl; asBinder returns null
     * because it is not backed by a binder.
     */
    class Default implements MessagesCallback {

        @Override
        public void newlyDatas(List<MessageData> data) throws RemoteException {}

        @Override
        public void uploadFileCallback(UploadData uploadData) throws RemoteException {}

        @Override
        public void notifyMsg(int code, String errorReason) throws RemoteException {}

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
