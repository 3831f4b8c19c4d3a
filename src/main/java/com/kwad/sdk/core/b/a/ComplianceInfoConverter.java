/*
 * Converts AdInfo.ComplianceInfo to and from JSON: four int fields, each under a key produced by
 * StringDecoder.decode. Writing fills the given object, or a new one, and leaves out every field
 * that is 0. Reading a missing key gives 0, so a round trip keeps all values.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.response.model.AdInfo;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class ComplianceInfoConverter implements ModelConverter {
    @Override
    public final void readJson(ConvertibleModel model, JSONObject jsonObject) {
        a((AdInfo.ComplianceInfo) model, jsonObject);
    }

    @Override
    public final JSONObject writeJson(ConvertibleModel model, JSONObject jsonObject) {
        return b((AdInfo.ComplianceInfo) model, jsonObject);
    }

    /**
     * Null JSON leaves every field of the model as it was instead of resetting it.
     */
    private static void a(AdInfo.ComplianceInfo complianceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value and parses numeric strings, so "3"
        // reads as 3.
        complianceInfo.materialJumpType = jsonObject.optInt(StringDecoder.decode(""));
        complianceInfo.actionBarType = jsonObject.optInt(StringDecoder.decode(""));
        complianceInfo.describeBarType = jsonObject.optInt(StringDecoder.decode(""));
        complianceInfo.titleBarTextSwitch = jsonObject.optInt(StringDecoder.decode(""));
    }

    private static JSONObject b(AdInfo.ComplianceInfo complianceInfo, JSONObject jsonObject) {
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Example: materialJumpType 0 writes no key. actionBarType 2 is written as 2, and reads
        // back as 2.
        int i = complianceInfo.materialJumpType;
        if (i != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i);
        }
        int i2 = complianceInfo.actionBarType;
        if (i2 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i2);
        }
        int i3 = complianceInfo.describeBarType;
        if (i3 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i3);
        }
        int i4 = complianceInfo.titleBarTextSwitch;
        if (i4 != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonObject, StringDecoder.decode(""), i4);
        }
        return jsonObject;
    }
}
