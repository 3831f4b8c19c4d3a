/*
 * Wraps one ad template as a load result.
 */
package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

import java.util.Collections;

/** An ad as a load's answer. */
public final class AdResultDataHelper {
    private AdResultDataHelper() {
    }

    public static AdResultData toResultData(AdTemplate adTemplate) {
        // Passes null first, the template's own scene and an immutable one-element list; a null
        // template throws NullPointerException on mAdScene.
        return new AdResultData(null, adTemplate.mAdScene, Collections.singletonList(adTemplate));
    }
}
