/*
 * Maps AdInfo.AdRewardInfo to and from a JSONObject, with parseJson and toJson casting the model
 * and delegating to a private reader and writer. The reader takes two ints with explicit
 * fallbacks, one int and two booleans with org.json's 0 and false defaults, and a nested
 * CallBackStrategyInfo. The writer leaves out the zero and false values but always writes the two
 * ints with fallbacks and the nested model.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdRewardInfoParser
        implements JsonParser {
    
    @Override
    public final void parseJson(JsonModel item, JSONObject jsonObject) {
        readRewardInfo((AdInfo.AdRewardInfo) item, jsonObject);
    }
    
    @Override
    public final JSONObject toJson(JsonModel item, JSONObject jsonObject) {
        return writeRewardInfo((AdInfo.AdRewardInfo) item, jsonObject);
    }
    
    private static void readRewardInfo(AdInfo.AdRewardInfo adRewardInfo, JSONObject jsonObject) {
        // A null object leaves every field, including callBackStrategyInfo, unchanged.
        if (jsonObject == null) {
            return;
        }

        // The fallback is parsed from a decoded string on every call, even when the key is
        // present, and Integer.valueOf throws NumberFormatException if that string is not a valid
        // integer.
        adRewardInfo.skipShowTime = jsonObject.optInt(StringDecoder.decode(""), Integer.valueOf(StringDecoder.decode("")));
        adRewardInfo.rewardTime = jsonObject.optInt(StringDecoder.decode(""), Integer.valueOf(StringDecoder.decode("")));
        adRewardInfo.showLandingPage = jsonObject.optInt(StringDecoder.decode(""));
        adRewardInfo.rewardVideoEndCardSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
        adRewardInfo.recommendAggregateSwitch = jsonObject.optBoolean(StringDecoder.decode(""));
        // A fresh CallBackStrategyInfo replaces any earlier one, and when the key is absent its
        // parseJson receives null.
        adRewardInfo.callBackStrategyInfo = new AdInfo.CallBackStrategyInfo();
        adRewardInfo.callBackStrategyInfo.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }
    
    private static JSONObject writeRewardInfo(AdInfo.AdRewardInfo adRewardInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // These two are written even when zero, because leaving them out would make a later read
        // fall back to the decoded default instead of the stored value.
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.skipShowTime);
        JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.rewardTime);
        if (adRewardInfo.showLandingPage != 0) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.showLandingPage);
        }
        if (adRewardInfo.rewardVideoEndCardSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.rewardVideoEndCardSwitch);
        }
        if (adRewardInfo.recommendAggregateSwitch) {
            JsonUtils.putValue(jsonObject, StringDecoder.decode(""), adRewardInfo.recommendAggregateSwitch);
        }
        JsonUtils.putJsonModel(jsonObject, StringDecoder.decode(""), adRewardInfo.callBackStrategyInfo);
        return jsonObject;
    }
}
