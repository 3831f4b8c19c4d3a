/*
 * Converts a NameValueInfo, which holds two strings called name and value, to and from a
 * JSONObject. parseJson and toJson only cast and delegate. The read path maps a missing entry, a
 * JSON null or the text "null" to "". The write path emits a string only when it is non-null and
 * non-empty, so defaults stay out of the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.item.model.NameValueInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link NameValueInfo} from and to JSON.
 */
public final class NameValueInfoParser implements JsonParser {
    private static void readNameValueInfo(NameValueInfo nameValueInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString yields "" when the entry is absent, and "null" when it holds a JSON null. The
        // following check folds the second case into the first.
        nameValueInfo.name = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(nameValueInfo.name)) {
            nameValueInfo.name = "";
        }
        nameValueInfo.value = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(nameValueInfo.value)) {
            nameValueInfo.value = "";
        }
    }

    private static JSONObject writeNameValueInfo(NameValueInfo nameValueInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String name = nameValueInfo.name;
        // With name "a" and value "", only name is written, and reading that object back gives
        // value "" again.
        if (name != null && !name.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), nameValueInfo.name);
        }
        String value = nameValueInfo.value;
        if (value != null && !value.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), nameValueInfo.value);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // Throws ClassCastException when given any other model type.
        readNameValueInfo((NameValueInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeNameValueInfo((NameValueInfo) jsonModel, json);
    }
}
