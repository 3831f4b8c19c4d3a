package com.kwad.sdk.core.h;

/** Hears when a watched view becomes visible on the screen ({@link #aL}) and when it stops being so ({@link #aM}). */
public interface ViewVisibilityListener {
    void aL();

    void aM();
}
