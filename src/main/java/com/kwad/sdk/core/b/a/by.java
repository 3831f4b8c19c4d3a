/*
 * Converts an i_2.c model to and from a JSONObject, with one key per field: an int style, a title
 * and eight more strings. readJson and writeJson cast the generic model and hand it to the private
 * a and b, which hold the field mapping. Reading fills every field from its decoded key and uses
 * defaults for absent values. Writing skips fields that still hold those defaults, so a default
 * value and a missing key mean the same thing.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.components.ad.reward.i_2;
import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class by implements ModelConverter {
    /**
     * Throws ClassCastException if the model is not an i_2.c, because the cast is the only type
     * check.
     */
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((i_2.c) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((i_2.c) model, jsonObject);
    }

    /**
     * A null JSONObject leaves the model untouched rather than resetting it. Otherwise every field
     * is overwritten, even when its key is absent.
     */
    private static void a(i_2.c model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt yields 0 for an absent or non-numeric value, so a missing key reads as style 0.
        model.style = jsonObject.optInt(StringDecoder.decode(""));
        model.title = jsonObject.optString(StringDecoder.decode(""));
        // optString returns the text "null" when the stored value is JSON null, and this check
        // maps it to "". A literal "null" string is treated the same way, and each string field
        // below repeats the check.
        if (JSONObject.NULL.toString().equals(model.title)) {
            model.title = "";
        }
        model.pR = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pR)) {
            model.pR = "";
        }
        model.pS = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pS)) {
            model.pS = "";
        }
        model.pT = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pT)) {
            model.pT = "";
        }
        model.pU = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pU)) {
            model.pU = "";
        }
        model.pV = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pV)) {
            model.pV = "";
        }
        model.pW = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pW)) {
            model.pW = "";
        }
        model.pX = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pX)) {
            model.pX = "";
        }
        model.pY = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.pY)) {
            model.pY = "";
        }
    }

    /**
     * A null JSONObject gets a fresh one. Otherwise keys are added to the caller's object, which
     * is also returned.
     */
    private static JSONObject b(i_2.c model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        int i = model.style;
        // A style of 0 is skipped, so it reads back as 0 either way. For example, style 3 is
        // written, while style 0 leaves the key out.
        if (i != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i);
        }
        String str = model.title;
        // Null and empty strings are omitted, matching what reading gives for a missing key. The
        // nine string fields below follow the same rule.
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.title);
        }
        String str2 = model.pR;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pR);
        }
        String str3 = model.pS;
        if (str3 != null && !str3.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pS);
        }
        String str4 = model.pT;
        if (str4 != null && !str4.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pT);
        }
        String str5 = model.pU;
        if (str5 != null && !str5.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pU);
        }
        String str6 = model.pV;
        if (str6 != null && !str6.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pV);
        }
        String str7 = model.pW;
        if (str7 != null && !str7.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pW);
        }
        String str8 = model.pX;
        if (str8 != null && !str8.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pX);
        }
        String str9 = model.pY;
        if (str9 != null && !str9.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.pY);
        }
        return jsonObject;
    }
}
