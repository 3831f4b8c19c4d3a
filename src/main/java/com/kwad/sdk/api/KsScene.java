package com.kwad.sdk.api;

/** The ad position the host app asks ads for. */
public interface KsScene {
    long getPosId();
}
