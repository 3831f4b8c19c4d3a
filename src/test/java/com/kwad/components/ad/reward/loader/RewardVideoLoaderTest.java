package com.kwad.components.ad.reward.loader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.kwad.sdk.api.KsLoadManager;
import com.kwad.sdk.api.KsRewardVideoAd;
import com.kwad.sdk.core.network.NetworkError;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.internal.api.SceneImpl;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/** A reward-video load as the host starts it (the ad server stand-in has no ad), and the filter of its answer. */
@RunWith(RobolectricTestRunner.class)
public class RewardVideoLoaderTest {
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
    public void aLoadWithoutAdsFailsWithEmptyData() throws Exception {
        List<Integer> errors = new ArrayList<>();
        SceneImpl scene = new SceneImpl();
        scene.posId = 7;
        RewardVideoLoader.loadRewardVideoAd(scene, new KsLoadManager.RewardVideoAdListener() {
            @Override
            public void onError(int code, String msg) {
                errors.add(code);
            }

            @Override
            public void onRewardVideoResult(List<KsRewardVideoAd> adList) {
                errors.add(-1);
            }

            @Override
            public void onRewardVideoAdLoad(List<KsRewardVideoAd> adList) {
                errors.add(-2);
            }
        });
        for (int i = 0; i < 200 && errors.isEmpty(); i++) {   // the request runs on the SDK's worker thread
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(List.of(NetworkError.EMPTY_DATA.errorCode), errors);
        assertEquals(2, scene.adStyle);
    }

    @Test
    public void theFilterKeepsPreviewsVideosWithAUrlAndImages() {
        SceneImpl scene = new SceneImpl();
        AdTemplate preview = ad(0, 0, null);
        preview.isNativeRewardPreview = true;
        AdTemplate video = ad(1, 1, "https://ad.test/v.mp4");
        AdTemplate videoWithoutUrl = ad(1, 1, "");
        AdTemplate image = ad(2, 2, "https://ad.test/i.png");
        List<AdTemplate> kept = RewardVideoLoader.filterTemplates(scene,
                Arrays.asList(preview, null, video, videoWithoutUrl, image));
        assertEquals(List.of(preview, video, image), kept);
        assertSame(scene, video.mAdScene);
    }
}
