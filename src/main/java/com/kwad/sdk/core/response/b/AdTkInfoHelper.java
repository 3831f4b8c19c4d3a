package com.kwad.sdk.core.response.b;

import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The TK templates an ad names. */
public final class AdTkInfoHelper {
    private AdTkInfoHelper() {
    }

    /** The template of the ad's overlay card; null when the ad names none. */
    public static String getPushTkTemplateId(AdTemplate adTemplate) {
        AdInfo adInfo = AdInfoResolver.getAdInfo(adTemplate);
        if (adInfo == null || adInfo.adMatrixInfo == null || adInfo.adMatrixInfo.adDataV2 == null
                || adInfo.adMatrixInfo.adDataV2.pushTKInfo == null) {
            return null;
        }
        return adInfo.adMatrixInfo.adDataV2.pushTKInfo.templateId;
    }
}
