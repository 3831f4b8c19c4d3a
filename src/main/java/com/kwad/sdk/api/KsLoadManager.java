package com.kwad.sdk.api;

import java.util.List;

/** The host app's way to load the SDK's ads. */
public interface KsLoadManager {
    void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener);

    interface RewardVideoAdListener {
        void onError(int code, String msg);

        /** The ads of the answer, before their videos are cached. */
        void onRewardVideoResult(List<KsRewardVideoAd> adList);

        /** The ads ready to show. */
        void onRewardVideoAdLoad(List<KsRewardVideoAd> adList);
    }
}
