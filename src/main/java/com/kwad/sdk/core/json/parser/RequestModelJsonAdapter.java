/*
 * Converts an AdRequestModel to and from a JSONObject, moving its text fields, int fields, one
 * long and one JSON array under keys that StringDecoder.decode supplies at run time. parseJson and
 * toJson cast the model and delegate to the private static parseFields2 and buildJson2, so any
 * other JsonModel type raises ClassCastException. parseFields2 reads every key with the org.json
 * opt getters, which fall back to an empty string, 0 or null. buildJson2 writes a field only when
 * it differs from those fallbacks, except for the entries array, which it always passes on.
 * Neither helper keeps state between calls.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Holds no state, so a single instance can be shared across callers.
 */
public final class RequestModelJsonAdapter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // A model that is not an AdRequestModel fails here with ClassCastException, before
        // parseFields2 runs.
        parseFields2((com.kwad.sdk.core.request.model.AdRequestModel) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Hands back whatever buildJson2 returns: either the caller's json filled in place or a
        // new object.
        return buildJson2((com.kwad.sdk.core.request.model.AdRequestModel) model, json);
    }

    /**
     * Sets every field it lists from json, even when the key is missing, in which case the field
     * takes the opt getter's default rather than keeping its old value.
     */
    private static void parseFields2(com.kwad.sdk.core.request.model.AdRequestModel adRequestModel, JSONObject json) {
        // A null source leaves the model exactly as it was, with no field reset.
        if (json == null) {
            return;
        }
        // Each text field follows one pattern: optString returns an empty string for a missing key
        // and the text null for a JSON null, which the check below replaces with an empty string.
        // For example, a value of JSONObject.NULL ends up empty, the same as an absent key.
        adRequestModel.firstText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.firstText)) {
            adRequestModel.firstText = "";
        }
        adRequestModel.secondText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.secondText)) {
            adRequestModel.secondText = "";
        }
        adRequestModel.thirdText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.thirdText)) {
            adRequestModel.thirdText = "";
        }
        adRequestModel.fourthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.fourthText)) {
            adRequestModel.fourthText = "";
        }
        adRequestModel.fifthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.fifthText)) {
            adRequestModel.fifthText = "";
        }
        adRequestModel.sixthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.sixthText)) {
            adRequestModel.sixthText = "";
        }
        adRequestModel.seventhText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.seventhText)) {
            adRequestModel.seventhText = "";
        }
        adRequestModel.eighthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.eighthText)) {
            adRequestModel.eighthText = "";
        }
        // Numeric fields take the optInt result with no null check, because optInt never returns
        // null; a missing or non-numeric value gives 0, and a value of 12.9 is truncated to 12.
        adRequestModel.firstNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.secondNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.ninthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.ninthText)) {
            adRequestModel.ninthText = "";
        }
        adRequestModel.tenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.tenthText)) {
            adRequestModel.tenthText = "";
        }
        // These four ints are read independently; a value stored as the string "5" is coerced to 5
        // by optInt.
        adRequestModel.thirdNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.fourthNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.fifthNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.sixthNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.eleventhText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.eleventhText)) {
            adRequestModel.eleventhText = "";
        }
        adRequestModel.twelfthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.twelfthText)) {
            adRequestModel.twelfthText = "";
        }
        adRequestModel.thirteenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.thirteenthText)) {
            adRequestModel.thirteenthText = "";
        }
        adRequestModel.seventhNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.fourteenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.fourteenthText)) {
            adRequestModel.fourteenthText = "";
        }
        adRequestModel.fifteenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.fifteenthText)) {
            adRequestModel.fifteenthText = "";
        }
        adRequestModel.sixteenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.sixteenthText)) {
            adRequestModel.sixteenthText = "";
        }
        adRequestModel.seventeenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.seventeenthText)) {
            adRequestModel.seventeenthText = "";
        }
        // optJSONArray returns null when the key is missing or its value is not an array, so
        // entries can be null after parsing, unlike the text fields.
        adRequestModel.entries = json.optJSONArray(StringDecoder.decode(""));
        adRequestModel.eighteenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.eighteenthText)) {
            adRequestModel.eighteenthText = "";
        }
        adRequestModel.eighthNumber = json.optInt(StringDecoder.decode(""));
        adRequestModel.nineteenthText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.nineteenthText)) {
            adRequestModel.nineteenthText = "";
        }
        adRequestModel.twentiethText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.twentiethText)) {
            adRequestModel.twentiethText = "";
        }
        adRequestModel.twentyFirstText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.twentyFirstText)) {
            adRequestModel.twentyFirstText = "";
        }
        // The only long field; optLong keeps values beyond the int range, so 5000000000 survives
        // intact where optInt would not.
        adRequestModel.longNumber = json.optLong(StringDecoder.decode(""));
        adRequestModel.twentySecondText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.twentySecondText)) {
            adRequestModel.twentySecondText = "";
        }
        // A field added to the model must be read here and also written in buildJson2 to survive a
        // round trip.
        adRequestModel.twentyThirdText = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(adRequestModel.twentyThirdText)) {
            adRequestModel.twentyThirdText = "";
        }
    }

    /**
     * Adds every non-default field of adRequestModel to json and returns json; keys that this
     * method does not write stay as they were in the caller's object.
     */
    private static JSONObject buildJson2(com.kwad.sdk.core.request.model.AdRequestModel adRequestModel, JSONObject json) {
        // Creating the object here lets callers pass null and still get a usable result.
        if (json == null) {
            json = new JSONObject();
        }
        String firstText = adRequestModel.firstText;
        // Text fields are written only when non-null and non-empty, matching the empty default
        // that parseFields2 gives an absent key; a null field therefore comes back as an empty
        // string.
        if (firstText != null && !firstText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.firstText);
        }
        String secondText = adRequestModel.secondText;
        if (secondText != null && !secondText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.secondText);
        }
        String thirdText = adRequestModel.thirdText;
        if (thirdText != null && !thirdText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.thirdText);
        }
        String fourthText = adRequestModel.fourthText;
        if (fourthText != null && !fourthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.fourthText);
        }
        String fifthText = adRequestModel.fifthText;
        if (fifthText != null && !fifthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.fifthText);
        }
        String sixthText = adRequestModel.sixthText;
        if (sixthText != null && !sixthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.sixthText);
        }
        String seventhText = adRequestModel.seventhText;
        if (seventhText != null && !seventhText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.seventhText);
        }
        String eighthText = adRequestModel.eighthText;
        if (eighthText != null && !eighthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.eighthText);
        }
        // Ints are written only when nonzero, so 0 and an absent key look the same in the output;
        // negative values such as -1 are still written.
        if (adRequestModel.firstNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.firstNumber);
        }
        if (adRequestModel.secondNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.secondNumber);
        }
        String ninthText = adRequestModel.ninthText;
        if (ninthText != null && !ninthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.ninthText);
        }
        String tenthText = adRequestModel.tenthText;
        if (tenthText != null && !tenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.tenthText);
        }
        if (adRequestModel.thirdNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.thirdNumber);
        }
        if (adRequestModel.fourthNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.fourthNumber);
        }
        if (adRequestModel.fifthNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.fifthNumber);
        }
        if (adRequestModel.sixthNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.sixthNumber);
        }
        String eleventhText = adRequestModel.eleventhText;
        if (eleventhText != null && !eleventhText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.eleventhText);
        }
        String twelfthText = adRequestModel.twelfthText;
        if (twelfthText != null && !twelfthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.twelfthText);
        }
        String thirteenthText = adRequestModel.thirteenthText;
        if (thirteenthText != null && !thirteenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.thirteenthText);
        }
        // The same nonzero rule applies to each int field here, keeping every field's write rule
        // in step with its optInt default.
        if (adRequestModel.seventhNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.seventhNumber);
        }
        String fourteenthText = adRequestModel.fourteenthText;
        if (fourteenthText != null && !fourteenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.fourteenthText);
        }
        String fifteenthText = adRequestModel.fifteenthText;
        if (fifteenthText != null && !fifteenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.fifteenthText);
        }
        String sixteenthText = adRequestModel.sixteenthText;
        if (sixteenthText != null && !sixteenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.sixteenthText);
        }
        String seventeenthText = adRequestModel.seventeenthText;
        if (seventeenthText != null && !seventeenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.seventeenthText);
        }
        // Unlike every other field, entries is passed on without a null or emptiness check, so
        // what is stored under this key for a null array depends on JsonUtils.putValue.
        JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.entries);
        String eighteenthText = adRequestModel.eighteenthText;
        if (eighteenthText != null && !eighteenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.eighteenthText);
        }
        if (adRequestModel.eighthNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.eighthNumber);
        }
        String nineteenthText = adRequestModel.nineteenthText;
        if (nineteenthText != null && !nineteenthText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.nineteenthText);
        }
        String twentiethText = adRequestModel.twentiethText;
        if (twentiethText != null && !twentiethText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.twentiethText);
        }
        String twentyFirstText = adRequestModel.twentyFirstText;
        if (twentyFirstText != null && !twentyFirstText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.twentyFirstText);
        }
        // The long follows the same rule as the ints: 0 is omitted and the optLong call in
        // parseFields2 restores it.
        if (adRequestModel.longNumber != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.longNumber);
        }
        String twentySecondText = adRequestModel.twentySecondText;
        if (twentySecondText != null && !twentySecondText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.twentySecondText);
        }
        String twentyThirdText = adRequestModel.twentyThirdText;
        if (twentyThirdText != null && !twentyThirdText.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), adRequestModel.twentyThirdText);
        }
        // Whenever json was non-null, the returned reference is the same object that was passed
        // in.
        return json;
    }
}
