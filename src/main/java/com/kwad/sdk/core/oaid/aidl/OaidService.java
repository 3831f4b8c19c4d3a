/*
 * Declares getOaid and a proxy that fetches it from a remote binder with transaction code 1,
 * sending the decoded interface token as the only request data.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.luck.arrive.walkon.StringDecoder;

public interface OaidService extends IInterface {
    String getOaid();

    final class OaidServiceProxy implements OaidService {
        private IBinder binder;

        public OaidServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public String getOaid() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String oaid;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                // Blocking call, because flags are 0, so the reply is complete before transact
                // returns.
                binder.transact(1, data, reply, 0);
                reply.readException();
                oaid = reply.readString();
            } catch (Exception e) {
                // Binder errors and remote exceptions both end here and give null, while finally
                // still recycles the parcels.
                return null;
            } finally {
                reply.recycle();
                data.recycle();
            }
            return oaid;
        }
    }
}
