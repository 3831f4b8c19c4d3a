/*
 * Maps the single boolean xi of a k.g.a model to and from a JSONObject under one decoded key.
 * readJson and writeJson cast the model and delegate to a and b.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class bz implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((com.kwad.components.ad.reward.k.g.a) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((com.kwad.components.ad.reward.k.g.a) model, jsonObject);
    }

    private static void a(com.kwad.components.ad.reward.k.g.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optBoolean gives false for an absent or non-boolean value.
        model.xi = jsonObject.optBoolean(StringDecoder.decode(""));
    }

    private static JSONObject b(com.kwad.components.ad.reward.k.g.a model, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        boolean z = model.xi;
        // Only true is written, and false leaves the key out, which reads back as false.
        if (z) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), z);
        }
        return jsonObject;
    }
}
