/*
 * Maps AdInfo.AdShowVideoH5Info, one int and three booleans, to and from a JSONObject, with
 * parseJson and toJson casting the model and delegating to a private reader and writer. The reader
 * uses org.json's defaults of 0 and false for missing keys. The writer skips exactly those values,
 * so an omitted key reads back as the same value that caused it to be left out.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdShowVideoH5InfoParser
        implements JsonParser {
    
    @Override
    public final void parseJson(JsonModel item, JSONObject jsonObject) {
        readShowVideoH5Info((AdInfo.AdShowVideoH5Info) item, jsonObject);
    }
    
    @Override
    public final JSONObject toJson(JsonModel item, JSONObject jsonObject) {
        return writeShowVideoH5Info((AdInfo.AdShowVideoH5Info) item, jsonObject);
    }
    
    private static void readShowVideoH5Info(AdInfo.AdShowVideoH5Info adShowVideoH5Info, JSONObject jsonObject) {
        // A null object leaves all four fields unchanged.
        if (jsonObject == null) {
            return;
        }

        adShowVideoH5Info.showPageType = jsonObject.optInt(StringDecoder.decode(""));
        adShowVideoH5Info.videoAutoLoopAtH5 = jsonObject.optBoolean(StringDecoder.decode(""));
        adShowVideoH5Info.videoMutedAtH5 = jsonObject.optBoolean(StringDecoder.decode(""));
        adShowVideoH5Info.videoClickAtH5 = jsonObject.optBoolean(StringDecoder.decode(""));
    }
    
    private static JSONObject writeShowVideoH5Info(AdInfo.AdShowVideoH5Info adShowVideoH5Info,
                                                   JSONObject jsonObject) {
        // A null target is replaced with a new JSONObject; otherwise keys are added to the
        // caller's object, which is also the return value.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        if (adShowVideoH5Info.showPageType != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.showPageType);
        }
        if (adShowVideoH5Info.videoAutoLoopAtH5) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.videoAutoLoopAtH5);
        }
        if (adShowVideoH5Info.videoMutedAtH5) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.videoMutedAtH5);
        }
        if (adShowVideoH5Info.videoClickAtH5) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adShowVideoH5Info.videoClickAtH5);
        }
        return jsonObject;
    }
}
