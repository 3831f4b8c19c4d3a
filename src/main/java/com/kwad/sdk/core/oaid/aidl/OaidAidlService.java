/*
 * Declares a single getOAID call and a binder proxy implementing it, used by ExtraOaidClient once
 * its service binds. The proxy sends transaction code 1 with only the decoded interface token and
 * reads one string back.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.luck.arrive.walkon.StringDecoder;

public interface OaidAidlService extends IInterface {
    String getOAID();

    final class OaidAidlServiceProxy implements OaidAidlService {
        private IBinder binder;

        public OaidAidlServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }

        @Override
        public String getOAID() {

            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                binder.transact(1, data, reply, 0);
                // A reported remote exception is rethrown here, so the catch returns null instead
                // of reading an error header as the string.
                reply.readException();
                id = reply.readString();
            } catch (Exception ignored) {
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
            return id;
        }
    }
}
