package com.kwad.components.core.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.kwad.components.core.internal.api.AdTemplateProvider;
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

/** The ad cache: a load's ads become cache entries keyed by position and creative, ranked by ecpm. */
@RunWith(RobolectricTestRunner.class)
public class AdCacheTest {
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
        CacheConfig config = CacheConfig.fromTemplate(dear);
        assertTrue(config.isEnable());
        assertEquals(2, config.getCacheSize());
        assertTrue(CacheConfig.getByPosId(9).isDefault());

        long now = System.currentTimeMillis() / 1000;
        List<CachedAdResult> entries = new ArrayList<>(CachedAdResult.buildList(config,
                new AdResultData(null, scene, List.of(first, dear, last))));
        Collections.sort(entries);
        // the higher ecpm first; among equal ecpm the earlier ad of the load
        assertEquals(List.of("2", "1", "3"), List.of(entries.get(0).getTemplateId(),
                entries.get(1).getTemplateId(), entries.get(2).getTemplateId()));
        assertEquals("9", entries.get(0).getPosId());
        assertTrue(entries.get(0).getExpireTime() >= now + 600);

        AdObjectCache cache = AdObjectCache.getInstance();
        AdTemplateProvider loaded = () -> dear;
        cache.add(loaded);
        assertTrue(cache.contains(entries.get(0)));
        assertFalse(cache.contains(entries.get(1)));
        cache.remove(dear);
        assertFalse(cache.contains(entries.get(0)));
    }
}
