/*
 * Reads and writes the one int status of StatusHandler.StatusParams. A missing value parses as 0,
 * and toJson writes the status only when it is non-zero.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.reward.handler.StatusHandler;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardStatusConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        StatusHandler.StatusParams statusParams = (StatusHandler.StatusParams) jsonModel;
        if (json == null) {
            return;
        }
        // optInt converts a numeric string such as "3" to 3 and returns 0 for anything it cannot
        // convert.
        statusParams.status = json.optInt(StringDecoder.decode(""));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        StatusHandler.StatusParams statusParams = (StatusHandler.StatusParams) jsonModel;
        // A supplied object is extended and returned, not copied.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // 0 is omitted, so a status of 0 and a missing key cannot be told apart.
        if (statusParams.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), statusParams.status);
        }
        return result;
    }
}
