/*
 * Proxy for a remote binder that returns an identifier string from transaction code 3, writing
 * only the decoded interface token as request data.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.luck.arrive.walkon.StringDecoder;

public interface IdService extends IInterface {
    final class IdServiceProxy implements IdService {
        private final IBinder binder;

        public IdServiceProxy(IBinder binder) {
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
                binder.transact(3, data, reply, 0);
                // readException throws if the remote side reported an exception, which the catch
                // below turns into a null result.
                reply.readException();
                id = reply.readString();
            } catch (Exception e) {
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
            // Reached only after a successful read, though the string itself can still be null if
            // the remote side wrote a null string.
            return id;
        }
    }
}
