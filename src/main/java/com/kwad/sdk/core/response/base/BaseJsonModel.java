package com.kwad.sdk.core.response.base;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.json.parser.JsonParsers;

import org.json.JSONObject;

/**
 * Base of the SDK's JSON models: parseJson and toJson go through the converter(s) that
 * {@link JsonParsers} names for the model's class.
 */
public abstract class BaseJsonModel implements com.kwad.sdk.core.JsonModel, JsonParseable,
        com.kwad.sdk.core.response.parse.JsonParseable {

    @Override
    public void parseJson(@Nullable JSONObject json) {
        for (JsonParser parser : JsonParsers.forModel(getClass())) {
            parser.parseJson(this, json);
        }
        afterParseJson(json);
    }

    public void afterParseJson(@Nullable JSONObject json) {
    }

    @Override
    public JSONObject toJson() {
        JSONObject json = new JSONObject();
        for (JsonParser parser : JsonParsers.forModel(getClass())) {
            parser.toJson(this, json);
        }
        return json;
    }
}
