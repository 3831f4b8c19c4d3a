package com.kwad.components.ad.reward.view;

import com.kwad.sdk.core.response.model.AdTemplate;

/** What a panel of the reward page shows: the page's ad. */
public final class RewardPageData {
    private final AdTemplate adTemplate;

    private RewardPageData(AdTemplate adTemplate) {
        this.adTemplate = adTemplate;
    }

    public static RewardPageData fromAdTemplate(AdTemplate adTemplate) {
        return new RewardPageData(adTemplate);
    }

    public AdTemplate getAdTemplate() {
        return adTemplate;
    }
}
