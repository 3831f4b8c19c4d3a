package com.kwad.components.core.request;

import androidx.annotation.NonNull;

import com.kwad.sdk.core.response.model.AdResultData;

/** The outcome of an ad load: the server's (or the cache's) answer, or an error. */
public interface AdLoadCallback {
    void onSuccess(@NonNull AdResultData adResultData, boolean fromCache);

    void onError(int code, String message);
}
