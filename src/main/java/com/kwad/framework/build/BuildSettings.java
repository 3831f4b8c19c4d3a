package com.kwad.framework.build;

/** Build switches of the SDK: debug builds print the network layer's stack traces. */
public final class BuildSettings {
    public static boolean isDebug = false;

    private BuildSettings() {
    }
}
