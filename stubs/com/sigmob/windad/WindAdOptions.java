// Stand-in for the Sigmob ad network SDK (not served on Maven Central): the start options, members called only.
package com.sigmob.windad;

public class WindAdOptions {
    private final String appId;
    private final String appKey;
    private final boolean usePersonalized;

    public WindAdOptions(String appId, String appKey, boolean usePersonalized) {
        this.appId = appId;
        this.appKey = appKey;
        this.usePersonalized = usePersonalized;
    }
}
