package com.kwad.sdk.api;

/** A loaded reward-video ad, as the host app holds it. */
public interface KsRewardVideoAd {

    /** What the host hears while the ad shows. */
    interface RewardAdInteractionListener {
        void onExtraRewardVerify(int extraRewardType);
    }
}
