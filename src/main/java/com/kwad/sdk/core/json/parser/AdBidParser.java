/*
 * Maps an AdBid model to and from a JSONObject through the JsonParser pair parseJson and toJson,
 * each of which casts the model and hands off to a private static helper. Reading fills every
 * field from its key, and absent keys take the org.json opt defaults. Writing emits only fields
 * that differ from those defaults, so a skipped field comes back as 0 or an empty string on the
 * next read.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class AdBidParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast throws ClassCastException if the model passed in is not an AdBid, so callers
        // must pair this parser with that model type.
        readFromJson((com.kwad.components.ad.adbit.AdBid) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.components.ad.adbit.AdBid) jsonModel, jSONObject);
    }

    /**
     * A null JSONObject leaves the model untouched rather than resetting it to defaults.
     */
    private static void readFromJson(com.kwad.components.ad.adbit.AdBid adBid, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        adBid.creativeId = jSONObject.optLong(com.luck.arrive.walkon.StringDecoder.decode(""));
        adBid.ecpm = jSONObject.optLong(com.luck.arrive.walkon.StringDecoder.decode(""));
        adBid.bidEcpm = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        adBid.winNoticeUrl = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        // optString turns a JSON null into the text "null", so this check maps it to an empty
        // string. A real string value "null" is emptied the same way.
        if (JSONObject.NULL.toString().equals(adBid.winNoticeUrl)) {
            adBid.winNoticeUrl = "";
        }
        adBid.materialId = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adBid.materialId)) {
            adBid.materialId = "";
        }
    }

    /**
     * Writes into the given object, or into a new one when it is null, and returns it. Keys this
     * method does not write are left as they were.
     */
    private static JSONObject writeToJson(com.kwad.components.ad.adbit.AdBid adBid, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Zero is treated as unset and omitted, so it reads back as 0 through optLong's default.
        if (adBid.creativeId != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), adBid.creativeId);
        }
        if (adBid.ecpm != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), adBid.ecpm);
        }
        if (adBid.bidEcpm != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), adBid.bidEcpm);
        }
        String str = adBid.winNoticeUrl;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), adBid.winNoticeUrl);
        }
        String str2 = adBid.materialId;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), adBid.materialId);
        }
        return jSONObject;
    }
}
