/*
 * Converts a StatusInfo to and from a JSONObject. It holds two int codes (resultCode and
 * resultType), two nested models (SplashAdInfo and NativeAdRequestInfo) and a list of
 * RequestConfigInfo. On read, the nested models and list entries are created here and each parses
 * its own sub-object. On write, the ints are skipped when they are 0, the nested models go through
 * JsonUtils.putModel, and the list goes through JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.request.model.RequestConfigInfo;
import com.kwad.sdk.core.request.model.StatusInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Reads and writes {@link StatusInfo} from and to JSON.
 */
public final class StatusInfoParser implements JsonParser {
    /**
     * On a null object, the model keeps its nested models and list as they were.
     */
    private static void readStatusInfo(StatusInfo statusInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        statusInfo.resultCode = json.optInt(StringDecoder.decode(""));
        statusInfo.resultType = json.optInt(StringDecoder.decode(""));
        // Both nested models are created before parsing, even when their key is missing, in which
        // case optJSONObject hands null to their parseJson.
        statusInfo.splashAdInfo = new StatusInfo.SplashAdInfo();
        statusInfo.splashAdInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        statusInfo.nativeAdRequestInfo = new StatusInfo.NativeAdRequestInfo();
        statusInfo.nativeAdRequestInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        // A new list replaces the old one, so a missing array gives an empty list. Entries are
        // added in array order.
        statusInfo.requestConfigs = new ArrayList();
        JSONArray array = json.optJSONArray(StringDecoder.decode(""));
        if (array != null) {
            for (int i = 0; i < array.length(); i++) {
                RequestConfigInfo requestConfigInfo = new RequestConfigInfo();
                requestConfigInfo.parseJson(array.optJSONObject(i));
                statusInfo.requestConfigs.add(requestConfigInfo);
            }
        }
    }

    private static JSONObject writeStatusInfo(StatusInfo statusInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        int resultCode = statusInfo.resultCode;
        // A resultCode of 0 is omitted and reads back as 0, the same as a missing entry.
        if (resultCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), resultCode);
        }
        int resultType = statusInfo.resultType;
        if (resultType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), resultType);
        }
        // The nested models are written through putModel, while the list is passed to putValue.
        // Neither call is guarded by a check here.
        JsonUtils.putModel(json, StringDecoder.decode(""), statusInfo.splashAdInfo);
        JsonUtils.putModel(json, StringDecoder.decode(""), statusInfo.nativeAdRequestInfo);
        JsonUtils.putValue(json, StringDecoder.decode(""), statusInfo.requestConfigs);
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readStatusInfo((StatusInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeStatusInfo((StatusInfo) jsonModel, json);
    }
}
