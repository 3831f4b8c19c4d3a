// Stand-in for the embedded ad SDK's action-report queue: the ad server that receives the records can't be had, so
// each record is written to the SDK's log.
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.log.Logger;

public final class ActionReportQueue {
    private static final String TAG = "ReportAction";

    private ActionReportQueue() {
    }

    public static void a(ReportAction record) {
        Logger.d(TAG, "action " + record.actionType + " " + record.avv);
    }
}
