/*
 * Converts a NetworkRecord between the model and a JSONObject. The record holds four strings (url,
 * host, detail, extra) and two int codes (httpCode, detailCode). parseJson turns missing keys into
 * "" or 0 and turns JSON null into "". toJson writes only non-empty strings and non-zero codes, so
 * what it writes parses back to the same record.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.network.NetworkRecord;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NetworkInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        // The cast happens first, so a wrong model type fails even for a null json.
        NetworkRecord networkRecord = (NetworkRecord) jsonModel;
        if (json == null) {
            return;
        }
        networkRecord.url = json.optString(StringDecoder.decode(""));
        // A value that is JSON null comes back from optString as the text "null". It is mapped to
        // "" here, the same as a missing key; a literal string "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(networkRecord.url)) {
            networkRecord.url = "";
        }
        networkRecord.host = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(networkRecord.host)) {
            networkRecord.host = "";
        }
        // optInt returns 0 for a missing key or a non-numeric value, and converts "404" to 404.
        networkRecord.httpCode = json.optInt(StringDecoder.decode(""));
        networkRecord.detail = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(networkRecord.detail)) {
            networkRecord.detail = "";
        }
        networkRecord.detailCode = json.optInt(StringDecoder.decode(""));
        networkRecord.extra = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(networkRecord.extra)) {
            networkRecord.extra = "";
        }
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        NetworkRecord networkRecord = (NetworkRecord) jsonModel;
        // The caller's object, when given, receives the keys and is returned itself.
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // A null or empty string is skipped. For example, url "" writes nothing, and parsing then
        // yields "" again.
        if (networkRecord.url != null && !networkRecord.url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkRecord.url);
        }
        if (networkRecord.host != null && !networkRecord.host.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkRecord.host);
        }
        // A code of 0 is treated as unset and omitted.
        if (networkRecord.httpCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkRecord.httpCode);
        }
        if (networkRecord.detail != null && !networkRecord.detail.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkRecord.detail);
        }
        if (networkRecord.detailCode != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkRecord.detailCode);
        }
        if (networkRecord.extra != null && !networkRecord.extra.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(result, StringDecoder.decode(""), networkRecord.extra);
        }
        return result;
    }
}
