/*
 * Reads and writes the reward video interaction info model as JSON behind the model converter
 * interface: readJson and writeJson cast the model and hand on to a and b, which copy each field
 * under its key. A null object leaves the model unchanged on read and is replaced by a new one on
 * write.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.AdMatrixInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class RewardVideoInteractInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject json) {
        a((AdMatrixInfo.RewardVideoInteractInfo) model, json);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject json) {
        return b((AdMatrixInfo.RewardVideoInteractInfo) model, json);
    }

    /**
     * Overwrites each field it reads, so values from an earlier read are lost; a missing string
     * key gives an empty string.
     */
    private static void a(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json) {
        if (json != null) {
            rewardVideoInteractInfo.templateId = json.optString(StringDecoder.decode(""));
            // A JSON null read as text comes back as the word null, so that word becomes an empty
            // string; a real value spelled that way is emptied too.
            if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.templateId)) {
                rewardVideoInteractInfo.templateId = "";
            }
            // The fallback used when the key is missing or not a number is parsed from decoded
            // text on every call.
            rewardVideoInteractInfo.showTime = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoInteractInfo.duration = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoInteractInfo.rewardTime = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoInteractInfo.intervalShow = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            rewardVideoInteractInfo.dayMaxLimit = json.optInt(StringDecoder.decode(""), new Integer(StringDecoder.decode("")).intValue());
            // No fallback here, so a missing style reads as 0, the one value b leaves out.
            rewardVideoInteractInfo.style = json.optInt(StringDecoder.decode(""));
            rewardVideoInteractInfo.successfulMsg = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.successfulMsg)) {
                rewardVideoInteractInfo.successfulMsg = "";
            }
            rewardVideoInteractInfo.errorMsg = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(rewardVideoInteractInfo.errorMsg)) {
                rewardVideoInteractInfo.errorMsg = "";
            }
            // A fresh StyleInfo replaces any earlier one before its nested object is parsed.
            rewardVideoInteractInfo.styleInfo = new AdMatrixInfo.StyleInfo();
            rewardVideoInteractInfo.styleInfo.parseJson(json.optJSONObject(StringDecoder.decode("")));
        }
    }

    /**
     * Fills the given object, or a new one when it is null, and returns whichever it filled.
     */
    private static JSONObject b(AdMatrixInfo.RewardVideoInteractInfo rewardVideoInteractInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String templateId = rewardVideoInteractInfo.templateId;
        // Only a non-empty template id is written; null and empty both leave the key out, and a
        // later read gives an empty string for either.
        if (!(templateId == null || templateId.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.templateId);
        }
        // These five ints are always written, zero included.
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.showTime);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.duration);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.rewardTime);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.intervalShow);
        com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.dayMaxLimit);
        if (rewardVideoInteractInfo.style != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.style);
        }
        String successfulMsg = rewardVideoInteractInfo.successfulMsg;
        if (!(successfulMsg == null || successfulMsg.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.successfulMsg);
        }
        String errorMsg = rewardVideoInteractInfo.errorMsg;
        if (!(errorMsg == null || errorMsg.equals(""))) {
            com.kwad.sdk.utils.JsonUtils.putValue(json, StringDecoder.decode(""), rewardVideoInteractInfo.errorMsg);
        }
        com.kwad.sdk.utils.JsonUtils.putJson(json, StringDecoder.decode(""), rewardVideoInteractInfo.styleInfo);
        return json;
    }
}
