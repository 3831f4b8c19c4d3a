/*
 * Converts a single live message item, a user name and its content, to and from JSON through
 * static helpers behind the JsonParser methods. Both fields are strings handled the same way: a
 * JSON null is read as empty, and a null or empty value is omitted on write.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class LiveMessageItemJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseItem((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonItem((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo) model, json);
    }

    private static void parseItem(
            WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo target, JSONObject json) {
        if (json == null) {
            return;
        }
        // optString returns the text "null" for a JSON null and an empty string for a missing key.
        // After this check both cases leave the field empty.
        target.userName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(target.userName)) {
            target.userName = "";
        }
        target.content = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(target.content)) {
            target.content = "";
        }
    }

    private static JSONObject toJsonItem(
            WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo target, JSONObject json) {
        // A null json argument makes this build a new object; otherwise the fields are added to
        // the caller's object and that same object is returned.
        if (json == null) {
            json = new JSONObject();
        }
        // Skipping empty values keeps the output free of keys that would only read back as empty
        // anyway.
        if (target.userName != null && !target.userName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.userName);
        }
        if (target.content != null && !target.content.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), target.content);
        }
        return json;
    }
}
