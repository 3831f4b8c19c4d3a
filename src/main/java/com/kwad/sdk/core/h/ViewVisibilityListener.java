package com.kwad.sdk.core.h;

/**
 * Hears when a watched view becomes visible on the screen ({@link #onViewVisible}) and when it stops being so
 * ({@link #onViewInvisible}).
 */
public interface ViewVisibilityListener {
    void onViewVisible();

    void onViewInvisible();
}
