package com.kwad.components.ad;

import com.kwad.components.ad.reward.loader.RewardVideoLoader;
import com.kwad.components.core.cache.AdObjectCache;
import com.kwad.components.core.request.AdServer;
import com.kwad.components.core.request.model.builder.LoadRequestBuilder;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsScene;
import com.kwad.sdk.utils.Task;
import com.kwad.sdk.utils.TaskExecutor;

import java.util.List;

/**
 * The SDK's ad loads: the host's loads go to the loader of their ad kind; a load request is sent from the SDK's
 * worker thread, and the loaded ads are kept in the ad cache's registry.
 */
public final class KsAdLoadManager implements KsLoadManager {
    private static final KsAdLoadManager INSTANCE = new KsAdLoadManager();

    public static KsAdLoadManager getInstance() {
        return INSTANCE;
    }

    @Override
    public void loadRewardVideoAd(KsScene scene, RewardVideoAdListener listener) {
        RewardVideoLoader.loadRewardVideoAd(scene, listener);
    }

    public void loadAd(final LoadRequestBuilder.LoadRequest request) {
        TaskExecutor.execute(new Task() {
            @Override
            public void doTask() {
                if (request.requestStartListener != null) {
                    request.requestStartListener.onRequestStart();
                }
                AdServer.load(request.impInfo, request.loadCallback);
            }
        });
    }

    public void addLoadedAds(List<?> ads) {
        for (Object ad : ads) {
            AdObjectCache.getInstance().add(ad);
        }
    }
}
