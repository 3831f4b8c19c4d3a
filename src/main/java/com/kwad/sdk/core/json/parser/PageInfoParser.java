/*
 * Converts the integer page type of a PageInfo to and from JSON; the interface methods cast the
 * JsonModel and delegate to typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.PageInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PageInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel page, JSONObject json) {
        parseJson((PageInfo) page, json);
    }

    @Override
    public final JSONObject toJson(JsonModel page, JSONObject json) {
        return toJson((PageInfo) page, json);
    }

    private static void parseJson(PageInfo page, JSONObject json) {
        if (json == null) {
            return;
        }
        // optInt gives 0 when the key is missing or its value cannot be read as a number.
        page.pageType = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject toJson(PageInfo page, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Zero is skipped. This round-trips, because a missing key parses back to 0.
        if (page.pageType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), page.pageType);
        }

        return json;
    }
}
