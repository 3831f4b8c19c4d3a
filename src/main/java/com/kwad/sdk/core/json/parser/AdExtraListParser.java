/*
 * Converts the string list and result list of an ad extra info to and from JSON, through static
 * helpers that parseJson and toJson call after casting the model. Reading replaces both lists with
 * new ones, fills them from the JSON arrays in order, and does nothing when the object is null.
 * Writing always puts both lists.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.ad.extra.AdExtraInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.base.JsonParseable;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes the string list and result list of an ad extra info as JSON.
 */
public final class AdExtraListParser implements JsonParser {
    @Override
    public final void parseJson(final JsonModel model, final JSONObject json) {
        readExtraList((AdExtraInfo) model, json);
    }

    @Override
    public final JSONObject toJson(final JsonModel model, final JSONObject json) {
        return writeExtraList((AdExtraInfo) model, json);
    }

    private static void readExtraList(AdExtraInfo adExtraInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        adExtraInfo.stringList = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode("ADAOQB8="));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                // Each element is expected to be a JSON string; opt returns the raw element, and a
                // number or object fails this cast with ClassCastException.
                adExtraInfo.stringList.add((String)array.opt(i));
            }
        }

        adExtraInfo.resultList = new ArrayList();
        JSONArray results = json.optJSONArray(StringDecoder.decode("EDAOQB8="));
        if (results != null) {
            // A ResultInfo is added for every index, and the null from optJSONObject is passed on
            // for a non-object element.
            for (int i = 0; i < results.length(); i++) {
                JsonParseable result = new AdExtraInfo.ResultInfo();
                result.parseJson(results.optJSONObject(i));
                adExtraInfo.resultList.add((AdExtraInfo.ResultInfo)result);
            }
        }
    }

    private static JSONObject writeExtraList(AdExtraInfo adExtraInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }

        JsonHelper.putValue(json, StringDecoder.decode("ADAOQB8="), adExtraInfo.stringList);
        JsonHelper.putValue(json, StringDecoder.decode("EDAOQB8="), adExtraInfo.resultList);
        return json;
    }
}
