/*
 * Converts a b.b.g model with two strings, WA and wZ, and two ints, actionType and Vb, to and from
 * a JSONObject. readJson and writeJson cast the model and pass it to a and b, which handle the
 * fields in the same order, WA, actionType, Vb, wZ, in both directions.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ca implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.b.b.g) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.b.b.g) model, jsonObject);
    }

    private static void a(com.kwad.components.core.webview.b.b.g model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optString gives "" for a missing key and "null" for a JSON null, and the check below
        // turns the latter into "" too.
        model.WA = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.WA)) {
            model.WA = "";
        }
        // optInt returns 0 when the key is missing or its value is not a number, so an absent
        // actionType reads as 0.
        model.actionType = jsonObject.optInt(StringDecoder.decode(""));
        model.Vb = jsonObject.optInt(StringDecoder.decode(""));
        model.wZ = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.wZ)) {
            model.wZ = "";
        }
    }

    private static JSONObject b(com.kwad.components.core.webview.b.b.g model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = model.WA;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.WA);
        }
        int i = model.actionType;
        // Zero ints are omitted, since reading a missing key yields 0 again.
        if (i != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i);
        }
        int i2 = model.Vb;
        if (i2 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i2);
        }
        String str2 = model.wZ;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.wZ);
        }
        return jsonObject;
    }
}
