/*
 * Binds an explicit service with a decoded action and the caller's package name as an extra, then
 * reads the OAID through OaidAidlServiceProxy. The connection callback passes the binder through a
 * one-slot queue that getOAID polls for up to two seconds.
 */
package com.kwad.sdk.core.oaid.client;

import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.IBinder;

import com.kwad.sdk.core.oaid.aidl.OaidAidlService;
import com.luck.arrive.walkon.StringDecoder;

import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public final class ExtraOaidClient {
    public Context mContext;

    public ExtraOaidClient(final Context context) {
        mContext = context;
    }

    /**
     * Holds at most one binder; put in the callback blocks while a binder is still queued.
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

    public String getOAID() {
        String oaid = "";
        try {
            Intent intent = new Intent();
            intent.setClassName(StringDecoder.decode(""), StringDecoder.decode(""));
            intent.setAction(StringDecoder.decode(""));
            intent.putExtra(StringDecoder.decode(""), mContext.getPackageName());

            // A false result means the service could not be bound, so nothing waits and the empty
            // default is returned.
            final boolean isSupport = mContext.bindService(intent, connection, Context.BIND_AUTO_CREATE);

            new StringBuilder(StringDecoder.decode("")).append(isSupport);

            if (isSupport) {
                try {
                    IBinder _service = binderQueue.poll(2, TimeUnit.SECONDS);
                    if (_service != null) {
                        // The proxy returns null on any transaction failure, so oaid can end up
                        // null rather than empty.
                        oaid = new OaidAidlService.OaidAidlServiceProxy(_service).getOAID();
                    }
                    new StringBuilder(StringDecoder.decode("")).append(oaid);
                } catch (Exception ignored) {
                } finally {
                    // Releases the connection whether the read succeeded, timed out or threw.
                    mContext.unbindService(connection);
                }
            }
        } catch (Exception ignored) {
        }

        return oaid;
    }
}
