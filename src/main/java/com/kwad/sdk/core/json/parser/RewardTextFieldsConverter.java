/*
 * Converts the three strings of CloseHandler.CloseParams (action, type, payload) to and from a
 * JSONObject. parseJson turns missing keys and JSON null into "", and toJson writes only non-empty
 * values, so what it writes parses back to the same strings.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.handler.CloseHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardTextFieldsConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast comes before the null check and fails for any other model type.
        CloseHandler.CloseParams closeParams = (CloseHandler.CloseParams) jsonModel;
        if (json == null) {
            return;
        }
        // optString also turns a non-string value into its text; a number 7 becomes "7".
        closeParams.action = json.optString(StringDecoder.decode(""));
        // The text "null" produced for a JSON null becomes "", as does an actual string "null".
        if (JSONObject.NULL.toString().equals(closeParams.action)) {
            closeParams.action = "";
        }
        closeParams.type = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(closeParams.type)) {
            closeParams.type = "";
        }
        closeParams.payload = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(closeParams.payload)) {
            closeParams.payload = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        CloseHandler.CloseParams closeParams = (CloseHandler.CloseParams) jsonModel;
        // The returned object is the caller's when one was given.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // A null or empty action is skipped; parsing later gives "" for it.
        if (closeParams.action != null && !closeParams.action.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), closeParams.action);
        }
        if (closeParams.type != null && !closeParams.type.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), closeParams.type);
        }
        if (closeParams.payload != null && !closeParams.payload.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), closeParams.payload);
        }
        return result;
    }
}
