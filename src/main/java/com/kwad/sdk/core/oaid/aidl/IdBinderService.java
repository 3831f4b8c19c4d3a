/*
 * Wraps a remote binder so callers can read one identifier string over IPC; ComponentOaidClient
 * builds the proxy from the binder its service connection hands over.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.luck.arrive.walkon.StringDecoder;

public interface IdBinderService extends IInterface {
    final class IdBinderServiceProxy implements IdBinderService {
        private IBinder binder;

        public IdBinderServiceProxy(IBinder binder) {
            this.binder = binder;
        }


        @Override
        public IBinder asBinder() {
            return binder;
        }


        public String getID() {

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();

            String id;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                // FIRST_CALL_TRANSACTION equals 1, and flags 0 make this a blocking call that
                // returns only once the reply parcel is filled.
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } catch (Exception ignored) {
                // Any failure, including a remote exception, returns null; the finally block still
                // recycles both parcels.
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }

            return id;
        }
    }
}
