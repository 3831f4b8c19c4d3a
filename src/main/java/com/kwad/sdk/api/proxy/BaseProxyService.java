/*
 * An Android service base that forwards each lifecycle call to the IServiceProxy from getDelegate,
 * passing itself so the delegate can act on the service. superOnStartCommand and superOnUnbind let
 * a delegate fall back to the framework's default results.
 */
package com.kwad.sdk.api.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** A host-declared service that hands its calls to an {@link IServiceProxy}; the proxy can reach the defaults. */
public abstract class BaseProxyService extends Service {
    /**
     * Called afresh on every lifecycle callback, so a delegate swapped at runtime takes effect on
     * the next call.
     */
    protected abstract IServiceProxy getDelegate();

    @Override
    public void onCreate() {
        super.onCreate();
        getDelegate().onCreate(this);
    }

    @Override
    public void onDestroy() {
        getDelegate().onDestroy(this);
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return getDelegate().onBind(this, intent);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return getDelegate().onStartCommand(this, intent, flags, startId);
    }

    @Override
    public boolean onUnbind(Intent intent) {
        return getDelegate().onUnbind(this, intent);
    }

    @Override
    public void onRebind(Intent intent) {
        getDelegate().onRebind(this, intent);
    }

    public int superOnStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    public boolean superOnUnbind(Intent intent) {
        return super.onUnbind(intent);
    }
}
