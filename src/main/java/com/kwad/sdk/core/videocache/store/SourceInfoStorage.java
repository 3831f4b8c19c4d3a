package com.kwad.sdk.core.videocache.store;

import com.kwad.sdk.core.videocache.SourceInfo;

/** Keeps the video cache's source infos by URL. */
public interface SourceInfoStorage {
    SourceInfo getSourceInfo(String url);

    void saveSourceInfo(String url, SourceInfo sourceInfo);
}
