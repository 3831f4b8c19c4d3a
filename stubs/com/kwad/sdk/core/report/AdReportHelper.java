// Stand-in for the embedded ad SDK's ad-action reports: the ad server that receives them can't be had, so each
// report is written to the SDK's log.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.log.Logger;
import com.kwad.sdk.core.response.model.AdTemplate;

import org.json.JSONObject;

public final class AdReportHelper {
    private static final String TAG = "AdReportHelper";

    private AdReportHelper() {
    }

    private static String of(AdTemplate template) {
        return template == null ? "-" : template.posId + "/" + template.llsid + "/" + template.getUniqueId();
    }

    public static void reportRewardVerify(AdTemplate template, boolean neoScan) {
        Logger.d(TAG, "reward verified " + of(template) + " neoScan=" + neoScan);
    }

    public static void reportSuccess(AdTemplate template, String url, int type, ReportInfo.ClientParams params) {
        Logger.d(TAG, "success " + type + " " + of(template) + " " + url);
    }

    public static void reportFailure(AdTemplate template, String url, int type, ReportInfo.ClientParams params) {
        Logger.d(TAG, "failure " + type + " " + of(template) + " " + url);
    }

    public static void reportInstallTipsEvent(AdTemplate template, int event) {
        Logger.d(TAG, "install tips " + event + " " + of(template));
    }

    public static void reportLaunchTipsEvent(AdTemplate template, int event) {
        Logger.d(TAG, "launch tips " + event + " " + of(template));
    }

    public static void reportInstallStatus(AdTemplate template, int status) {
        Logger.d(TAG, "install status " + status + " " + of(template));
    }

    public static void reportAppLaunched(AdTemplate template) {
        Logger.d(TAG, "app launched " + of(template));
    }

    public static void reportAdAction(AdTemplate template, int actionType, JSONObject adExtras) {
        Logger.d(TAG, "action " + actionType + " " + of(template) + " extras=" + adExtras);
    }

    public static void reportAction(AdTemplate template, JSONObject adExtras, ReportParams params) {
        Logger.d(TAG, "action " + of(template) + " " + params + " extras=" + adExtras);
    }

    public static void reportAdClick(AdTemplate template, JSONObject adExtras, ReportParams params) {
        Logger.d(TAG, "click " + of(template) + " " + params + " extras=" + adExtras);
    }
}
