/*
 * A single shared instance keeps its listeners in a copy-on-write list. The first registration
 * with a non-null context and listener installs one connectivity broadcast receiver on the
 * application context. Each broadcast computes the current NetworkState once and hands it to every
 * listener. No method here removes a listener or unregisters the receiver.
 */
package com.kwad.sdk.core;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** Tells listeners when the device's network changes (connectivity broadcasts). */
public final class NetworkMonitor {
    private static final NetworkMonitor INSTANCE = new NetworkMonitor();
    private final List<NetworkStateListener> listeners = new CopyOnWriteArrayList<>();
    /**
     * Read and set only inside the synchronized registerListener, so concurrent first calls still
     * register one receiver.
     */
    private boolean registered;

    public enum NetworkState {
        NETWORK_NONE, NETWORK_MOBILE, NETWORK_WIFI
    }

    public interface NetworkStateListener {
        void onNetworkStateChanged(NetworkState state);
    }

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    /**
     * A null context or listener is ignored. A listener added twice is stored twice and is told
     * twice per broadcast.
     */
    public synchronized void registerListener(Context context, NetworkStateListener listener) {
        if (context == null || listener == null) {
            return;
        }
        listeners.add(listener);
        if (!registered) {
            registered = true;
            context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
                @Override
                public void onReceive(Context c, Intent intent) {
                    NetworkState state = stateOf(c);
                    // Copy-on-write iteration lets listeners be added while a broadcast is being
                    // delivered, without a ConcurrentModificationException.
                    for (NetworkStateListener l : listeners) {
                        l.onNetworkStateChanged(state);
                    }
                }
            }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @SuppressWarnings("deprecation")
    private static NetworkState stateOf(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        if (info == null || !info.isConnected()) {
            return NetworkState.NETWORK_NONE;
        }
        return info.getType() == ConnectivityManager.TYPE_WIFI ? NetworkState.NETWORK_WIFI : NetworkState.NETWORK_MOBILE;
    }
}
