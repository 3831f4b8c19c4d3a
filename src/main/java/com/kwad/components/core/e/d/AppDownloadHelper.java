package com.kwad.components.core.e.d;

import com.kwad.sdk.core.response.model.AdTemplate;

/** The download helper of an ad shown in a TK template or web card: the ad whose app it downloads. */
public class AppDownloadHelper {
    public final AdTemplate adTemplate;

    public AppDownloadHelper(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }
}
