package com.kwad.components.ad.reward.offset;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.report.AdReportHelper;
import com.kwad.sdk.core.report.ReportParams;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

/** Sends the reward page's reports: a click as an ad click, anything else as an ad action. */
public final class RewardReportHelper {
    private RewardReportHelper() {
    }

    public static void report(boolean click, AdTemplate ad, @Nullable JSONObject adExtras, @Nullable ReportParams params) {
        if (click) {
            AdReportHelper.reportAdClick(ad, adExtras, params);
        } else {
            AdReportHelper.reportAction(ad, adExtras, params);
        }
    }
}
