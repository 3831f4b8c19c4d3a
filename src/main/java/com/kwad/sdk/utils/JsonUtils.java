package com.kwad.sdk.utils;

import com.kwad.sdk.core.JsonModel;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/** Puts values, models and lists into a JSONObject; a value JSON cannot hold is left out. */
public class JsonUtils {

    public static void putValue(JSONObject json, String key, int value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, long value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, boolean value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, double value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, String value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, JSONObject value) {
        put(json, key, value);
    }

    public static void putValue(JSONObject json, String key, JSONArray value) {
        put(json, key, value);
    }

    /** A list becomes a JSON array, a model element its toJson(); a null or empty list is not written. */
    public static void putValue(JSONObject json, String key, List<?> list) {
        if (list == null || list.isEmpty()) {
            return;
        }
        JSONArray array = new JSONArray();
        for (Object item : list) {
            array.put(item instanceof JsonModel ? ((JsonModel) item).toJson() : item);
        }
        put(json, key, array);
    }

    public static void putModel(JSONObject json, String key, JsonModel model) {
        if (model != null) {
            put(json, key, model.toJson());
        }
    }

    public static void putJsonModel(JSONObject json, String key, JsonModel model) {
        putModel(json, key, model);
    }

    public static void putJson(JSONObject json, String key, JsonModel model) {
        putModel(json, key, model);
    }

    /** The model the factory makes, read from the JSON text; null for empty or bad text. */
    @SuppressWarnings("unchecked")
    public static <T extends JsonModel> T parseJson(String text, com.kwad.sdk.core.JsonModelFactory factory) {
        if (text == null || text.isEmpty()) {
            return null;
        }
        try {
            T model = (T) factory.createModel();
            model.parseJson(new JSONObject(text));
            return model;
        } catch (Exception e) {
            return null;
        }
    }

    private static void put(JSONObject json, String key, Object value) {
        try {
            json.put(key, value);
        } catch (JSONException ignored) {
            // NaN and infinite numbers have no JSON form
        }
    }
}
