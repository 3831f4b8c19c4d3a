/*
 * Converts an HttpDnsInfo.IpInfo address string and integer weight to and from a JSONObject, with
 * keys from StringDecoder.decode. The interface methods cast and delegate to the two static
 * helpers.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class IpInfoParser implements JsonParser {
  private static void fillFromJson(HttpDnsInfo.IpInfo ipInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      return;
    }
    // optString returns the text of JSONObject.NULL for an explicit JSON null; the check below
    // turns that into an empty string, the same value a missing key gives.
    ipInfo.ip = jsonObject.optString(StringDecoder.decode(""));
    if (JSONObject.NULL.toString().equals(ipInfo.ip)) {
      ipInfo.ip = "";
    }
    ipInfo.weight = jsonObject.optInt(StringDecoder.decode(""));
  }

  private static JSONObject toJsonObject(HttpDnsInfo.IpInfo ipInfo, JSONObject jsonObject) {
    if (jsonObject == null) {
      jsonObject = new JSONObject();
    }
    // An empty or null ip and a zero weight are left out. Both read back as an empty string and 0.
    if (ipInfo.ip != null && !ipInfo.ip.equals("")) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), ipInfo.ip);
    }
    if (ipInfo.weight != 0) {
      JsonHelper.putValue(jsonObject, StringDecoder.decode(""), ipInfo.weight);
    }
    return jsonObject;
  }

  @Override
  public final JSONObject toJson(JsonModel jsonModel, JSONObject jsonObject) {
    return toJsonObject((HttpDnsInfo.IpInfo) jsonModel, jsonObject);
  }

  @Override
  public final void parseJson(JsonModel jsonModel, JSONObject jsonObject) {
    fillFromJson((HttpDnsInfo.IpInfo) jsonModel, jsonObject);
  }
}
