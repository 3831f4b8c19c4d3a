package com.kwad.sdk.service.a;

/** The host's build facts, registered by the SDK's start: whether the SDK runs as an external (plug-in) build. */
public interface BuildInfoService {
    boolean getIsExternal();
}
