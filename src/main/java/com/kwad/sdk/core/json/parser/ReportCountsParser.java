/*
 * Converts a pair of integer report counters between a ReportCounts model and a JSONObject.
 * parseJson and toJson only cast the model and forward it to private static helpers. The reader
 * overwrites both counters; the writer adds only the non-zero ones to the given object, or to a
 * new one, and returns it.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ReportCountsParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readCounts((com.kwad.sdk.core.report.ReportStats.ReportCounts) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeCounts((com.kwad.sdk.core.report.ReportStats.ReportCounts) jsonModel, json);
    }

    private static void readCounts(com.kwad.sdk.core.report.ReportStats.ReportCounts reportCounts, JSONObject json) {
        // A null object is a no-op, so the counters keep any earlier values rather than being
        // reset to zero.
        if (json == null) {
            return;
        }
        // Absent or non-numeric values become 0, which matches what the writer leaves out.
        reportCounts.countA = json.optInt(StringDecoder.decode(""));
        reportCounts.countB = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeCounts(com.kwad.sdk.core.report.ReportStats.ReportCounts reportCounts, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Example: countA 0 and countB 3 produce an object holding just the second key, and
        // reading it back gives 0 and 3.
        if (reportCounts.countA != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), reportCounts.countA);
        }
        if (reportCounts.countB != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), reportCounts.countB);
        }
        return json;
    }
}
