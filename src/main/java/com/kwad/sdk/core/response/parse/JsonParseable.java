package com.kwad.sdk.core.response.parse;

import org.json.JSONObject;

/** A model that can be filled from JSON. */
public interface JsonParseable {
    void parseJson(JSONObject json);
}
