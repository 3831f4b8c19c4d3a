package com.kwad.sdk.core.sensor;

/** Hears a shake past the detector's threshold, or that no accelerometer could be registered. */
public interface ShakeListener {
    void onShakeTriggered(double acceleration);

    void onRegisterFailed();
}
