/*
 * Converts the two string fields of a d.a model, aKO and aKP, to and from a JSONObject. readJson
 * and writeJson cast the model and delegate to the private a and b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class c implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((com.kwad.sdk.ranger.d.a) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((com.kwad.sdk.ranger.d.a) model, jsonObject);
    }

    /**
     * With a null JSONObject the model is left as it is. An absent key sets the field to "", and a
     * JSON null, which optString renders as "null", is also mapped to "".
     */
    private static void a(com.kwad.sdk.ranger.d.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        model.aKO = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.aKO)) {
            model.aKO = "";
        }
        model.aKP = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.aKP)) {
            model.aKP = "";
        }
    }

    private static JSONObject b(com.kwad.sdk.ranger.d.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        String str = model.aKO;
        // Null or empty strings are left out, so they read back as "".
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.aKO);
        }
        String str2 = model.aKP;
        if (str2 != null && !str2.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.aKP);
        }
        return jsonObject;
    }
}
