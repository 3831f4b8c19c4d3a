package com.kwad.sdk.core;

import org.json.JSONObject;

/**
 * The converters of core.b.a: {@code a} reads JSON into a model, {@code b} writes the model into the given object
 * (a new one when null). They are {@link JsonParser}s, so a model's own parseJson/toJson reaches them.
 */
public interface ModelConverter extends JsonParser {
    void a(ConvertibleModel model, JSONObject json);

    JSONObject b(ConvertibleModel model, JSONObject json);

    @Override
    default void parseJson(JsonModel model, JSONObject json) {
        a((ConvertibleModel) model, json);
    }

    @Override
    default JSONObject toJson(JsonModel model, JSONObject json) {
        return b((ConvertibleModel) model, json);
    }
}
