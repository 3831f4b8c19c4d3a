package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * The converters of core.b.a: {@code readJson} reads JSON into a model, {@code writeJson} writes the model into the
 * given object (a new one when null). They are {@link JsonParser}s, so a model's own parseJson/toJson reaches them.
 */
public interface ModelConverter extends JsonParser {
    void readJson(ConvertibleModel model, JSONObject json);

    JSONObject writeJson(ConvertibleModel model, JSONObject json);

    @Override
    default void parseJson(JsonModel model, JSONObject json) {
        readJson((ConvertibleModel) model, json);
    }

    @Override
    default JSONObject toJson(JsonModel model, JSONObject json) {
        return writeJson((ConvertibleModel) model, json);
    }
}
