package com.kwad.sdk.core.config.item;

import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/** A config value that is a JSON object under its own key. */
public class c extends ConfigItem<JSONObject> {
    public c() {
        super(StringDecoder.decode(""), null);
    }

    @Override
    protected JSONObject convert(Object raw) throws Exception {
        return raw instanceof JSONObject ? (JSONObject) raw : new JSONObject(raw.toString());
    }
}
