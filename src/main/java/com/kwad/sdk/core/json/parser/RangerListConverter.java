/*
 * Converts RangerListInfo between JSON and its integer code plus a list of RangerItemInfo entries.
 * Each array element becomes a new RangerItemInfo through that class's own parseJson, kept in
 * array order. The JsonParser methods cast the model and delegate to the private static pair.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.ranger.list.model.RangerItemInfo;
import com.kwad.sdk.ranger.list.model.RangerListInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class RangerListConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((RangerListInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((RangerListInfo) model, json);
    }

    private static void fromJson(RangerListInfo rangerListInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        rangerListInfo.code = json.optInt(StringDecoder.decode(""));
        // Created fresh on every parse, so a missing or non-array key gives an empty list and
        // discards earlier entries.
        rangerListInfo.list = new ArrayList();
        JSONArray listArray = json.optJSONArray(StringDecoder.decode(""));
        if (listArray != null) {
            for (int i = 0; i < listArray.length(); i++) {
                RangerItemInfo rangerItemInfo = new RangerItemInfo();
                // A non-object element reaches parseJson as null and still produces an entry in
                // the list.
                rangerItemInfo.parseJson(listArray.optJSONObject(i));
                rangerListInfo.list.add(rangerItemInfo);
            }
        }
    }

    private static JSONObject toJson(RangerListInfo rangerListInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // A zero code is left out; on reading, optInt returns 0 for the missing key, so the value
        // survives the round trip.
        if (rangerListInfo.code != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), rangerListInfo.code);
        }
        // The list is always written, whatever its size.
        JsonUtils.putValue(json, StringDecoder.decode(""), rangerListInfo.list);
        return json;
    }
}
