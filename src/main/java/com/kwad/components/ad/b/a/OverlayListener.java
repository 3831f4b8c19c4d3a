package com.kwad.components.ad.b.a;

/** Hears when an ad overlay shows ({@link #T}) and when it is gone ({@link #U}). */
public interface OverlayListener {
    void T();

    void U();
}
