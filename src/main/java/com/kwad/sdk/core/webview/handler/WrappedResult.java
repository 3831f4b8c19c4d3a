/*
 * Wraps another JsonModel as a reply. toJson writes the constant result 1 next to the payload's
 * own JSON under a second key. parseJson does nothing, so instances come only from the
 * constructor.
 */
package com.kwad.sdk.core.webview.handler;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class WrappedResult implements JsonModel {
    /**
     * The same value, 1, for every instance, and it cannot be reassigned.
     */
    public final int result = 1;
    public final JsonModel payload;

    public WrappedResult(JsonModel payload) {
        this.payload = payload;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {

    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), result);
        JsonUtils.putJson(json, StringDecoder.decode(""), payload);
        return json;
    }
}
