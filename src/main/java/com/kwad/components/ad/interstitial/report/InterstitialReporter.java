/*
 * Each call builds one report record and sends it through KCLogReporter under the preload
 * category. The status field tells a start from a failure.
 */
package com.kwad.components.ad.interstitial.report;

import com.kwad.sdk.commercial.CommercialLogBuilder;
import com.kwad.sdk.commercial.KCLogReporter;
import com.kwad.sdk.core.response.model.AdTemplate;

/** Reports the interstitial ad's material preload: its start and its failure with the cause. */
public final class InterstitialReporter {
    private static final String CATEGORY = "ad_interstitial_preload";
    /**
     * One shared instance; the reporter keeps no state between calls.
     */
    private static final InterstitialReporter INSTANCE = new InterstitialReporter();

    public static InterstitialReporter getInstance() {
        return INSTANCE;
    }

    public void reportPreloadStart(AdTemplate adTemplate) {
        report(adTemplate, 1, null);
    }

    public void reportPreloadFailed(AdTemplate adTemplate, String cause) {
        report(adTemplate, 2, cause);
    }

    /**
     * Copies the template's download type and size into the record and passes the cause as a tag,
     * which is null for a start report. adTemplate must not be null.
     */
    private static void report(AdTemplate adTemplate, int status, String cause) {
        InterstitialReportInfo info = new InterstitialReportInfo();
        info.status = status;
        info.downloadType = adTemplate.downloadType;
        info.downloadSize = adTemplate.downloadSize;
        KCLogReporter.report(CommercialLogBuilder.newBuilder().setCategory(CATEGORY).setTags("cause", cause).setMessage(info));
    }
}
