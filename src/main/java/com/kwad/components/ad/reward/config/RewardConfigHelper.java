package com.kwad.components.ad.reward.config;

import com.kwad.sdk.core.response.model.AdInfo;

/** The reward page's remote-config values as its parts ask for them. */
public final class RewardConfigHelper {
    private RewardConfigHelper() {
    }

    /** How long the coupon dialog stays before it flies back to the coupon list, in ms. */
    public static long getCouponStayDuration() {
        return RewardConfig.couponTimeoutMs.getValue();
    }

    public static boolean isCouponDialogEnabled(AdInfo adInfo) {
        return RewardConfig.couponEnabled.getValue();
    }
}
