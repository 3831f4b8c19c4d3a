package com.kwad.sdk.service.api;

import java.io.File;

/** The host's image cache, registered by the SDK's start: the cached file of an image URL, and loading one into it. */
public interface ImageCacheService {
    File getCachedFile(String url);

    void load(boolean toDisk, String url, String width, String height);
}
