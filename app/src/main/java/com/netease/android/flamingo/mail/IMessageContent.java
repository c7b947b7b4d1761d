/*
 * Follows the standard Binder pattern. Stub answers transactions on the side that holds the body,
 * and Proxy marshals the single call across processes. asInterface returns the Stub itself when
 * both sides share a process, so the call then runs directly, with no parceling.
 */
package com.netease.android.flamingo.mail;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

/**
 * Binder interface that hands a mail body to the compose screen (the body can be too large for an
 * Intent extra). The sender puts a Stub into the Intent's bundle; the compose screen reads it back
 * with Stub.asInterface(binder).fetchMessageCotent().
 */
public interface IMessageContent extends IInterface {

    String fetchMessageCotent() throws RemoteException;

    abstract class Stub extends Binder implements IMessageContent {
        /**
         * Both sides write and check this same token, and enforceInterface throws when they
         * differ.
         */
        private static final String DESCRIPTOR = "com.netease.android.flamingo.mail.IMessageContent";
        /**
         * Code of the only call. onTransact hands any other code to Binder.
         */
        static final int TRANSACTION_fetchMessageCotent = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }

        /**
         * Returns null for null. A local stub is returned as is, and any other binder is wrapped
         * in a Proxy.
         */
        public static IMessageContent asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface local = obj.queryLocalInterface(DESCRIPTOR);
            if (local instanceof IMessageContent) {
                return (IMessageContent) local;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        protected boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Answers the descriptor query Binder sends to learn which interface this object
            // serves.
            if (code == INTERFACE_TRANSACTION) {
                reply.writeString(DESCRIPTOR);
                return true;
            }
            if (code == TRANSACTION_fetchMessageCotent) {
                // The order of the reply, the no-exception marker and then the string, must match
                // what Proxy reads.
                data.enforceInterface(DESCRIPTOR);
                String result = fetchMessageCotent();
                reply.writeNoException();
                reply.writeString(result);
                return true;
            }
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IMessageContent {
            private final IBinder remote;

            Proxy(IBinder remote) {
                this.remote = remote;
            }

            @Override
            public IBinder asBinder() {
                return remote;
            }

            @Override
            public String fetchMessageCotent() throws RemoteException {
                // Parcels come from a pool and go back in finally, even when transact or
                // readException throws.
                Parcel data = Parcel.obtain();
                Parcel reply = Parcel.obtain();
                try {
                    data.writeInterfaceToken(DESCRIPTOR);
                    remote.transact(TRANSACTION_fetchMessageCotent, data, reply, 0);
                    // Rethrows a failure that the remote side wrote into the reply, before the
                    // string is read.
                    reply.readException();
                    return reply.readString();
                } finally {
                    reply.recycle();
                    data.recycle();
                }
            }
        }
    }
}
