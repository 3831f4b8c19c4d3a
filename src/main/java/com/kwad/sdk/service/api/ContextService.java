package com.kwad.sdk.service.api;

import android.content.Context;

/** The host app as the SDK sees it. */
public interface ContextService {
    Context getContext();

    boolean getIsExternal();

    String getApiVersion();

    int getApiVersionCode();

    String getAppName();

    String getAppId();
}
