package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * Converter between one model class and JSON: reads the JSON's values into the model's fields, and writes the
 * fields into the given object (a new one when it is null).
 */
public interface JsonParser {
    void parseJson(JsonModel model, JSONObject json);

    JSONObject toJson(JsonModel model, JSONObject json);
}
