package com.kwad.components.ad.reward;

import com.kwad.sdk.core.response.model.AdTemplate;

/** The reward page as its JS handlers see it: its ad and the page's controller, which the page sets. */
public class RewardContext {
    public AdTemplate mAdTemplate;
    public PageController pageController;

    public interface PageController {
        void close();

        /** The page opens the ad's page its own way (asked for by a handler on behalf of the page's presenters). */
        void openAdPage();
    }
}
