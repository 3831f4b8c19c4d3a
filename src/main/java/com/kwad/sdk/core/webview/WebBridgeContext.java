package com.kwad.sdk.core.webview;

import com.kwad.sdk.core.response.model.AdTemplate;

/** What the SDK's web page's bridge commands share: the ad the page shows. */
public class WebBridgeContext {
    public AdTemplate mAdTemplate;
}
