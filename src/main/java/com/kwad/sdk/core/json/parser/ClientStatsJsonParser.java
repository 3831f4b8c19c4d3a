/*
 * Copies a ClientStats event record, an int type plus two long timings, to and from a JSONObject
 * whose key names come from StringDecoder.decode. Fields equal to 0 are left out when writing and
 * read back as 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.stats.ClientStats;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ClientStatsJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((ClientStats) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((ClientStats) jsonModel, json);
    }

    private static void readFields(ClientStats clientStats, JSONObject json) {
        if (json != null) {
            clientStats.eventType = json.optInt(StringDecoder.decode(""));
            // The two timings are read with optLong so they keep their full 64-bit range, while
            // eventType uses optInt.
            clientStats.startTime = json.optLong(StringDecoder.decode(""));
            clientStats.costTime = json.optLong(StringDecoder.decode(""));
        }
    }

    private static JSONObject writeFields(ClientStats clientStats, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each field is written only when non-zero, so an all-zero ClientStats serializes to an
        // empty object.
        if (clientStats.eventType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), clientStats.eventType);
        }
        if (clientStats.startTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), clientStats.startTime);
        }
        if (clientStats.costTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), clientStats.costTime);
        }
        return json;
    }
}
