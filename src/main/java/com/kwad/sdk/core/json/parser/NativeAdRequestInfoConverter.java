/*
 * Moves the nested AdStyleControl of StatusInfo.NativeAdRequestInfo between the model and JSON by
 * delegation. parseJson creates a StatusInfo.NativeAdStyleControl and lets it parse the
 * sub-object, and toJson hands that object to JsonUtils.putJsonModel.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NativeAdRequestInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        StatusInfo.NativeAdRequestInfo nativeAdRequestInfo = (StatusInfo.NativeAdRequestInfo) jsonModel;
        if (json == null) {
            return;
        }
        // A fresh instance replaces the old one on every non-null parse. If the key is absent,
        // optJSONObject returns null and that null is passed on to parseJson.
        nativeAdRequestInfo.nativeAdStyleControl = new StatusInfo.NativeAdStyleControl();
        nativeAdRequestInfo.nativeAdStyleControl.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        StatusInfo.NativeAdRequestInfo nativeAdRequestInfo = (StatusInfo.NativeAdRequestInfo) jsonModel;
        // A given target object is extended in place; null gets a new JSONObject.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), nativeAdRequestInfo.nativeAdStyleControl);
        return result;
    }
}
