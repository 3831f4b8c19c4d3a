package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

/** Gives each of the SDK's connections its user agent. */
public final class ConnectionConfigurer {
    private ConnectionConfigurer() {
    }

    public static void configure(HttpURLConnection connection) {
        if (connection != null) {
            connection.setRequestProperty("User-Agent", UserAgentHelper.getDefaultUserAgent());
        }
    }
}
