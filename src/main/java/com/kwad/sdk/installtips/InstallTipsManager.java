package com.kwad.sdk.installtips;

/** Keeps when the last install/launch tips card went away. */
public final class InstallTipsManager {
    private static final InstallTipsManager INSTANCE = new InstallTipsManager();
    private volatile long lastDismissTime;

    public static InstallTipsManager getInstance() {
        return INSTANCE;
    }

    public void onTipsDismissed() {
        lastDismissTime = System.currentTimeMillis();
    }
}
