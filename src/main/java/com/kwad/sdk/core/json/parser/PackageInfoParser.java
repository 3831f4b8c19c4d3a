/*
 * Converts a PackageNameInfo, whose single field is packageName, to and from a JSONObject.
 * parseJson and toJson cast the model and call the private read and write helpers. An absent entry
 * or a JSON null reads as "", and an empty or null packageName is not written, so both states
 * round-trip to "".
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.PackageNameHandler.PackageNameInfo;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Reads and writes {@link PackageNameInfo} from and to JSON.
 */
public final class PackageInfoParser implements JsonParser {
    /**
     * On a null object, packageName is left as it was instead of being reset.
     */
    private static void readPackageInfo(PackageNameInfo packageNameInfo, JSONObject json) {
        if (json == null) {
            return;
        }
        packageNameInfo.packageName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(packageNameInfo.packageName)) {
            packageNameInfo.packageName = "";
        }
    }

    private static JSONObject writePackageInfo(PackageNameInfo packageNameInfo, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        String packageName = packageNameInfo.packageName;
        // A value of "" is omitted here. Reading the result back gives "" again, because optString
        // returns "" for a missing entry.
        if (packageName != null && !packageName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), packageNameInfo.packageName);
        }
        return json;
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readPackageInfo((PackageNameInfo) jsonModel, json);
    }

    @Override // com.kwad.sdk.core.JsonParser
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writePackageInfo((PackageNameInfo) jsonModel, json);
    }
}
