/*
 * Holds the API host as a static string decoded once at class load and returned unchanged.
 */
package com.kwad.sdk;

import com.luck.arrive.walkon.StringDecoder;

/** The ad server's API host. */
public final class ApiUrls {
    private static String apiHost = StringDecoder.decode("");

    private ApiUrls() {
    }

    public static String getApiHost() {
        return apiHost;
    }
}
