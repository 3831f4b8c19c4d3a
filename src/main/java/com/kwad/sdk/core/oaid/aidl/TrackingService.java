/*
 * Proxy for a remote binder offering two calls: getId reads a string with transaction code 1, and
 * isTrackingEnabled reads an int with code 2. Each call takes fresh parcels, recycles them in
 * finally and hides every failure behind a default result.
 */
package com.kwad.sdk.core.oaid.aidl;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;

import com.luck.arrive.walkon.StringDecoder;

public interface TrackingService extends IInterface {
    final class TrackingServiceProxy implements TrackingService {
        private IBinder binder;

        public TrackingServiceProxy(IBinder binder) {
            this.binder = binder;
        }

        public String getId() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            String id;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                binder.transact(1, data, reply, 0);
                reply.readException();
                id = reply.readString();
            } catch (Exception e) {
                return null;
            } finally {
                data.recycle();
                reply.recycle();
            }
            return id;
        }

        public boolean isTrackingEnabled() {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            // Starts as false so that a failed transaction or a remote exception reports tracking
            // as disabled.
            boolean enabled = false;
            try {
                data.writeInterfaceToken(StringDecoder.decode(""));
                binder.transact(2, data, reply, 0);
                reply.readException();
                int res = reply.readInt();
                // A reply of 0 maps to true and any other value to false; for example, a reply of
                // 1 gives false.
                if (0 == res) {
                    enabled = true;
                }
            } catch (Exception ignored) {
            } finally {
                data.recycle();
                reply.recycle();
            }
            return enabled;
        }

        @Override
        public IBinder asBinder() {
            return binder;
        }
    }
}
