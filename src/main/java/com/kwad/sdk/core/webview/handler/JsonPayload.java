/*
 * Carries three string fields, scene, data and tag, between JSON and Java. parseJson reads them
 * and toJson writes them back under keys taken from StringDecoder. A round trip keeps the values
 * only while the two methods use matching keys.
 */
package com.kwad.sdk.core.webview.handler;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class JsonPayload implements JsonModel {
    public String scene;
    public String data;
    public String tag;

    @Override
    public final void parseJson(@Nullable JSONObject json) {
        // A null object leaves all three fields unchanged instead of clearing them.
        if (json == null) {
            return;
        }
        // optString gives an empty string for a missing key, so absent keys become "" rather than
        // null.
        this.scene = json.optString(StringDecoder.decode(""));
        this.data = json.optString(StringDecoder.decode(""));
        this.tag = json.optString(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), this.scene);
        JsonUtils.putValue(json, StringDecoder.decode(""), this.data);
        JsonUtils.putValue(json, StringDecoder.decode(""), this.tag);
        return json;
    }
}
