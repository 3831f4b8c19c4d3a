package com.kwad.sdk.service.api;

import android.content.Context;

/** Opens a deep link for the SDK: 1 when opened, -1 when it failed. */
public interface DeepLinkService {
    int openDeepLink(Context context, String url);
}
