package com.kwad.sdk.core.network;

/** The user agent of the SDK's requests: the system's HTTP agent. */
public final class UserAgentHelper {
    private UserAgentHelper() {
    }

    public static String getDefaultUserAgent() {
        String agent = System.getProperty("http.agent");
        return agent == null ? "" : agent;
    }
}
