/*
 * Copies a ReportAction to and from a JSONObject for the ModelConverter interface. readJson fills
 * the model's fields from the object, and writeJson writes them back; each casts the model and
 * hands off to a private static helper. Every field maps to one key returned by a
 * StringCodec.decode call, and its read and write must use the same key for a round trip to keep
 * the value. Reading turns absent keys into 0, false, an empty string or null, and writing leaves
 * out fields that hold those values, so both sides agree on defaults. The exception is six int
 * fields that read with a decoded fallback: those are always written.
 */
package com.kwad.sdk.core.b.a;

import com.kwad.sdk.core.ConvertibleModel;
import com.kwad.sdk.core.ModelConverter;
import com.kwad.sdk.core.report.ReportAction;
import com.kwad.sdk.core.scene.URLPackage;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringCodec;

import org.json.JSONObject;

/**
 * Holds no fields, so one instance can convert any number of models; both methods act only on
 * their arguments.
 */
public final class ReportActionConverter implements ModelConverter {

    /**
     * The cast runs before any JSON is read, so passing a ConvertibleModel that is not a
     * ReportAction throws ClassCastException.
     */
    @Override
    public final void readJson(ConvertibleModel baseModel, JSONObject jsonObject) {
        a((ReportAction) baseModel, jsonObject);
    }

    /**
     * Returns whatever the helper returns: the caller's object with keys added when one is given,
     * or a new object when null is passed.
     */
    @Override
    public final JSONObject writeJson(ConvertibleModel baseModel, JSONObject jsonObject) {
        return b((ReportAction) baseModel, jsonObject);
    }

