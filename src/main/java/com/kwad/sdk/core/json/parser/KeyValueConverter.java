/*
 * Serializes a KeyValueItem, made of one string key and one int value, to and from JSON. Reading
 * overwrites both fields using "" and 0 as defaults, and writing leaves out whichever field holds
 * its default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.data.model.KeyValueItem;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class KeyValueConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel obj, JSONObject json) {
        // The cast throws ClassCastException if obj is not a KeyValueItem.
        fillFields((KeyValueItem) obj, json);
    }

    @Override
    public final JSONObject toJson(JsonModel obj, JSONObject json) {
        return writeFields((KeyValueItem) obj, json);
    }

    private static void fillFields(KeyValueItem keyValueItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // A missing key gives "", and an explicit JSON null gives the text "null", which the next
        // check also maps to "".
        keyValueItem.key = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(keyValueItem.key)) {
            keyValueItem.key = "";
        }
        keyValueItem.value = jSONObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject writeFields(KeyValueItem keyValueItem, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // An item whose key is "" or null and whose value is 0 produces an empty JSON object, and
        // parsing that object yields "" and 0 again.
        if (keyValueItem.key != null && !keyValueItem.key.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), keyValueItem.key);
        }
        if (keyValueItem.value != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), keyValueItem.value);
        }
        return jSONObject;
    }
}
