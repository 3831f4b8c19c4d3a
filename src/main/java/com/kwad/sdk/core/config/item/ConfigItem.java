package com.kwad.sdk.core.config.item;

import android.content.SharedPreferences;

import com.kwad.sdk.core.config.ConfigManager;

import org.json.JSONObject;

/**
 * One remote config value with its key and default. It registers itself with {@link ConfigManager},
 * takes its value from the server's JSON and keeps it in the config preferences as text.
 */
public abstract class ConfigItem<T> {
    private final String key;
    private final T defaultValue;
    private volatile T value;

    protected ConfigItem(String key, T defaultValue) {
        this.key = key;
        this.defaultValue = defaultValue;
        this.value = defaultValue;
        ConfigManager.register(this);
    }

    /** The value for a JSON value or its stored text. */
    protected abstract T convert(Object raw) throws Exception;

    public String getKey() {
        return key;
    }

    public T getValue() {
        return value;
    }

    public T getDefaultValue() {
        return defaultValue;
    }

    public void setValue(T value) {
        this.value = value;
    }

    public void apply(JSONObject json) {
        Object raw = json == null ? null : json.opt(key);
        if (raw != null && raw != JSONObject.NULL) {
            try {
                value = convert(raw);
            } catch (Exception ignored) {
                value = defaultValue;
            }
        }
    }

    public void writeTo(SharedPreferences.Editor editor) {
        if (value != null) {
            editor.putString(key, String.valueOf(value));
        }
    }

    public void readFrom(SharedPreferences prefs) throws Exception {
        String text = prefs.getString(key, null);
        if (text != null) {
            value = convert(text);
        }
    }
}
