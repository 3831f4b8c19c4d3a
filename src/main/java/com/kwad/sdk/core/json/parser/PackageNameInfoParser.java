/*
 * Reads and writes the single packageName field of a PackageNameInfo as JSON for the JsonParser
 * interface, through static helpers called after a cast.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PackageNameInfoParser implements JsonParser {
    /**
     * A null object leaves packageName unchanged, and a missing key sets it to "". A JSON null,
     * which optString returns as the text "null", also becomes "".
     */
    private static void readPackageNameInfo(PackageNameInfo packageNameInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        packageNameInfo.packageName = jSONObject.optString(StringDecoder
                .decode(""));
        if (JSONObject.NULL.toString().equals(packageNameInfo.packageName)) {
            packageNameInfo.packageName = "";
        }
    }

    private static JSONObject writePackageNameInfo(PackageNameInfo packageNameInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // A null or empty name writes nothing, so toJson can return an object with no keys. A
        // passed-in object comes back as the same instance.
        if (packageNameInfo.packageName != null && !packageNameInfo.packageName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), packageNameInfo.packageName);
        }
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not a PackageNameInfo.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readPackageNameInfo((PackageNameInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writePackageNameInfo((PackageNameInfo) jsonModel, jSONObject);
    }
}
