package com.kwad.sdk.core.lifecycle;

/** Hears the host app come back to the foreground. */
public interface AppForegroundListener {
    void onBackToForeground();
}
