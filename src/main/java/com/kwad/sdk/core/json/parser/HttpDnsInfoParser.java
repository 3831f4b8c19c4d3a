/*
 * Copies the three IP lists of an HttpDnsInfo between the model and a JSONObject for the
 * JsonParser interface. parseJson and toJson only cast the model and forward to the static read
 * and write helpers. Reading rebuilds each list from a JSON array and hands every element to
 * IpInfo.parseJson. Writing passes the three lists to JsonUtils.putValue, each under its decoded
 * key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.HttpDnsInfo;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class HttpDnsInfoParser implements JsonParser {
    /**
     * A null object returns early and leaves all three lists as they were. Otherwise each list is
     * replaced before its array is read, so any earlier entries are dropped.
     */
    private static void readHttpDnsInfo(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            return;
        }
        // The new list is assigned even when the array is absent, so a missing key leaves an empty
        // list rather than null.
        httpDnsInfo.recommendList = new ArrayList<>();
        JSONArray optJSONArray = jSONObject.optJSONArray(StringDecoder
                .decode(""));
        // optJSONArray gives null when the key is missing or holds a non-array. Entries keep array
        // order, so a three-element array yields three IpInfo objects in that same order.
        if (optJSONArray != null) {
            for (int i = 0; i < optJSONArray.length(); i++) {
                HttpDnsInfo.IpInfo ipInfo = new HttpDnsInfo.IpInfo();
                ipInfo.parseJson(optJSONArray.optJSONObject(i));
                httpDnsInfo.recommendList.add(ipInfo);
            }
        }
        httpDnsInfo.backUpList = new ArrayList<>();
        JSONArray optJSONArray2 = jSONObject.optJSONArray(StringDecoder
                .decode(""));
        if (optJSONArray2 != null) {
            for (int i2 = 0; i2 < optJSONArray2.length(); i2++) {
                HttpDnsInfo.IpInfo ipInfo2 = new HttpDnsInfo.IpInfo();
                ipInfo2.parseJson(optJSONArray2.optJSONObject(i2));
                httpDnsInfo.backUpList.add(ipInfo2);
            }
        }
        httpDnsInfo.otherList = new ArrayList<>();
        JSONArray optJSONArray3 = jSONObject.optJSONArray(StringDecoder
                .decode(""));
        if (optJSONArray3 != null) {
            for (int i3 = 0; i3 < optJSONArray3.length(); i3++) {
                HttpDnsInfo.IpInfo ipInfo3 = new HttpDnsInfo.IpInfo();
                ipInfo3.parseJson(optJSONArray3.optJSONObject(i3));
                httpDnsInfo.otherList.add(ipInfo3);
            }
        }
    }

    /**
     * All three lists are written with no empty check, unlike the scalar parsers, which skip
     * default values. A passed-in object is filled and returned, and a null one is replaced by a
     * new object.
     */
    private static JSONObject writeHttpDnsInfo(HttpDnsInfo httpDnsInfo, JSONObject jSONObject) {
        if (jSONObject == null) {
            jSONObject = new JSONObject();
        }
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), httpDnsInfo.recommendList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), httpDnsInfo.backUpList);
        JsonUtils.putValue(jSONObject, StringDecoder.decode(""), httpDnsInfo.otherList);
        return jSONObject;
    }

    /**
     * Throws ClassCastException if the model is not an HttpDnsInfo.
     */
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject jSONObject) {
        readHttpDnsInfo((HttpDnsInfo) jsonModel, jSONObject);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject jSONObject) {
        return writeHttpDnsInfo((HttpDnsInfo) jsonModel, jSONObject);
    }
}
