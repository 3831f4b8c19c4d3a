package com.kwad.sdk.core.sensor;

/** Hears a rotation past the configured degrees, or that no gyroscope could be registered. */
public interface RotateCallback {
    void onRotateTriggered(String rotation);

    void onRegisterFailed();
}
