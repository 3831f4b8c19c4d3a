/*
 * Converts a SplashWebMonitorInfo to and from a JSONObject. Its fields are three strings (event,
 * url and sceneId), two ints (status and timeType) and a long (durationMs). parseJson and toJson
 * cast the model and delegate to the private helpers. Reading gives "" for missing or JSON-null
 * strings and 0 for missing numbers. Writing skips empty strings and zero numbers, so every
 * default is absent from the output and reads back unchanged.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.monitor.SplashWebMonitorInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link SplashWebMonitorInfo} from and to JSON.
 */
public final class SplashWebMonitorInfoParser implements JsonParser {
    /**
     * Returns early on a null object, so none of the six fields is reset.
     */
    private static void readSplashWebMonitorInfo(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        splashWebMonitorInfo.event = json.optString(StringDecoder.decode(""));
        // optString yields the text "null" for JSON null; treat it as empty
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.event)) {
            splashWebMonitorInfo.event = "";
        }
        // A missing or non-numeric status reads as 0, which the write path treats as absent.
        splashWebMonitorInfo.status = json.optInt(StringDecoder.decode(""));
        splashWebMonitorInfo.url = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.url)) {
            splashWebMonitorInfo.url = "";
        }
        splashWebMonitorInfo.sceneId = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(splashWebMonitorInfo.sceneId)) {
            splashWebMonitorInfo.sceneId = "";
        }
        // durationMs is read as a long, so values beyond the int range are kept in full.
        splashWebMonitorInfo.durationMs = json.optLong(StringDecoder.decode(""));
        splashWebMonitorInfo.timeType = json.optInt(StringDecoder.decode(""));
    }

    /**
     * For example, event "load", status 0 and durationMs 120 produce an object with only the event
     * and durationMs entries. Reading it back gives status 0 and url "".
     */
    private static JSONObject writeSplashWebMonitorInfo(SplashWebMonitorInfo splashWebMonitorInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String event = splashWebMonitorInfo.event;
        if (event != null && !event.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashWebMonitorInfo.event);
        }
        int status = splashWebMonitorInfo.status;
        // A real status of 0 cannot be told apart from a missing status, because both are left out
        // here and both read as 0.
        if (status != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), status);
        }
        String url = splashWebMonitorInfo.url;
        if (url != null && !url.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashWebMonitorInfo.url);
        }
        String sceneId = splashWebMonitorInfo.sceneId;
        if (sceneId != null && !sceneId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), splashWebMonitorInfo.sceneId);
        }
        long durationMs = splashWebMonitorInfo.durationMs;
        if (durationMs != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), durationMs);
        }
        int timeType = splashWebMonitorInfo.timeType;
        // timeType follows the same zero-skipping rule as status.
        if (timeType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), timeType);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readSplashWebMonitorInfo((SplashWebMonitorInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeSplashWebMonitorInfo((SplashWebMonitorInfo) jsonModel, json);
    }
}
