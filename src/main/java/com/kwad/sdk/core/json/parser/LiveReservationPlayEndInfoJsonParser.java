/*
 * Converts the play-end part of a live reservation model to and from JSON, covering its detail
 * button title and its reservation button title. Reading uses optString with a fallback string.
 * Writing puts both titles with no empty or null check, unlike the other parsers in this package,
 * which skip default values.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.response.model.AdMatrixInfo.MerchantLiveReservationInfo.LiveReservationPlayEndInfo;
import com.kwad.sdk.utils.JsonHelper;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class LiveReservationPlayEndInfoJsonParser
        implements JsonParser {

    private static void readFromJson(LiveReservationPlayEndInfo liveReservationPlayEndInfo,
            JSONObject json) {
        if (json == null) {
            return;
        }
        // The fallback is a new String built from a decoded constant, and it is used when the key
        // is absent.
        liveReservationPlayEndInfo.detailBtnTitle = json.optString(StringDecoder.decode(""),
                new String(StringDecoder.decode("")));
        liveReservationPlayEndInfo.reservationBtnTitle = json.optString(StringDecoder.decode(""),
                new String(StringDecoder.decode("")));
    }

    private static JSONObject writeToJson(LiveReservationPlayEndInfo liveReservationPlayEndInfo,
            JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        // Both titles are written on every call, whatever their value.
        JsonHelper.putValue(json, StringDecoder.decode(""),
                liveReservationPlayEndInfo.detailBtnTitle);
        JsonHelper.putValue(json, StringDecoder.decode(""),
                liveReservationPlayEndInfo.reservationBtnTitle);
        return json;
    }

    @Override
    public final void parseJson(JsonModel model,
            JSONObject json) {
        readFromJson((LiveReservationPlayEndInfo) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model,
            JSONObject json) {
        return writeToJson((LiveReservationPlayEndInfo) model, json);
    }
}
