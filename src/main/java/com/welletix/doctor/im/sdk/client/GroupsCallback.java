/*
 * Binder IPC contract for pushing group lists and unbind results across processes. A receiver
 * subclasses Stub, whose onTransact unpacks each call; a sender turns an IBinder into a
 * GroupsCallback with Stub.asInterface, getting the Stub itself in the same process or a Proxy
 * that packs arguments into a Parcel and calls transact. Both sides must share the DESCRIPTOR
 * token and the two transaction codes. Default is a no-op; setDefaultImpl installs Proxy's
 * fallback.
 */
package com.welletix.doctor.im.sdk.client;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface GroupsCallback extends IInterface {
    /**
     * Default implementation for GroupsCallback.
     */
    public static class Default implements GroupsCallback {
        @Override
        public void notifyGroups(List<GroupData> data) throws RemoteException {
        }

        @Override
        public void notifyUnbindGroupSuccess(long groupId) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Local-side IPC implementation stub class.
     */
    public static abstract class Stub extends Binder implements GroupsCallback {
        /**
         * Interface token written by the Proxy and checked by enforceInterface; it must be equal
         * on both ends.
         */
        private static final String DESCRIPTOR = "com.welletix.doctor.im.sdk.client.GroupsCallback";

        /**
         * Construct the stub and attach it to the interface.
         */
        public Stub() {
            // attachInterface lets queryLocalInterface return this object to same-process callers,
            // skipping parceling.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.welletix.doctor.im.sdk.client.GroupsCallback interface,
         * generating a proxy if needed.
         */
        public static GroupsCallback asInterface(IBinder obj) {
            // Null IBinder gives null; a local binder returns the Stub itself; any other binder is
            // wrapped in a new Proxy on each call.
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof GroupsCallback))) {
                return ((GroupsCallback) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            String descriptor = DESCRIPTOR;
            // Codes other than these three go to Binder.onTransact, which returns false for codes
            // it does not handle.
            switch (code) {
                case INTERFACE_TRANSACTION: {
                    reply.writeString(descriptor);
                    return true;
                }
                case TRANSACTION_notifyGroups: {
                    // enforceInterface throws SecurityException if the caller's token differs from
                    // DESCRIPTOR.
                    data.enforceInterface(descriptor);
                    List<GroupData> _arg0;
                    // A list written as null by writeTypedList arrives here as null and is passed
                    // on to notifyGroups.
                    _arg0 = data.createTypedArrayList(GroupData.CREATOR);
                    this.notifyGroups(_arg0);
                    // Writes the no-exception header that the Proxy's readException consumes.
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_notifyUnbindGroupSuccess: {
                    data.enforceInterface(descriptor);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.notifyUnbindGroupSuccess(_arg0);
                    reply.writeNoException();
                    return true;
                }
                default: {
                    return super.onTransact(code, data, reply, flags);
                }
            }
        }

        /**
         * Caller-side implementation for a remote GroupsCallback: each method marshals its
         * arguments, blocks in transact for the reply and rethrows any remote exception via
         * readException.
         */
        private static class Proxy implements GroupsCallback {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void notifyGroups(List<GroupData> data) throws RemoteException {
                // Parcels come from a pool; the finally block recycles both even when transact or
                // readException throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeTypedList(data);
                    // Flags 0 make this a blocking two-way call; false means the remote did not
                    // handle the code, and only then is the default implementation used.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyGroups, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().notifyGroups(data);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void notifyUnbindGroupSuccess(long groupId) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(groupId);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_notifyUnbindGroupSuccess, _data, _reply, 0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().notifyUnbindGroupSuccess(groupId);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Process-wide fallback, read through getDefaultImpl and set once by setDefaultImpl.
             */
            public static GroupsCallback sDefaultImpl;
        }

        /**
         * Codes are offsets from FIRST_CALL_TRANSACTION; Proxy and onTransact must agree, so
         * reordering methods changes the wire protocol.
         */
        static final int TRANSACTION_notifyGroups = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_notifyUnbindGroupSuccess = (IBinder.FIRST_CALL_TRANSACTION + 1);

        /**
         * Returns the default implementation.
         */
        public static GroupsCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Overrides the default implementation for {@link GroupsCallback}.
         */
        public static boolean setDefaultImpl(GroupsCallback impl) {
            // Only one user of this interface can use this function
            // at a time. This is a heuristic to detect if two different
            // users in the same process use this function.
            if (Stub.Proxy.sDefaultImpl != null) {
                throw new IllegalStateException("setDefaultImpl() called twice");
            }
            // A null impl leaves the slot empty and returns false, so a later call may still set
            // it.
            if (impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }
    }

    public void notifyGroups(List<GroupData> data) throws RemoteException;

    public void notifyUnbindGroupSuccess(long groupId) throws RemoteException;
}