    /**
     * Assigns fields of the given model in place, one key per field. No read depends on another,
     * so reordering these lines changes nothing. Only the fields named here are touched, and each
     * is reassigned on every call, so a value from an earlier read never survives a later one.
     */
    private static void a(ReportAction reportCounts, JSONObject jsonObject) {
        // A null object leaves the model exactly as it was, with no field reset to a default.
        if (jsonObject == null) {
            return;
        }
        // Each numeric read uses the one-argument opt getter, which yields 0 for a missing or
        // non-numeric entry; that 0 is also the value writeJson treats as absent.
        reportCounts.timestamp = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.sessionId = jsonObject.optString(StringCodec.decode(""));
        // optString turns a JSON null into the text "null", the same text as
        // JSONObject.NULL.toString(). Mapping it to an empty string stops writeJson, which skips
        // empty strings, from sending that literal back. Each string field below repeats this, and
        // a real value spelled "null" is cleared the same way.
        if (JSONObject.NULL.toString().equals(reportCounts.sessionId)) {
            reportCounts.sessionId = "";
        }
        reportCounts.IA = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auN = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.actionType = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.WA = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.WA)) {
            reportCounts.WA = "";
        }
        reportCounts.llsid = jsonObject.optLong(StringCodec.decode(""));
        // optJSONObject gives null when the key is absent or holds a non-object, so auO and auP
        // may be null after a read.
        reportCounts.auO = jsonObject.optJSONObject(StringCodec.decode(""));
        reportCounts.auP = jsonObject.optJSONObject(StringCodec.decode(""));
        reportCounts.posId = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.contentType = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.realShowType = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.photoId = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.position = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auQ = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auR = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auS = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.ZB = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.blockDuration = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auT = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auU = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auV = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auW = jsonObject.optLong(StringCodec.decode(""));
        // Unlike the plain int reads, this one passes a fallback parsed with new
        // Integer(...).intValue() from a decoded string. The parse runs on every call, even when
        // the key is present, and throws NumberFormatException if the decoded text is not an
        // integer. A stored 0 therefore differs from a missing key, which is why writeJson always
        // writes this field.
        reportCounts.contentSourceType =
                jsonObject.optInt(StringCodec.decode(""), new Integer(StringCodec.decode("")).intValue());
        reportCounts.auX = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.entryPageSource = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.entryPageSource)) {
            reportCounts.entryPageSource = "";
        }
        // A fresh URLPackage replaces whatever the field held. parseJson then receives the nested
        // object, or null when the key is absent or not an object.
        reportCounts.urlPackage = new URLPackage();
        reportCounts.urlPackage.parseJson(jsonObject.optJSONObject(StringCodec.decode("")));
        // auY gets its own fresh URLPackage from a separate key, so the two fields never share an
        // instance after a read.
        reportCounts.auY = new URLPackage();
        reportCounts.auY.parseJson(jsonObject.optJSONObject(StringCodec.decode("")));
        reportCounts.Ru = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.auZ = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.auZ)) {
            reportCounts.auZ = "";
        }
        // optJSONArray gives null for an absent or non-array entry, so each array field here and
        // below may be null after a read.
        reportCounts.ava = jsonObject.optJSONArray(StringCodec.decode(""));
        reportCounts.avb = jsonObject.optJSONArray(StringCodec.decode(""));
        // A new ReportAction.a is created on each read and filled from its own nested object;
        // writeJson mirrors this with putJson.
        reportCounts.avc = new ReportAction.a();
        reportCounts.avc.parseJson(jsonObject.optJSONObject(StringCodec.decode("")));
        reportCounts.avd = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.ave = jsonObject.optInt(StringCodec.decode(""));
        // avf, and avg just below, use the same decoded-fallback form as contentSourceType and are
        // likewise written without a zero check.
        reportCounts.avf = jsonObject.optInt(StringCodec.decode(""), new Integer(StringCodec.decode("")).intValue());
        reportCounts.WB = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avg = jsonObject.optInt(StringCodec.decode(""), new Integer(StringCodec.decode("")).intValue());
        reportCounts.avh = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avh)) {
            reportCounts.avh = "";
        }
        reportCounts.errorMsg = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.errorMsg)) {
            reportCounts.errorMsg = "";
        }
        // errorCode reads with a decoded fallback, so a missing key does not become 0 here.
        reportCounts.errorCode = jsonObject.optInt(StringCodec.decode(""), new Integer(StringCodec.decode("")).intValue());
        reportCounts.creativeId = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avk = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avk)) {
            reportCounts.avk = "";
        }
        reportCounts.avl = jsonObject.optJSONObject(StringCodec.decode(""));
        reportCounts.avm = jsonObject.optJSONArray(StringCodec.decode(""));
        reportCounts.downloadDuration = jsonObject.optLong(StringCodec.decode(""));
        // pageType follows the fallback pattern too, and writeJson writes it unconditionally.
        reportCounts.pageType = jsonObject.optInt(StringCodec.decode(""), new Integer(StringCodec.decode("")).intValue());
        reportCounts.avn = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avo = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avp = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avr = jsonObject.optJSONArray(StringCodec.decode(""));
        // optBoolean gives false when the key is absent or cannot be read as a boolean; writeJson
        // emits avs only when it is true.
        reportCounts.avs = jsonObject.optBoolean(StringCodec.decode(""));
        reportCounts.avt = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avt)) {
            reportCounts.avt = "";
        }
        // avu is the last field read with a decoded fallback. The set is contentSourceType, avf,
        // avg, errorCode, pageType and avu, and any field added to this set must also be written
        // unconditionally.
        reportCounts.avu = jsonObject.optInt(StringCodec.decode(""), new Integer(StringCodec.decode("")).intValue());
        reportCounts.clickTime = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avw = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avx = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avy = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avy)) {
            reportCounts.avy = "";
        }
        reportCounts.avz = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avA = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avB = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avC = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avD = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avD)) {
            reportCounts.avD = "";
        }
        reportCounts.Qs = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.Qs)) {
            reportCounts.Qs = "";
        }
        reportCounts.Qz = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.QA = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avE = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avF = jsonObject.optJSONArray(StringCodec.decode(""));
        reportCounts.Qy = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avI = jsonObject.optJSONArray(StringCodec.decode(""));
        reportCounts.avJ = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avJ)) {
            reportCounts.avJ = "";
        }
        reportCounts.avK = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avK)) {
            reportCounts.avK = "";
        }
        reportCounts.avL = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avL)) {
            reportCounts.avL = "";
        }
        reportCounts.avM = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avM)) {
            reportCounts.avM = "";
        }
        reportCounts.avN = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avN)) {
            reportCounts.avN = "";
        }
        reportCounts.avO = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avP = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avP)) {
            reportCounts.avP = "";
        }
        reportCounts.avQ = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avQ)) {
            reportCounts.avQ = "";
        }
        reportCounts.trace = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.trace)) {
            reportCounts.trace = "";
        }
        reportCounts.avR = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avS = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.sdkVersion = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.sdkVersion)) {
            reportCounts.sdkVersion = "";
        }
        reportCounts.avT = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.avT)) {
            reportCounts.avT = "";
        }
        reportCounts.VU = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.VU)) {
            reportCounts.VU = "";
        }
        reportCounts.VW = jsonObject.optInt(StringCodec.decode(""));
        reportCounts.avU = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.avV = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.ard = jsonObject.optLong(StringCodec.decode(""));
        reportCounts.Ix = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.Ix)) {
            reportCounts.Ix = "";
        }
        // This is the last read. Any ReportAction field not named in this method keeps its
        // previous value.
        reportCounts.Iy = jsonObject.optString(StringCodec.decode(""));
        if (JSONObject.NULL.toString().equals(reportCounts.Iy)) {
            reportCounts.Iy = "";
        }
    }

    /**
     * Builds the JSON one key per field, in the same order as the reads. A field is added only
     * when it differs from what a read of a missing key would produce: non-zero numbers, true
     * booleans, and strings that are neither null nor empty. For example, a model with timestamp 0
     * and sessionId "" adds neither key, and reading that output back gives 0 and "" again.
     */
    private static JSONObject b(ReportAction reportCounts, JSONObject jsonObject) {
        // With a caller-supplied object, keys are added to it and that same instance is returned.
        // A field that is skipped leaves any entry already under its key in place, so that entry
        // stays in the result.
        if (jsonObject == null) {
            jsonObject = new JSONObject();
        }
        // Longs are compared with 0 directly, so a negative value is written just like a positive
        // one.
        if (reportCounts.timestamp != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.timestamp);
        }
        // The null test comes before equals, so equals is never called on a null string; reversing
        // the two would throw.
        if (reportCounts.sessionId != null && !reportCounts.sessionId.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.sessionId);
        }
        if (reportCounts.IA != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.IA);
        }
        if (reportCounts.auN != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auN);
        }
        if (reportCounts.actionType != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.actionType);
        }
        if (reportCounts.WA != null && !reportCounts.WA.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.WA);
        }
        if (reportCounts.llsid != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.llsid);
        }
        // auO and auP go to putValue with no null check, unlike the scalar fields around them.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auO);
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auP);
        if (reportCounts.posId != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.posId);
        }
        if (reportCounts.contentType != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.contentType);
        }
        if (reportCounts.realShowType != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.realShowType);
        }
        if (reportCounts.photoId != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.photoId);
        }
        if (reportCounts.position != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.position);
        }
        if (reportCounts.auQ != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auQ);
        }
        if (reportCounts.auR != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auR);
        }
        if (reportCounts.auS != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auS);
        }
        if (reportCounts.ZB != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.ZB);
        }
        if (reportCounts.blockDuration != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.blockDuration);
        }
        if (reportCounts.auT != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auT);
        }
        if (reportCounts.auU != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auU);
        }
        if (reportCounts.auV != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auV);
        }
        if (reportCounts.auW != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auW);
        }
        // Written even when 0, because readJson falls back to a decoded default rather than 0 for
        // this key. Skipping a stored 0 here would make the next read return that default instead
        // of 0.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.contentSourceType);
        if (reportCounts.auX != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auX);
        }
        if (reportCounts.entryPageSource != null && !reportCounts.entryPageSource.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.entryPageSource);
        }
        // urlPackage and auY are written through putJson, the counterpart of the parseJson calls
        // in readJson, with no null check at this point.
        JsonUtils.putJson(jsonObject, StringCodec.decode(""), reportCounts.urlPackage);
        JsonUtils.putJson(jsonObject, StringCodec.decode(""), reportCounts.auY);
        if (reportCounts.Ru != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.Ru);
        }
        if (reportCounts.auZ != null && !reportCounts.auZ.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.auZ);
        }
        // ava and avb, like the other JSONArray fields below, are passed on without any null or
        // emptiness test, unlike the string fields.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.ava);
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avb);
        // avc is written with putJson, mirroring the parseJson read that filled it.
        JsonUtils.putJson(jsonObject, StringCodec.decode(""), reportCounts.avc);
        if (reportCounts.avd != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avd);
        }
        if (reportCounts.ave != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.ave);
        }
        // No zero check, for the same reason as contentSourceType: avf reads with a decoded
        // fallback. avg below is handled the same way.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avf);
        if (reportCounts.WB != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.WB);
        }
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avg);
        if (reportCounts.avh != null && !reportCounts.avh.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avh);
        }
        if (reportCounts.errorMsg != null && !reportCounts.errorMsg.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.errorMsg);
        }
        // errorCode is always written, so a 0 survives a round trip instead of becoming the read
        // fallback.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.errorCode);
        if (reportCounts.creativeId != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.creativeId);
        }
        if (reportCounts.avk != null && !reportCounts.avk.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avk);
        }
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avl);
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avm);
        if (reportCounts.downloadDuration != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.downloadDuration);
        }
        // pageType is written unconditionally to match its fallback read.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.pageType);
        if (reportCounts.avn != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avn);
        }
        if (reportCounts.avo != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avo);
        }
        if (reportCounts.avp != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avp);
        }
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avr);
        // Booleans are written only when true; a false value is left out and comes back as
        // optBoolean's default, false.
        if (reportCounts.avs) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avs);
        }
        if (reportCounts.avt != null && !reportCounts.avt.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avt);
        }
        // avu is always written, matching its fallback read.
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avu);
        if (reportCounts.clickTime != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.clickTime);
        }
        if (reportCounts.avw != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avw);
        }
        if (reportCounts.avx != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avx);
        }
        if (reportCounts.avy != null && !reportCounts.avy.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avy);
        }
        if (reportCounts.avz != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avz);
        }
        if (reportCounts.avA != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avA);
        }
        if (reportCounts.avB != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avB);
        }
        if (reportCounts.avC != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avC);
        }
        if (reportCounts.avD != null && !reportCounts.avD.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avD);
        }
        if (reportCounts.Qs != null && !reportCounts.Qs.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.Qs);
        }
        if (reportCounts.Qz != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.Qz);
        }
        if (reportCounts.QA != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.QA);
        }
        if (reportCounts.avE != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avE);
        }
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avF);
        if (reportCounts.Qy != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.Qy);
        }
        JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avI);
        if (reportCounts.avJ != null && !reportCounts.avJ.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avJ);
        }
        if (reportCounts.avK != null && !reportCounts.avK.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avK);
        }
        if (reportCounts.avL != null && !reportCounts.avL.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avL);
        }
        if (reportCounts.avM != null && !reportCounts.avM.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avM);
        }
        if (reportCounts.avN != null && !reportCounts.avN.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avN);
        }
        if (reportCounts.avO != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avO);
        }
        if (reportCounts.avP != null && !reportCounts.avP.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avP);
        }
        if (reportCounts.avQ != null && !reportCounts.avQ.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avQ);
        }
        if (reportCounts.trace != null && !reportCounts.trace.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.trace);
        }
        if (reportCounts.avR != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avR);
        }
        if (reportCounts.avS != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avS);
        }
        if (reportCounts.sdkVersion != null && !reportCounts.sdkVersion.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.sdkVersion);
        }
        if (reportCounts.avT != null && !reportCounts.avT.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avT);
        }
        if (reportCounts.VU != null && !reportCounts.VU.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.VU);
        }
        if (reportCounts.VW != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.VW);
        }
        if (reportCounts.avU != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avU);
        }
        if (reportCounts.avV != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.avV);
        }
        if (reportCounts.ard != 0) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.ard);
        }
        if (reportCounts.Ix != null && !reportCounts.Ix.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.Ix);
        }
        if (reportCounts.Iy != null && !reportCounts.Iy.equals("")) {
            JsonUtils.putValue(jsonObject, StringCodec.decode(""), reportCounts.Iy);
        }
        // When a caller supplied the object, this is that same instance, already holding the added
        // keys.
        return jsonObject;
    }
}
