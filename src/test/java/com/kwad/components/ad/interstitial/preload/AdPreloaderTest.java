/*
 * Preloads an ad's video material from a local HTTP server under three values of the preload size
 * setting. With -1 the whole file is cached. A positive size caches that many kilobytes in the
 * video cache. With 0 the preload succeeds while only its download type is checked. Material that
 * cannot be fetched makes the preload fail.
 */
package com.kwad.components.ad.interstitial.preload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import com.kwad.sdk.LocalHttpServer;
import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.core.diskcache.manager.DiskCacheManager;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.core.videocache.factory.VideoCacheFactory;
import com.kwad.sdk.service.TestServices;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

/** The preload size setting shares its hidden key with the cache mode, so one value sets both. */
@RunWith(RobolectricTestRunner.class)
public class AdPreloaderTest {
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds one ad with one material feature of type 1 pointing at the given URL.
     */
    private static AdTemplate videoAd(String url) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
        feature.featureType = 1;
        feature.materialUrl = url;
        AdInfo adInfo = new AdInfo();
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.materialFeatureList = new ArrayList<>(List.of(feature));
        AdTemplate template = new AdTemplate();
        template.adInfoList = new ArrayList<>(List.of(adInfo));
        return template;
    }

    private static void preloadSizeKb(int kb) throws Exception {
        ConfigHostRules.setAppConfig(new JSONObject().put(StringDecoder.decode(""), kb), null);
    }

    @After
    public void tearDown() {
        // Cleared after each test so the setting does not leak into other tests.
        ConfigHostRules.setAppConfig(null, null);
    }

    @Test
    public void materialIsCachedWholeOrInPartAsTheSettingSays() throws Exception {
        TestServices.putContext(app);
        // The server is backed by 6000 zero bytes, which is the length the whole-file case expects
        // on disk.
        try (LocalHttpServer server = new LocalHttpServer(new byte[6000])) {
            preloadSizeKb(-1);
            AdTemplate whole = videoAd(server.url("/whole.mp4"));
            assertTrue(AdPreloader.preload(whole));
            assertEquals(6000, DiskCacheManager.getInstance().getCachedFile(server.url("/whole.mp4")).length());
            assertEquals(6000, whole.downloadSize);
            assertEquals(2, whole.downloadType);

            // 2 KB is 2 × 1024 = 2048 bytes, the downloadSize expected of the partial cache, with
            // downloadType 3.
            preloadSizeKb(2);
            AdTemplate part = videoAd(server.url("/part.mp4"));
            assertTrue(AdPreloader.preload(part));
            assertTrue(VideoCacheFactory.getCache(app, 1, 1).isCached(server.url("/part.mp4")));
            assertEquals(2048, part.downloadSize);
            assertEquals(3, part.downloadType);

            // With 0 only downloadType 1 is checked, and the preload still reports success.
            preloadSizeKb(0);
            AdTemplate streamed = videoAd(server.url("/streamed.mp4"));
            assertTrue(AdPreloader.preload(streamed));
            assertEquals(1, streamed.downloadType);
        }
    }

    @Test
    public void materialThatCannotBeFetchedFailsThePreload() throws Exception {
        TestServices.putContext(app);
        preloadSizeKb(-1);
        // Expected to fail to connect; an ad whose material URL is empty also fails.
        assertFalse(AdPreloader.preload(videoAd("http://127.0.0.1:9/none.mp4")));
        assertFalse(AdPreloader.preload(videoAd("")));
    }
}
