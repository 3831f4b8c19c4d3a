package com.kwad.components.core.internal.api;

import com.kwad.sdk.core.response.model.AdTemplate;

/** An ad object (a loaded ad) as the ad cache keeps it: the template it shows. */
public interface AdTemplateProvider {
    AdTemplate getAdTemplate();
}
