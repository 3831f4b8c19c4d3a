package com.kwad.sdk.core.network;

import java.net.HttpURLConnection;

/** The hook where the SDK's network layer takes a new connection; connections go out as they are. */
public final class ConnectionWrapper {
    private ConnectionWrapper() {
    }

    public static HttpURLConnection wrapHttpURLConnection(HttpURLConnection connection) {
        return connection;
    }
}
