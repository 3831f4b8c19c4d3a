/*
 * Maps the single boolean of a FlagInfo to and from a JSONObject through the JsonParser interface,
 * whose methods cast the model before delegating. The key comes from StringDecoder.decode.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.bridge.model.FlagInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class FlagInfoJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fillFromJson((FlagInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((FlagInfo) model, json);
    }

    private static void fillFromJson(FlagInfo flagInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optBoolean gives false for a missing key. org.json also accepts the strings true and
        // false, ignoring case.
        flagInfo.enabled = json.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject toJson(FlagInfo flagInfo, JSONObject json) {
        JSONObject result = json == null ? new JSONObject() : json;
        boolean enabled = flagInfo.enabled;
        // Only true is written, so false leaves no key and reads back as false.
        if (enabled) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), enabled);
        }
        return result;
    }
}
