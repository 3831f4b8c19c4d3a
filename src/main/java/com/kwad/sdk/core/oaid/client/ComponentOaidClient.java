/*
 * Binds an explicit service component, waits up to two seconds for its binder and reads an
 * identifier through IdBinderServiceProxy. The service connection only pushes the binder into a
 * one-slot queue, so getOAID blocks on the queue rather than on the callback. A failure at any
 * step leaves the result as an empty string, and a successful bind is released once the wait ends.
 */
package com.kwad.sdk.core.oaid.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.IdBinderService;
import com.luck.arrive.walkon.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ComponentOaidClient {

    private Context mContext;

    /**
     * Capacity 1 holds the single binder passed from the connection callback to the caller waiting
     * in getOAID.
     */
    private final LinkedBlockingQueue<IBinder> binderQueue = new LinkedBlockingQueue<>(1);
    private ServiceConnection connection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
            try {
                binderQueue.put(iBinder);
            } catch (Exception ignored) {
            }
        }

        @Override
        public void onServiceDisconnected(ComponentName componentName) {
        }
    };

    public ComponentOaidClient(Context context) {
        mContext = context;
    }

    public String getOAID() {

        String output = "";

        try {
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));


            boolean isSupport = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);


            if (isSupport) {

                try {
                    // Yields null after two seconds if no binder has arrived, which leaves output
                    // empty.
                    IBinder _service = binderQueue.poll(2, TimeUnit.SECONDS);

                    if (_service != null) {
                        output = new IdBinderService.IdBinderServiceProxy(_service).getID();
                    }

                    new StringBuilder(StringDecoder.decode("")).append(output);

                } catch (Exception ignored) {

                } finally {
                    mContext.unbindService(connection);
                }
            }

        } catch (Exception ignored) {
        }
        return output;
    }
}
