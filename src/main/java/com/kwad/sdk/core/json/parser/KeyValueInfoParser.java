/*
 * Converts a KeyValueInfo, which holds two strings called key and value, to and from a JSONObject
 * through private helpers that parseJson and toJson call after a cast. Reading turns a missing
 * entry or a JSON null into "". Writing drops null and empty strings, so a model with both fields
 * empty produces an object with no entries from this parser.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.KeyValueHandler.KeyValueInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link KeyValueInfo} from and to JSON.
 */
public final class KeyValueInfoParser implements JsonParser {
    private static void readKeyValueInfo(KeyValueInfo keyValueInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // A missing entry gives "", and a JSON null gives the text "null", which the next check
        // turns into "".
        keyValueInfo.key = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(keyValueInfo.key)) {
            keyValueInfo.key = "";
        }
        keyValueInfo.value = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(keyValueInfo.value)) {
            keyValueInfo.value = "";
        }
    }

    private static JSONObject writeKeyValueInfo(KeyValueInfo keyValueInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String key = keyValueInfo.key;
        // Both null and "" are skipped, so after a round trip a null key comes back as "" and not
        // as null.
        if (key != null && !key.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), keyValueInfo.key);
        }
        String value = keyValueInfo.value;
        if (value != null && !value.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), keyValueInfo.value);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // A model that is not a KeyValueInfo makes this cast throw ClassCastException.
        readKeyValueInfo((KeyValueInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeKeyValueInfo((KeyValueInfo) jsonModel, json);
    }
}
