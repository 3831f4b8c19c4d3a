package com.kwad.sdk.api.proxy;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/** The work of a service that the SDK runs inside a host-declared proxy service. */
public interface IServiceProxy {
    void onCreate(Service service);

    void onDestroy(Service service);

    IBinder onBind(Service service, Intent intent);

    int onStartCommand(Service service, Intent intent, int flags, int startId);

    boolean onUnbind(Service service, Intent intent);

    void onRebind(Service service, Intent intent);
}
