/*
 * Converts AdLiveMessageInfoList, a list of live message items, to and from JSON. Reading walks
 * one array under a decoded key and lets each new item parse its own entry. Writing hands the
 * whole list to JsonUtils.putValue under that key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveMessageListener;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class LiveMessageListJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        parseList((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJsonList((WebCardRegisterLiveMessageListener.AdLiveMessageInfoList) model, json);
    }

    private static void parseList(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList target, JSONObject json) {
        if (json == null) {
            return;
        }
        // The list is rebuilt on each parse with non-null json, so no items carry over. An absent
        // or non-array value leaves it empty rather than null.
        target.adLiveMessageInfos = new ArrayList<>();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo item =
                        new WebCardRegisterLiveMessageListener.AdLiveMessageInfoList.AdLiveMessageItemInfo();
                // A non-object entry reaches parseJson as null, yet an item is still appended when
                // parseJson returns. The list length therefore matches the array length.
                item.parseJson(array.optJSONObject(i));
                target.adLiveMessageInfos.add(item);
            }
        }
    }

    private static JSONObject toJsonList(WebCardRegisterLiveMessageListener.AdLiveMessageInfoList target,
                                         JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // The list is written as it stands, with no check for null or empty, unlike the per-item
        // string fields.
        JsonUtils.putValue(json, StringDecoder.decode(""), target.adLiveMessageInfos);
        return json;
    }
}
