/*
 * Converts one install record, with version, package, scene and source texts plus three long
 * counters, to and from JSON. parseJson reads the texts with optString, emptying the text null
 * that a JSON null yields, and reads the longs with optLong using fallbacks parsed from decoded
 * strings. toJson drops empty texts but always writes the three longs, since a zero left out could
 * read back as that fallback instead of 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.install.InstallStatReporter.InstallRecord;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class SdkInfoParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        InstallRecord installRecord = (InstallRecord) jsonModel;
        if (jSONObject == null) {
            return;
        }
        installRecord.sdkVersion = jSONObject.optString(StringDecoder.decode(""));
        // Turns a JSON null, which optString gives as the text null, into an empty string.
        if (JSONObject.NULL.toString().equals(installRecord.sdkVersion)) {
            installRecord.sdkVersion = "";
        }
        // The fallback is built by Long's String constructor, which throws NumberFormatException
        // unless the decoded text is a decimal long; it is evaluated on every call, whether or not
        // the key is present.
        installRecord.firstTime = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        installRecord.increment = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        installRecord.delta = jSONObject.optLong(StringDecoder.decode(""), new Long(StringDecoder.decode("")).longValue());
        installRecord.pkgName = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(installRecord.pkgName)) {
            installRecord.pkgName = "";
        }
        installRecord.scene = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(installRecord.scene)) {
            installRecord.scene = "";
        }
        installRecord.source = jSONObject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(installRecord.source)) {
            installRecord.source = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        InstallRecord installRecord = (InstallRecord) jsonModel;
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        // Null or empty texts are skipped and parse back as empty strings.
        if (installRecord.sdkVersion != null && !installRecord.sdkVersion.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.sdkVersion);
        }
        // The three counters are written without a zero check, so their value, zero included,
        // comes back exactly on the next parse.
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.firstTime);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.increment);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.delta);
        if (installRecord.pkgName != null && !installRecord.pkgName.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.pkgName);
        }
        if (installRecord.scene != null && !installRecord.scene.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.scene);
        }
        if (installRecord.source != null && !installRecord.source.equals("")) {
            JsonUtils.putValue(jSONObject, StringDecoder.decode(""), installRecord.source);
        }
        return jSONObject;
    }
}
