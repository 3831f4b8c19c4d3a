/*
 * Checks which commercial reports get written by counting log records under KCLogReporter.TAG.
 * Error reports whose message contains a configured keyword are dropped, while other errors, ad
 * shows and the general log are recorded. The material-issue reporter writes one record per
 * missing field.
 */
package com.kwad.sdk.commercial;

import static org.junit.Assert.assertEquals;

import com.kwad.sdk.commercial.event.AdCommercialReporter;
import com.kwad.sdk.commercial.event2.FilteredReporter;
import com.kwad.sdk.commercial.general.ReportLogger;
import com.kwad.sdk.commercial.monitor.SceneErrorReporter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.core.response.model.AdTemplate;
import com.kwad.sdk.service.TestServices;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

/** The commercial logger can't be had: its records are counted in the SDK's log. */
@RunWith(RobolectricTestRunner.class)
public class CommercialReportersTest {

    /**
     * ShadowLog keeps everything logged during the test; only records under the commercial tag
     * count.
     */
    private static int records() {
        return ShadowLog.getLogsForTag(KCLogReporter.TAG).size();
    }

    /**
     * Builds a template with a request id, a creative id and one video feature (type 1) with the
     * given URL; the lists are mutable ArrayLists.
     */
    private static AdTemplate template(long llsid, long creativeId, String materialUrl) {
        AdTemplate template = new AdTemplate();
        template.llsid = llsid;
        AdInfo adInfo = new AdInfo();
        adInfo.adBaseInfo = new AdInfo.AdBaseInfo();
        adInfo.adBaseInfo.creativeId = creativeId;
        adInfo.adMaterialInfo = new AdInfo.AdMaterialInfo();
        AdInfo.AdMaterialInfo.MaterialFeature video = new AdInfo.AdMaterialInfo.MaterialFeature();
        video.featureType = 1;
        video.materialUrl = materialUrl;
        adInfo.adMaterialInfo.materialFeatureList = new ArrayList<>(List.of(video));
        template.adInfoList = new ArrayList<>(List.of(adInfo));
        return template;
    }

    @Test
    public void errorsWithAFilteredKeywordAreNotLogged() throws Exception {
        // Sets the log filter switch to a JSON object holding a one-keyword list, "secret".
        TestServices.putSwitches("getLogFilterConfig",
                new JSONObject().put(StringDecoder.decode("AQMMTQc5Chha"), new JSONArray().put("secret")).toString());
        AdTemplate template = template(1, 2, "v.mp4");
        FilteredReporter.reportAdErrorIfAllowed(template, 1, "a secret token");
        FilteredReporter.reportAdError(template, 2, "another secret");
        // Both error paths drop a message that contains "secret", so nothing is logged.
        assertEquals(0, records());
        FilteredReporter.reportAdErrorIfAllowed(template, 1, "timeout");
        AdCommercialReporter.reportAdShow(template);
        ReportLogger.reportWithExtra(template, "a secret token");   // the general log is not filtered
        // Three records: the "timeout" error, the ad show and the general log entry, which still
        // contains "secret".
        assertEquals(3, records());
    }

    @Test
    public void eachMissingMaterialFieldIsReported() {
        SceneErrorReporter.reportMaterialIssues(template(1, 2, "v.mp4"));
        assertEquals(0, records());
        // Request id 0, creative id 0 and an empty video URL give one record each, three in all.
        SceneErrorReporter.reportMaterialIssues(template(0, 0, ""));   // no request id, no creative, no video URL
        assertEquals(3, records());
    }
}
