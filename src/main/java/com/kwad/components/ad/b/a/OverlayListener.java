package com.kwad.components.ad.b.a;

/** Hears when an ad overlay shows ({@link #onOverlayShown}) and when it is gone ({@link #onOverlayGone}). */
public interface OverlayListener {
    void onOverlayShown();

    void onOverlayGone();
}
