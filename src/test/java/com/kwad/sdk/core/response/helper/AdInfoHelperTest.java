/*
 * Builds an app-download ad with a single video material feature and checks three helpers against
 * it: the data handed to the host app, the click record taken from an ad template, and whether a
 * splash may be skipped.
 */
package com.kwad.sdk.core.response.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import com.kwad.sdk.api.model.KSAdInfoData;
import com.kwad.sdk.contentalliance.click.record.ClickRecord;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class AdInfoHelperTest {

    /**
     * A material feature built from its type, media URL and photo id; the shared ad uses type 1.
     */
    private static AdInfo.AdMaterialInfo.MaterialFeature feature(int type, String url, long photoId) {
        AdInfo.AdMaterialInfo.MaterialFeature feature = new AdInfo.AdMaterialInfo.MaterialFeature();
        feature.featureType = type;
        feature.materialUrl = url;
        feature.photoId = photoId;
        return feature;
    }

    /**
     * Shared fixture: base info with operation type 1, an icon URL and an app name, empty
     * advertiser info, and material type 1 with one video feature whose photo id is 77.
     */
    private static AdInfo videoAppAd() {
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.adOperationType = 1;   // download an app
        adInfo.adBaseInfo.appIconUrl = "https://cdn.example.org/icon.png";
        adInfo.adBaseInfo.appName = "Steps";
        adInfo.advertiserInfo = new AdInfo.AdvertiserInfo();
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        adInfo.adMaterialInfo.materialType = 1;
        adInfo.adMaterialInfo.materialFeatureList = new ArrayList<>(List.of(
                feature(1, "https://cdn.example.org/ad.mp4", 77)));
        return adInfo;
    }

    @Test
    public void adInfoForTheHostCarriesTheVideoAndTheIconApart() {
        // The video URL and the icon URL are distinct, so the assertions show that each is taken
        // from its own place, the feature and the base info.
        KSAdInfoData data = AdInfoHelper.buildKsAdInfoData(videoAppAd());
        assertEquals("https://cdn.example.org/ad.mp4", data.getVideoUrl());
        assertEquals("https://cdn.example.org/icon.png", data.getAppIconUrl());
    }

    @Test
    public void clickRecordTakesTheTemplatesStylePhotoAndClickTime() {
        AdTemplate template = new AdTemplate();
        template.adStyle = 3;
        template.contentType = 2;
        template.mOutClickTimeParam = 1234;
        template.adInfoList = new ArrayList<>(List.of(videoAppAd()));
        // The photo id 77 comes from the first ad's feature; style, content type and click time
        // come from the template's own fields.
        ClickRecord record = ClickRecord.fromTemplate(template);
        assertEquals(77, record.photoId);
        assertEquals(3, record.adStyle);
        assertEquals(2, record.contentType);
        assertEquals(1234, record.clickTime);
    }

    @Test
    public void splashWithoutAnAdOrItsSplashInfoIsNotSkippable() {
        // Both a null ad and an ad without any splash information give false.
        assertFalse(AdInfoHelper.isSplashSkippable(null));
        assertFalse(AdInfoHelper.isSplashSkippable(videoAppAd()));
    }
}
