package com.kwad.components.ad.reward.presenter;

import com.kwad.components.ad.reward.RewardContext;

/** What the reward page's presenters do when its JS handlers ask: open hands the ad page to the page's controller. */
public final class RewardPresenterHelper {
    private RewardPresenterHelper() {
    }

    public static void open(RewardContext host) {
        if (host != null && host.pageController != null) {
            host.pageController.openAdPage();
        }
    }
}
