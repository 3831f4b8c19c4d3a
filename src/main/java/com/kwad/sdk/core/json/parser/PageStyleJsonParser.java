/*
 * Converts a page style model to and from JSON. parseJson and toJson cast the generic model and
 * hand it to private helpers that read or write two ints, the ad style and the page type, under
 * keys decoded by StringDecoder.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.page.style.PageStyle;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PageStyleJsonParser implements JsonParser {
    private static void readFromJson(PageStyle pageStyle, JSONObject json) {
        if (json == null) {
            return;
        }
        pageStyle.adStyle = json.optInt(StringDecoder.decode(""));
        pageStyle.pageType = json.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeToJson(PageStyle pageStyle, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero is omitted, and optInt reads an absent key back as 0. An unset style therefore
        // keeps the same value across a write and a read.
        if (pageStyle.adStyle != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), pageStyle.adStyle);
        }
        if (pageStyle.pageType != 0) {
            JsonHelper.putValue(json, StringDecoder.decode(""), pageStyle.pageType);
        }
        return json;
    }

    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        readFromJson((PageStyle) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return writeToJson((PageStyle) model, json);
    }
}
