/*
 * A config item holding a list of strings, read from a JSON array or its stored text and stored
 * back as array text.
 */
package com.kwad.sdk.core.config.item;

import org.json.JSONArray;

import java.util.ArrayList;

/** A list-of-text config value (a JSON array). */
public class StringListConfigItem extends ConfigItem<ArrayList<String>> {
    public StringListConfigItem(String key, ArrayList<String> defaultValue) {
        super(key, defaultValue);
    }

    @Override
    protected ArrayList<String> convert(Object raw) throws Exception {
        // Stored text is parsed back into an array; text that is not an array throws.
        JSONArray array = raw instanceof JSONArray ? (JSONArray) raw : new JSONArray(raw.toString());
        ArrayList<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // optString turns each element into text.
            list.add(array.optString(i));
        }
        return list;
    }

    @Override
    public void writeTo(android.content.SharedPreferences.Editor editor) {
        if (getValue() != null) {
            editor.putString(getKey(), new JSONArray(getValue()).toString());
        }
    }
}
