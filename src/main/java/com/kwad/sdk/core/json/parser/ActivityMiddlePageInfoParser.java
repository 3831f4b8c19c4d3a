/*
 * Maps the single header-bar flag of an AdMatrixInfo.ActivityMiddlePageInfo to and from a
 * JSONObject. The JsonParser methods cast the generic JsonModel and delegate to typed private
 * helpers, so passing another model type throws ClassCastException. Both directions get their key
 * from the same StringDecoder.decode call.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ActivityMiddlePageInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel page, JSONObject json) {
        parseJson((AdMatrixInfo.ActivityMiddlePageInfo) page, json);
    }

    @Override
    public final JSONObject toJson(JsonModel page, JSONObject json) {
        return toJson((AdMatrixInfo.ActivityMiddlePageInfo) page, json);
    }

    private static void parseJson(AdMatrixInfo.ActivityMiddlePageInfo page, JSONObject json) {
        if (json == null) {
            return;
        }
        page.showHeaderBar = json.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject toJson(AdMatrixInfo.ActivityMiddlePageInfo page, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Only true is written. False is left out and still reads back as false, because
        // optBoolean returns false when the key is absent.
        if (page.showHeaderBar) {
            JsonUtils.putValue(json, StringDecoder.decode(""), page.showHeaderBar);
        }

        return json;
    }
}
