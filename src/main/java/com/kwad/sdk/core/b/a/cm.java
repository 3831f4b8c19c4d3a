/*
 * Converts an ak.a model holding a boolean WI, a string WJ, an int WK and a nested WebCardPayload
 * WL to and from a JSONObject. The scalar fields are written only when they differ from their read
 * defaults. WL is handed to the payload's own parseJson on read and to JsonUtils.putJson on write.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class cm implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((com.kwad.components.core.webview.jshandler.ak.a) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((com.kwad.components.core.webview.jshandler.ak.a) model, jsonObject);
    }

    private static void a(com.kwad.components.core.webview.jshandler.ak.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean reads an absent value as false, matching the writer, which only stores true.
        model.WI = jsonObject.optBoolean(StringDecoder.decode(""));
        model.WJ = jsonObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(model.WJ)) {
            model.WJ = "";
        }
        model.WK = jsonObject.optInt(StringDecoder.decode(""));
        // A new payload replaces WL on every read, even when the nested key is absent, in which
        // case optJSONObject passes null to parseJson.
        model.WL = new com.kwad.sdk.core.webview.d.b.WebCardPayload();
        model.WL.parseJson(jsonObject.optJSONObject(StringDecoder.decode("")));
    }

    private static JSONObject b(com.kwad.components.core.webview.jshandler.ak.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        boolean z = model.WI;
        if (z) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), z);
        }
        String str = model.WJ;
        if (str != null && !str.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), model.WJ);
        }
        int i = model.WK;
        if (i != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i);
        }
        // Unlike the scalar fields, WL is passed to putJson without a null or default check.
        com.kwad.sdk.utils.JsonUtils.putJson(jsonObject, StringDecoder.decode(""), model.WL);
        return jsonObject;
    }
}
