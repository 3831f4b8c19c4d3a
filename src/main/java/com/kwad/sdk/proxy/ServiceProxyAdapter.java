/*
 * Default IServiceProxy whose lifecycle callbacks do nothing, except onStartCommand and onUnbind.
 * Those two hand control back to the hosting BaseProxyService through superOnStartCommand and
 * superOnUnbind. Subclasses override only the callbacks they need.
 */
package com.kwad.sdk.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import androidx.annotation.NonNull;

import com.kwad.sdk.api.proxy.BaseProxyService;
import com.kwad.sdk.api.proxy.IServiceProxy;
import com.luck.arrive.walkon.StringDecoder;

public abstract class ServiceProxyAdapter implements IServiceProxy {
    @Override
    public void onCreate(@NonNull Service service) {
    }

    @Override
    public void onDestroy(@NonNull Service service) {
    }

    @Override
    public IBinder onBind(@NonNull Service service, Intent intent) {
        // Returning null offers no binder unless a subclass overrides this.
        return null;
    }

    @Override
    public int onStartCommand(@NonNull Service service, Intent intent, int flags, int startId) {
        // A host that is not a BaseProxyService gets a RuntimeException built from the service's
        // string form plus a decoded suffix; there is no fallback result.
        if (service instanceof BaseProxyService) {
            return ((BaseProxyService) service).superOnStartCommand(intent, flags, startId);
        }
        throw new RuntimeException(service + StringDecoder.decode(""));
    }

    @Override
    public boolean onUnbind(Service service, Intent intent) {
        // Same rule as onStartCommand: the result comes from the host's superOnUnbind, and any
        // other host type throws.
        if (service instanceof BaseProxyService) {
            return ((BaseProxyService) service).superOnUnbind(intent);
        }
        throw new RuntimeException(service + StringDecoder.decode(""));
    }

    @Override
    public void onRebind(@NonNull Service service, Intent intent) {
    }
}
