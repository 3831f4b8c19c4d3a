package com.kwad.sdk.core;

import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The download parameters of finished downloads, by file path and by package name, until the app is installed. */
public final class DownloadParamsCache {
    private static final DownloadParamsCache INSTANCE = new DownloadParamsCache();
    private final Map<String, DownloadParams> params = new ConcurrentHashMap<>();
    private final Map<String, AdTemplate> templates = new ConcurrentHashMap<>();

    public static DownloadParamsCache getInstance() {
        return INSTANCE;
    }

    public void putParams(String key, DownloadParams downloadParams) {
        if (key != null && downloadParams != null) {
            params.put(key, downloadParams);
        }
    }

    public DownloadParams getParams(String key) {
        return key == null ? null : params.get(key);
    }

    public void removeParams(String key) {
        if (key != null) {
            params.remove(key);
        }
    }

    /** The ad whose download has the id; ads are kept here by the download's start, which this tree lacks. */
    public AdTemplate getAdTemplate(String downloadId) {
        return downloadId == null ? null : templates.get(downloadId);
    }
}
