/*
 * Reads and writes the integer status and error message of a StatusHandler.StatusResult; the
 * interface methods cast the JsonModel and delegate to typed helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class StatusResultParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel result, JSONObject json) {
        parseJson((StatusHandler.StatusResult) result, json);
    }

    @Override
    public final JSONObject toJson(JsonModel result, JSONObject json) {
        return toJson((StatusHandler.StatusResult) result, json);
    }

    private static void parseJson(StatusHandler.StatusResult result, JSONObject json) {
        if (json == null) {
            return;
        }
        result.status = json.optInt(StringDecoder.decode(""));
        // A JSON null error message arrives from optString as the text "null" and is reset to "".
        // A missing key already gives "".
        result.errorMsg = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(result.errorMsg)) {
            result.errorMsg = "";
        }
    }

    private static JSONObject toJson(StatusHandler.StatusResult result, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        // Status 0 and an empty message are both left out, so a default result returns the
        // passed-in or new object with neither key added.
        if (result.status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), result.status);
        }
        if ((result.errorMsg != null) && (!result.errorMsg.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), result.errorMsg);
        }
        return json;
    }
}
