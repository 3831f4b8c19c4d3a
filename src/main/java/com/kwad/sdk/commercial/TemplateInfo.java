/*
 * Copies an ad template's position id, llsid, ad style and the creative id from AdInfoResolver
 * into a small value object whose toString joins them with slashes.
 */
package com.kwad.sdk.commercial;

import com.kwad.sdk.core.response.helper.AdInfoResolver;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

/** The ad a commercial log record is about: its position, request, creative and style. */
public final class TemplateInfo {
    public long posId;
    public long llsid;
    public long creativeId;
    public int adStyle;

    public static TemplateInfo fromTemplate(AdTemplate template) {
        TemplateInfo info = new TemplateInfo();
        if (template != null) {
            info.posId = template.posId;
            info.llsid = template.llsid;
            info.adStyle = template.adStyle;
            AdInfo adInfo = AdInfoResolver.getAdInfo(template);
            // With no template, or no resolved info or base info, the affected fields stay 0; for
            // example, toString of fromTemplate(null) is 0/0/0/0.
            if (adInfo != null && adInfo.adBaseInfo != null) {
                info.creativeId = adInfo.adBaseInfo.creativeId;
            }
        }
        return info;
    }

    /**
     * Sets only the style, so toString of fromAdStyle(3) gives 0/0/0/3.
     */
    public static TemplateInfo fromAdStyle(int adStyle) {
        TemplateInfo info = new TemplateInfo();
        info.adStyle = adStyle;
        return info;
    }

    @Override
    public String toString() {
        return posId + "/" + llsid + "/" + creativeId + "/" + adStyle;
    }
}
