/*
 * Declares getSerID and a proxy that asks a remote binder for an identifier tied to the caller.
 * SignedOaidClient passes its own package name, a digest of its signing certificate and a decoded
 * type string.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.luck.arrive.walkon.StringDecoder;

public interface SerIdService extends IInterface {
    String getSerID(String pkgName, String signature, String type);

    final class SerIdServiceProxy implements SerIdService {
        private IBinder binder;

        public SerIdServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public String getSerID(String pkgName, String signature, String type) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String serId;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                // The three strings follow the token in this fixed order, so the remote side must
                // read them in the same order; a null argument is written as a null string.
                data.writeString(pkgName);
                data.writeString(signature);
                data.writeString(type);
                binder.transact(1, data, reply, 0);
                reply.readException();
                serId = reply.readString();
            } catch (Exception e) {
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
            return serId;
        }
    }
}
