package com.kwad.sdk.utils;

import com.kwad.sdk.core.response.model.AdTemplate;

/** Values kept on an ad template while it is shown. */
public final class TemplateUtils {
    private TemplateUtils() {
    }

    /** When the ad was clicked outside the SDK's views (0 when it wasn't). */
    public static long getClickTime(AdTemplate template) {
        return template.mOutClickTimeParam;
    }
}
