package com.kwad.sdk.core.response.json;

import org.json.JSONObject;

/** Base of hand-written JSON models: hooks run after a model is read from or written to JSON. */
public abstract class BaseJsonParse {
    protected void afterParseJson(JSONObject json) {
    }

    protected void afterToJson(JSONObject json) {
    }
}
