package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import org.json.JSONObject;

/** The JSON helpers under the name the core.b.a converters use: {@link JsonUtils}, and {@code a} puts a nested model. */
public final class t extends JsonUtils {
    private t() {
    }

    public static void a(JSONObject json, String key, JsonModel model) {
        putJson(json, key, model);
    }
}
