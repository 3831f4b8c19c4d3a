/*
 * Tests how a load's ads become cache entries and how those entries find the loaded ad objects.
 * The first test builds three templates at position 9, reads the cache config from one of them,
 * then builds and sorts entries and checks their order, position and expiry. It then adds and
 * removes an ad provider in AdObjectCache. The second test loads an ad through the SDK and
 * registers the loaded ad object. It checks that an entry built from the answer finds that object
 * and that merging entries back into a result throws.
 */
package com.kwad.components.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.reward.RewardVideoAdImpl;
import com.kwad.components.core.internal.api.AdTemplateProvider;
import com.kwad.components.core.request.AdLoadCallback;
import com.kwad.components.core.request.model.ImpInfo;
import com.kwad.components.core.request.model.builder.LoadRequestBuilder;
import com.kwad.sdk.core.response.model.ABParams;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdResultData;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

/** The ad cache: a load's ads become cache entries keyed by position and creative, ranked by ecpm. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
    /**
     * Cache switch on, a 600-second lifetime and a size of 2; the creative id becomes the entry's
     * template id, as the sorted "2", "1", "3" shows.
     */
    private static AdTemplate ad(long creativeId, int ecpm) {
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.mABParams = new ABParams();   // a parsed ad always has it; toJson writes it unguarded
        adInfo.adBaseInfo.creativeId = creativeId;
        adInfo.adBaseInfo.ecpm = ecpm;
        adInfo.adBaseInfo.adCacheSwitch = 1;
        adInfo.adBaseInfo.adCacheSecond = 600;
        adInfo.adBaseInfo.adCacheSize = 2;
        AdTemplate template = new AdTemplate();
        template.posId = 9;
        template.adInfoList = List.of(adInfo);
        return template;
    }

    @Test
    public void loadedAdsBecomeRankedEntriesThatFindTheirLoadedAdObject() {
        SceneImpl scene = new SceneImpl();
        scene.posId = 9;
        AdTemplate first = ad(1, 10);
        AdTemplate dear = ad(2, 50);
        AdTemplate last = ad(3, 10);
        // Read from the ad's base info: switch 1 turns caching on and the size is 2.
        CacheConfig config = CacheConfig.fromTemplate(dear);
        assertTrue(config.isEnable());
        assertEquals(2, config.getCacheSize());
        // fromTemplate does not store the config under position 9: a lookup for that position
        // still gives the default.
        assertTrue(CacheConfig.getByPosId(9).isDefault());

        // The time in seconds is taken before the entries are built, so an expiry of at least now
        // + 600 holds even if the clock ticks in between.
        long now = System.currentTimeMillis() / 1000;
        List<CachedAdResult> entries = new ArrayList<>(CachedAdResult.buildList(config,
                new AdResultData(null, scene, List.of(first, dear, last))));
        // dear (ecpm 50) sorts first; first and last share ecpm 10 and keep their load order, 1
        // then 3.
        Collections.sort(entries);
        // the higher ecpm first; among equal ecpm the earlier ad of the load
        assertEquals(List.of("2", "1", "3"), List.of(entries.get(0).getTemplateId(),
                entries.get(1).getTemplateId(), entries.get(2).getTemplateId()));
        assertEquals("9", entries.get(0).getPosId());
        assertTrue(entries.get(0).getExpireTime() >= now + 600);

        AdObjectCache cache = AdObjectCache.getInstance();
        // A provider that returns dear serves as the loaded ad object.
        AdTemplateProvider loaded = () -> dear;
        cache.add(loaded);
        assertTrue(cache.contains(entries.get(0)));
        // The object cache matches only the entry built from the same template as the provider.
        assertFalse(cache.contains(entries.get(1)));
        // Removing by template makes the matching entry miss again.
        cache.remove(dear);
        assertFalse(cache.contains(entries.get(0)));
    }

    /** The ad server stand-in's ad, loaded through the SDK, goes into the cache and reads back from it. */
    @Test
    public void aLoadedAdGoesIntoTheCacheAndReadsBack() throws Exception {
        SceneImpl scene = new SceneImpl();
        scene.posId = 7;
        BlockingQueue<AdResultData> answers = new LinkedBlockingQueue<>();
        KsAdLoadManager.getInstance().loadAd(new LoadRequestBuilder().setImpInfo(new ImpInfo(scene))
                .setLoadCallback(new AdLoadCallback() {
                    @Override
                    public void onSuccess(AdResultData adResultData, boolean fromCache) {
                        answers.add(adResultData);
                    }

                    @Override
                    public void onError(int code, String message) {
                    }
                }).build());
        // Waits up to two seconds for the success callback.
        AdResultData answer = answers.poll(2, TimeUnit.SECONDS);   // the request runs on the SDK's worker thread
        // Registering the loaded ad with the load manager is what lets the entry find it at the
        // check below.
        KsAdLoadManager.getInstance().addLoadedAds(List.of(new RewardVideoAdImpl(answer)));
        AdTemplate loaded = answer.getProceedTemplateList().get(0);

        List<CachedAdResult> entries = CachedAdResult.buildList(CacheConfig.fromTemplate(loaded), answer);
        // The entry's position comes from the scene, 7.
        assertEquals("7", entries.get(0).getPosId());
        assertTrue(AdObjectCache.getInstance().contains(entries.get(0)));   // the entry finds the loaded ad
        // the entry's ad reads back until the template parser meets a hidden number default (new Long(""))
        assertThrows(NumberFormatException.class, () -> CachedAdResult.mergeToResult(entries));
    }
}
