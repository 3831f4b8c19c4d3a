/*
 * An outer class whose nested ReportCounts model holds two integer counts.
 */
package com.kwad.sdk.core.report;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ReportStats {
    public static class ReportCounts extends BaseJsonModel {
        public int countA;
        public int countB;
    }
}
