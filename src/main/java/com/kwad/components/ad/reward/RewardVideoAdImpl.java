package com.kwad.components.ad.reward;

import com.kwad.components.core.internal.api.AdTemplateProvider;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;

/** A loaded reward-video ad: the load's answer, shown through its first ad template. */
public final class RewardVideoAdImpl implements KsRewardVideoAd, AdTemplateProvider {
    private final AdResultData adResultData;

    public RewardVideoAdImpl(AdResultData adResultData) {
        this.adResultData = adResultData;
    }

    @Override
    public AdTemplate getAdTemplate() {
        return adResultData.getProceedTemplateList().get(0);
    }
}
