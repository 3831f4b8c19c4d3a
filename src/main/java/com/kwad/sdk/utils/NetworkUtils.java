/*
 * Reads the active network from ConnectivityManager and maps its transport to the SDK's small
 * integer code.
 */
package com.kwad.sdk.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/** The device's network as the SDK reports it: 0 none, 1 Wi-Fi, 2 mobile, 3 other. */
public final class NetworkUtils {
    private NetworkUtils() {
    }

    @SuppressWarnings("deprecation")
    public static int getNetworkType(Context context) {
        // A null context, a missing service or no active network all fall through to 0 below.
        ConnectivityManager manager = context == null ? null
                : (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // A network that exists but is not yet connected counts as none.
        if (info == null || !info.isConnected()) {
            return 0;
        }
        switch (info.getType()) {
            case ConnectivityManager.TYPE_WIFI:
                return 1;
            case ConnectivityManager.TYPE_MOBILE:
                return 2;
            // Any transport other than Wi-Fi or mobile, such as Ethernet, reports 3.
            default:
                return 3;
        }
    }
}
