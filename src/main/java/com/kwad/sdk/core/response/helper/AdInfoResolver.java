package com.kwad.sdk.core.response.helper;

import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The ad a template carries (its first AdInfo) and the template's ids. */
public final class AdInfoResolver {
    private AdInfoResolver() {
    }

    /** The template's first ad; null when it has none. */
    public static AdInfo getAdInfo(AdTemplate template) {
        if (template == null || template.adInfoList == null || template.adInfoList.isEmpty()) {
            return null;
        }
        return template.adInfoList.get(0);
    }

    public static AdInfo resolveAdInfo(AdTemplate template) {
        return getAdInfo(template);
    }

    public static long getPosId(AdTemplate template) {
        return template.posId;
    }

    /** The id the ad cache keys a template's ad by: its creative. */
    public static long getTemplateId(AdTemplate template) {
        return getCreativeId(template);
    }

    public static int getEcpm(AdTemplate template) {
        AdInfo adInfo = getAdInfo(template);
        return adInfo == null || adInfo.adBaseInfo == null ? 0 : AdInfoHelper.getEcpm(adInfo);
    }

    public static long getCreativeId(AdTemplate template) {
        AdInfo adInfo = getAdInfo(template);
        return adInfo == null || adInfo.adBaseInfo == null ? 0 : adInfo.adBaseInfo.creativeId;
    }

    /** The photo of the ad's first material. */
    public static long getPhotoId(AdTemplate template) {
        AdInfo adInfo = getAdInfo(template);
        return adInfo == null ? 0 : AdInfoHelper.getFirstMaterialFeatureOrEmpty(adInfo).photoId;
    }

    public static int getAdStyle(AdTemplate template) {
        return template.adStyle;
    }

    public static int getContentType(AdTemplate template) {
        return template.contentType;
    }
}
