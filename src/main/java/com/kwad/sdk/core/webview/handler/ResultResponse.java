/*
 * Immutable result code and message that toJson writes into a reply object. parseJson does
 * nothing, so values come only from the constructor, and parsing JSON into this type has no
 * effect.
 */
package com.kwad.sdk.core.webview.handler;

import androidx.annotation.Nullable;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ResultResponse implements JsonModel {
    private final int result;
    private final String message;

    public ResultResponse(int result, String message) {
        this.result = result;
        this.message = message;
    }

    @Override
    public final void parseJson(@Nullable JSONObject json) {

    }

    @Override
    public final JSONObject toJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), result);
        JsonUtils.putValue(json, StringDecoder.decode(""), message);
        return json;
    }
}
