/*
 * Converts between a JSON object and a WebCardRegisterLiveShopListener.AdLiveItemShopInfo holding
 * a status number and three strings. parseJson and toJson cast the generic model to that type and
 * delegate to readFields and writeFields, with field names supplied by StringDecoder.decode.
 * Reading sets every field, falling back to defaults for missing keys, while writing omits fields
 * that hold defaults, so a zero status or empty string never appears in the output.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.core.webview.jshandler.WebCardRegisterLiveShopListener;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class AdLiveItemShopInfoParser implements com.kwad.sdk.core.JsonParser {
    @Override
    public final void parseJson(com.kwad.sdk.core.JsonModel json, org.json.JSONObject jsonobject) {
        // A model of any other class causes a ClassCastException.
        readFields((WebCardRegisterLiveShopListener.AdLiveItemShopInfo)json, jsonobject);
    }

    @Override
    public final org.json.JSONObject toJson(com.kwad.sdk.core.JsonModel json, org.json.JSONObject jsonobject) {
        return writeFields((WebCardRegisterLiveShopListener.AdLiveItemShopInfo)json, jsonobject);
    }

    private static void readFields(WebCardRegisterLiveShopListener.AdLiveItemShopInfo json, JSONObject jsonobject) {
        if (jsonobject == null) {
            return;
        }
        // optInt gives 0 for a missing or non-numeric value, the same value writeFields treats as
        // absent.
        json.status = jsonobject.optInt(StringDecoder.decode(""));
        json.title = jsonobject.optString(StringDecoder.decode(""));
        // optString turns an explicit JSON null into the text "null", which is mapped back to an
        // empty string; a real title spelled "null" is emptied too.
        if (JSONObject.NULL.toString().equals(json.title)) {
            json.title = "";
        }
        json.url = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(json.url)) {
            json.url = "";
        }
        json.price = jsonobject.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(json.price)) {
            json.price = "";
        }
    }

    private static JSONObject writeFields(WebCardRegisterLiveShopListener.AdLiveItemShopInfo json, JSONObject jsonobject) {
        if (jsonobject == null) {
            // With a null target a new object is created; otherwise fields are added to the
            // caller's object, which is also the one returned.
            jsonobject = new JSONObject();
        }
        // Because defaults are skipped, a round trip still holds: an omitted key reads back as 0
        // or an empty string.
        if (json.status != 0) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, StringDecoder.decode(""), json.status);
        }
        if (json.title != null && !json.title.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, StringDecoder.decode(""), json.title);
        }
        if (json.url != null && !json.url.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, StringDecoder.decode(""), json.url);
        }
        if (json.price != null && !json.price.equals("")) {
            com.kwad.sdk.utils.JsonUtils.putValue(jsonobject, StringDecoder.decode(""), json.price);
        }
        return jsonobject;
    }
}
