/*
 * Converts a ResultInfo, which holds the strings resultText and resultCode, to and from a
 * JSONObject. parseJson and toJson cast the model and delegate to the private helpers. Each
 * field's key comes from StringDecoder.decode of a fixed literal, and the read path and write path
 * pass the same literal for the same field. Missing or JSON-null entries read as "", and null or
 * empty strings are not written.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.context.extra.AdExtraInfo.ResultInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link ResultInfo} from and to JSON.
 */
public final class ResultInfoParser implements JsonParser {
    private static void readResultInfo(ResultInfo resultInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        // The write path decodes this same literal for resultText, so the two must be changed
        // together or a written object will no longer read back.
        resultInfo.resultText = json.optString(StringDecoder.decode("EDAOQA=="));
        if (JSONObject.NULL.toString().equals(resultInfo.resultText)) {
            resultInfo.resultText = "";
        }
        // resultCode is stored as a string, so a numeric JSON value comes back as its text form.
        resultInfo.resultCode = json.optString(StringDecoder.decode("EDAAQA=="));
        if (JSONObject.NULL.toString().equals(resultInfo.resultCode)) {
            resultInfo.resultCode = "";
        }
    }

    private static JSONObject writeResultInfo(ResultInfo resultInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String resultText = resultInfo.resultText;
        // Both null and "" are omitted, so either one reads back as "".
        if (resultText != null && !resultText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("EDAOQA=="), resultInfo.resultText);
        }
        String resultCode = resultInfo.resultCode;
        if (resultCode != null && !resultCode.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode("EDAAQA=="), resultInfo.resultCode);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readResultInfo((ResultInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeResultInfo((ResultInfo) jsonModel, json);
    }
}
