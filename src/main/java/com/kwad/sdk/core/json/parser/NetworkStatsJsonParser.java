/*
 * Maps a NetworkStats request record to and from a flat JSONObject, one key per field, with each
 * key name produced by StringDecoder.decode. The record holds long start times, costs and body
 * sizes, int counters and codes, and two strings. Reading assigns every field from the object,
 * using org.json defaults for missing keys. Writing emits only non-zero numbers and non-empty
 * strings, so defaults survive a round trip without appearing in the output. parseJson and toJson
 * cast the model and delegate to the private helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.network.NetworkStats;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class NetworkStatsJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((NetworkStats) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((NetworkStats) jsonModel, json);
    }

    /**
     * When json is null nothing changes. Otherwise all listed fields are overwritten, and a
     * missing key sets a number to 0 or a string to "".
     */
    private static void readFields(NetworkStats stats, JSONObject json) {
        if (json != null) {
            stats.requestStartTime = json.optLong(StringDecoder.decode(""));
            stats.dnsStartTime = json.optLong(StringDecoder.decode(""));
            stats.dnsCostTime = json.optLong(StringDecoder.decode(""));
            // retryCount is read with optInt while the surrounding timings use optLong, so a retry
            // count above Integer.MAX_VALUE cannot be represented.
            stats.retryCount = json.optInt(StringDecoder.decode(""));
            stats.connectStartTime = json.optLong(StringDecoder.decode(""));
            stats.connectCostTime = json.optLong(StringDecoder.decode(""));
            stats.tlsStartTime = json.optLong(StringDecoder.decode(""));
            stats.tlsCostTime = json.optLong(StringDecoder.decode(""));
            stats.requestSendStartTime = json.optLong(StringDecoder.decode(""));
            stats.requestSendCostTime = json.optLong(StringDecoder.decode(""));
            stats.requestBodySize = json.optLong(StringDecoder.decode(""));
            stats.responseStartTime = json.optLong(StringDecoder.decode(""));
            stats.responseCostTime = json.optLong(StringDecoder.decode(""));
            stats.responseBodySize = json.optLong(StringDecoder.decode(""));
            stats.waitingResponseCostTime = json.optLong(StringDecoder.decode(""));
            stats.parseCostTime = json.optLong(StringDecoder.decode(""));
            stats.totalCostTime = json.optLong(StringDecoder.decode(""));
            // httpCode, errorCode, result and the int fields below all fall back to 0 when absent,
            // which writeFields treats as "not set".
            stats.httpCode = json.optInt(StringDecoder.decode(""));
            stats.errorMessage = json.optString(StringDecoder.decode(""));
            // A JSON null for errorMessage would come back from optString as the text "null". This
            // replaces it with "" so writeFields later omits the key.
            if (JSONObject.NULL.toString().equals(stats.errorMessage)) {
                stats.errorMessage = "";
            }
            stats.errorCode = json.optInt(StringDecoder.decode(""));
            stats.result = json.optInt(StringDecoder.decode(""));
            stats.responseEndTime = json.optLong(StringDecoder.decode(""));
            // host follows the same rule as errorMessage: null and the text "null" both become "".
            stats.host = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(stats.host)) {
                stats.host = "";
            }
            stats.networkType = json.optInt(StringDecoder.decode(""));
            stats.protocolVersion = json.optInt(StringDecoder.decode(""));
            // connectionReused is stored as an int, so any integer value is kept as is, not
            // reduced to true or false.
            stats.connectionReused = json.optInt(StringDecoder.decode(""));
            stats.requestCount = json.optInt(StringDecoder.decode(""));
        }
    }

    /**
     * Writes into the supplied object when given one, so keys already present under other names
     * are kept. Keys that match are overwritten by JsonUtils.putValue.
     */
    private static JSONObject writeFields(NetworkStats stats, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Each numeric field is emitted only when non-zero. A request whose DNS phase was never
        // timed, for example, carries no DNS keys at all.
        if (stats.requestStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.requestStartTime);
        }
        if (stats.dnsStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.dnsStartTime);
        }
        if (stats.dnsCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.dnsCostTime);
        }
        if (stats.retryCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.retryCount);
        }
        if (stats.connectStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.connectStartTime);
        }
        if (stats.connectCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.connectCostTime);
        }
        if (stats.tlsStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.tlsStartTime);
        }
        if (stats.tlsCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.tlsCostTime);
        }
        if (stats.requestSendStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.requestSendStartTime);
        }
        if (stats.requestSendCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.requestSendCostTime);
        }
        if (stats.requestBodySize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.requestBodySize);
        }
        if (stats.responseStartTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.responseStartTime);
        }
        if (stats.responseCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.responseCostTime);
        }
        if (stats.responseBodySize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.responseBodySize);
        }
        if (stats.waitingResponseCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.waitingResponseCostTime);
        }
        if (stats.parseCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.parseCostTime);
        }
        if (stats.totalCostTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.totalCostTime);
        }
        if (stats.httpCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.httpCode);
        }
        // errorMessage is skipped when null or empty, so a successful request with no message adds
        // no error text.
        if (!(stats.errorMessage == null || stats.errorMessage.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.errorMessage);
        }
        if (stats.errorCode != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.errorCode);
        }
        if (stats.result != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.result);
        }
        if (stats.responseEndTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.responseEndTime);
        }
        // An empty host is omitted just like an unset number.
        if (!(stats.host == null || stats.host.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.host);
        }
        if (stats.networkType != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.networkType);
        }
        if (stats.protocolVersion != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.protocolVersion);
        }
        if (stats.connectionReused != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.connectionReused);
        }
        // requestCount is the last field written, and the same object reference is returned to the
        // caller.
        if (stats.requestCount != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), stats.requestCount);
        }
        return json;
    }
}
