/*
 * Maps a HybridLoadMsg to and from a JSONObject for the JsonParser interface; parseJson and toJson
 * cast the model and delegate to static helpers. Reading fills six string fields and three int
 * fields, and writing emits only the fields that hold a non-default value. Because optString and
 * optInt fall back to "" and 0 for missing keys, a field skipped on write reads back as the same
 * default.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.commercial.model.HybridLoadMsg;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class HybridLoadMsgParser implements JsonParser {
    /**
     * A null object leaves the model untouched. Fields are assigned in place, so a field whose key
     * is absent is overwritten with the default rather than kept.
     */
    private static void readHybridLoadMsg(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        hybridLoadMsg.sceneId = jSONObject.optString(StringDecoder.decode(""));
        // optString turns a JSON null into the text "null", and this check maps that text to "".
        // It also catches a real string value "null".
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.sceneId)) {
            hybridLoadMsg.sceneId = "";
        }
        hybridLoadMsg.h5Version = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.h5Version)) {
            hybridLoadMsg.h5Version = "";
        }
        // optInt gives 0 when the key is missing or the value can't be read as a number.
        hybridLoadMsg.loadType = jSONObject.optInt(StringDecoder.decode(""));
        hybridLoadMsg.state = jSONObject.optInt(StringDecoder.decode(""));
        hybridLoadMsg.interval = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.interval)) {
            hybridLoadMsg.interval = "";
        }
        hybridLoadMsg.failState = jSONObject.optInt(StringDecoder.decode(""));
        hybridLoadMsg.failReason = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.failReason)) {
            hybridLoadMsg.failReason = "";
        }
        hybridLoadMsg.url = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.url)) {
            hybridLoadMsg.url = "";
        }
        hybridLoadMsg.packageUrl = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(hybridLoadMsg.packageUrl)) {
            hybridLoadMsg.packageUrl = "";
        }
    }

    /**
     * A null target gets a new object. A given one is filled in place and returned, so keys it
     * already holds that are not written here stay.
     */
    private static JSONObject writeHybridLoadMsg(HybridLoadMsg hybridLoadMsg, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Strings are skipped when null or empty, so a message with only loadType 2 set produces
        // an object with a single key.
        if (hybridLoadMsg.sceneId != null && !hybridLoadMsg.sceneId.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.sceneId);
        }
        if (hybridLoadMsg.h5Version != null && !hybridLoadMsg.h5Version.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.h5Version);
        }
        // Ints equal to 0 are left out. A reader then gets 0 back from optInt, so the round trip
        // keeps the value.
        if (hybridLoadMsg.loadType != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.loadType);
        }
        if (hybridLoadMsg.state != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.state);
        }
        if (hybridLoadMsg.interval != null && !hybridLoadMsg.interval.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.interval);
        }
        if (hybridLoadMsg.failState != 0) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.failState);
        }
        if (hybridLoadMsg.failReason != null && !hybridLoadMsg.failReason.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.failReason);
        }
        if (hybridLoadMsg.url != null && !hybridLoadMsg.url.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.url);
        }
        // A packageUrl holding the text "null" is written as is, but it reads back as "" because
        // of the reader's null check.
        if (hybridLoadMsg.packageUrl != null && !hybridLoadMsg.packageUrl.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), hybridLoadMsg.packageUrl);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not a HybridLoadMsg.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readHybridLoadMsg((HybridLoadMsg) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeHybridLoadMsg((HybridLoadMsg) jsonModel, jSONObject);
    }
}
