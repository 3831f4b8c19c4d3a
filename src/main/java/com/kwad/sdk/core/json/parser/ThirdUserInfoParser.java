/*
 * Serializes a ThirdUserInfo model to and from JSON for the JsonParser interface: parseJson and
 * toJson cast the model and delegate to readFromJson and writeToJson. The model has three string
 * fields and two int fields. Reading uses opt getters so absent keys become "" or 0, and writing
 * omits those same defaults, so a written object reads back to the same values.
 */
package com.kwad.sdk.core.json.parser;

import org.json.JSONObject;

public final class ThirdUserInfoParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        // The cast ties this parser to ThirdUserInfo; a different model type throws
        // ClassCastException.
        readFromJson((com.kwad.sdk.core.request.model.ThirdUserInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(com.kwad.sdk.core.JsonModel jsonModel, JSONObject jSONObject) {
        return writeToJson((com.kwad.sdk.core.request.model.ThirdUserInfo) jsonModel, jSONObject);
    }

    private static void readFromJson(com.kwad.sdk.core.request.model.ThirdUserInfo thirdUserInfo, JSONObject jSONObject) {
        // A null JSONObject returns early and leaves every field as it was.
        if (jSONObject == null) {
            return;
        }
        thirdUserInfo.thirdUserId = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        // The text "null" that optString yields for a JSON null is replaced with an empty string,
        // matching an absent key.
        if (JSONObject.NULL.toString().equals(thirdUserInfo.thirdUserId)) {
            thirdUserInfo.thirdUserId = "";
        }
        thirdUserInfo.thirdUserName = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(thirdUserInfo.thirdUserName)) {
            thirdUserInfo.thirdUserName = "";
        }
        // thirdAge and thirdGender default to 0 when missing or not convertible. The writer also
        // treats 0 as unset.
        thirdUserInfo.thirdAge = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        thirdUserInfo.thirdGender = jSONObject.optInt(com.luck.arrive.walkon.StringDecoder.decode(""));
        thirdUserInfo.thirdInterest = jSONObject.optString(com.luck.arrive.walkon.StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(thirdUserInfo.thirdInterest)) {
            thirdUserInfo.thirdInterest = "";
        }
    }

    /**
     * Returns the object it was given, changed in place, or a new one when given null.
     */
    private static JSONObject writeToJson(com.kwad.sdk.core.request.model.ThirdUserInfo thirdUserInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        String str = thirdUserInfo.thirdUserId;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), thirdUserInfo.thirdUserId);
        }
        String str2 = thirdUserInfo.thirdUserName;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), thirdUserInfo.thirdUserName);
        }
        // A zero age or gender is not written, and reading the result gives 0 again through
        // optInt. Example: age 25 and gender 0 yield only the age key.
        if (thirdUserInfo.thirdAge != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), thirdUserInfo.thirdAge);
        }
        if (thirdUserInfo.thirdGender != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), thirdUserInfo.thirdGender);
        }
        String str3 = thirdUserInfo.thirdInterest;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jSONObject, com.luck.arrive.walkon.StringDecoder.decode(""), thirdUserInfo.thirdInterest);
        }
        return jSONObject;
    }
}
