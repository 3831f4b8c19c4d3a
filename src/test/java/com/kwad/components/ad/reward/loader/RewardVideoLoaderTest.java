/*
 * Tests reward-video loading. The first test starts a load through KsAdLoadManager and polls until
 * both the result and ready callbacks arrive. It then checks that the loaded template carries the
 * scene's position id and the scene itself, and that the scene's adStyle became 2. The second test
 * passes RewardVideoLoader.filterTemplates a mixed list and checks which templates remain, and in
 * what order.
 */
package com.kwad.components.ad.reward.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwad.components.ad.KsAdLoadManager;
import com.kwad.components.ad.reward.RewardVideoAdImpl;
import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A reward-video load as the host starts it (the ad server stand-in fills it with an image ad), and its filter. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
    /**
     * Builds a template with one AdInfo whose material has the given type and one feature of the
     * given type and URL; it has no conversion info.
     */
    private static AdTemplate ad(int materialType, int featureType, String url) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
        feature.featureType = featureType;
        feature.materialUrl = url;
        AdInfo adInfo = new AdInfo();
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.materialType = materialType;
        adInfo.adMaterialInfo.materialFeatureList = List.of(feature);
        AdTemplate template = new AdTemplate();
        template.adInfoList = List.of(adInfo);
        return template;
    }

    @Test
    public void aLoadHandsTheAnswersAdsOnAndReportsThemReady() throws Exception {
        List<String> heard = new ArrayList<>();
        List<KsRewardVideoAd> ready = new ArrayList<>();
        SceneImpl scene = new SceneImpl();
        scene.posId = 7;
        KsAdLoadManager.getInstance().loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                heard.add("error " + code);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                heard.add("result " + adList.size());
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                heard.add("ready " + adList.size());
                ready.addAll(adList);
            }
        });
        // Up to 200 rounds of 10 ms (about two seconds): each round sleeps so the worker thread
        // can progress, then runs callbacks posted to the main looper, and stops once two
        // callbacks have arrived.
        for (int i = 0; i < 200 && heard.size() < 2; i++) {   // the request runs on the SDK's worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The result callback comes before the ready callback, each with one ad, and no error is
        // reported.
        assertEquals(List.of("result 1", "ready 1"), heard);
        // The cast reaches the template behind the public ad interface.
        AdTemplate loaded = ((RewardVideoAdImpl) ready.get(0)).getAdTemplate();
        assertEquals(7, loaded.posId);
        assertSame(scene, loaded.mAdScene);
        // The load sets the scene's adStyle to 2.
        assertEquals(2, scene.adStyle);
    }

    @Test
    public void theFilterKeepsPreviewsVideosWithAUrlAndImages() {
        SceneImpl scene = new SceneImpl();
        // A preview with no material is kept only because isNativeRewardPreview is set.
        AdTemplate preview = ad(0, 0, null);
        preview.isNativeRewardPreview = true;
        AdTemplate video = ad(1, 1, "https://ad.test/v.mp4");
        // A video feature with an empty URL is dropped.
        AdTemplate videoWithoutUrl = ad(1, 1, "");
        AdTemplate image = ad(2, 2, "https://ad.test/i.png");
        AdTemplate playable = ad(0, 0, null);
        AdInfo.AdConversionInfo conversion = new AdInfo.AdConversionInfo();
        conversion.playableUrl = "https://ad.test/play";
        // A bare PlayableStyleInfo is enough, together with a playable URL, to keep an ad that has
        // no usable material.
        conversion.playableStyleInfo = new AdInfo.PlayableStyleInfo();   // either orientation
        playable.adInfoList.get(0).adConversionInfo = conversion;
        List<AdTemplate> kept = RewardVideoLoader.filterTemplates(scene,
                Arrays.asList(preview, null, video, videoWithoutUrl, image, playable, ad(0, 0, null)));
        // The kept templates stay in input order.
        assertEquals(List.of(preview, video, image, playable), kept);
        // The filter stores the scene on each template it keeps.
        assertSame(scene, video.mAdScene);
    }
}
