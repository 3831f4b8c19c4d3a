/*
 * Maps a DownloadParams object to and from a JSONObject, one key per field, with each key produced
 * at run time by StringDecoder.decode. parseJson and toJson only cast the model and hand off to
 * the two private static helpers, so passing any other JsonModel type throws ClassCastException.
 * Reading fills each field with the org.json default when its key is missing. Writing leaves out
 * every field that holds such a default, so an object written and read back keeps its values,
 * except that null strings, and strings equal to the text null, come back empty. The helpers share
 * no state and work only on the objects passed in.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.core.download.DownloadParams;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

/**
 * Holds no fields of its own, so one instance can serve any number of calls.
 */
public final class DownloadParamsJsonAdapter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        // The cast fails with ClassCastException unless the caller passes a DownloadParams.
        parseFields2((DownloadParams) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        // Returns the object built by buildJson2, which is the caller's json when one is given and
        // a fresh one otherwise.
        return buildJson2((DownloadParams) model, json);
    }

    /**
     * Copies each key of json into the matching field of params, overwriting whatever those fields
     * held before.
     */
    private static void parseFields2(DownloadParams params, JSONObject json) {
        // A null json leaves params untouched instead of resetting its fields to defaults.
        if (json == null) {
            return;
        }
        // optString yields an empty string for a missing key, and for a JSON null it yields the
        // text null, which the next check turns into an empty string; a stored string that really
        // reads null is cleared the same way.
        params.mDownloadid = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mDownloadid)) {
            params.mDownloadid = "";
        }
        params.mAppName = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mAppName)) {
            params.mAppName = "";
        }
        params.mPkgname = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mPkgname)) {
            params.mPkgname = "";
        }
        params.mVersion = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mVersion)) {
            params.mVersion = "";
        }
        params.mVersionCode = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mVersionCode)) {
            params.mVersionCode = "";
        }
        // optLong gives 0 when the key is absent or its value cannot be read as a number, so a
        // value of "abc" leaves mAppSize at 0.
        params.mAppSize = json.optLong(StringDecoder.decode(""));
        params.mFileMd5 = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mFileMd5)) {
            params.mFileMd5 = "";
        }
        params.mFileUrl = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mFileUrl)) {
            params.mFileUrl = "";
        }
        params.mAppIcon = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mAppIcon)) {
            params.mAppIcon = "";
        }
        params.mShortDesc = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.mShortDesc)) {
            params.mShortDesc = "";
        }
        // optInt also accepts a numeric string, so "7" sets mTaskId to 7, while a missing key sets
        // it to 0.
        params.mTaskId = json.optInt(StringDecoder.decode(""));
        params.filePath = json.optString(StringDecoder.decode(""));
        if (JSONObject.NULL.toString().equals(params.filePath)) {
            params.filePath = "";
        }
        // optBoolean is false when the key is missing, and it also accepts the strings true and
        // false in any letter case.
        params.requestInstallPermission = json.optBoolean(StringDecoder.decode(""));
        params.downloadEnablePause = json.optBoolean(StringDecoder.decode(""));
        params.downloadPlace = json.optInt(StringDecoder.decode(""));
    }

    /**
     * Writes each field that differs from its default into json; keys already in json that this
     * method does not write are kept.
     */
    private static JSONObject buildJson2(DownloadParams params, JSONObject json) {
        // Creating an object when none is given means the return value is never null.
        if (json == null) {
            json = new JSONObject();
        }
        String mDownloadid = params.mDownloadid;
        // Null and empty strings are both skipped, so reading the result back gives an empty
        // string for either.
        if (mDownloadid != null && !mDownloadid.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mDownloadid);
        }
        String mAppName = params.mAppName;
        if (mAppName != null && !mAppName.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mAppName);
        }
        String mPkgname = params.mPkgname;
        if (mPkgname != null && !mPkgname.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mPkgname);
        }
        String mVersion = params.mVersion;
        if (mVersion != null && !mVersion.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mVersion);
        }
        String mVersionCode = params.mVersionCode;
        if (mVersionCode != null && !mVersionCode.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mVersionCode);
        }
        // Zero is left out because parseFields2 restores a missing key to 0; a negative size is
        // still written.
        if (params.mAppSize != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mAppSize);
        }
        String mFileMd5 = params.mFileMd5;
        if (mFileMd5 != null && !mFileMd5.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mFileMd5);
        }
        String mFileUrl = params.mFileUrl;
        if (mFileUrl != null && !mFileUrl.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mFileUrl);
        }
        String mAppIcon = params.mAppIcon;
        if (mAppIcon != null && !mAppIcon.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mAppIcon);
        }
        String mShortDesc = params.mShortDesc;
        if (mShortDesc != null && !mShortDesc.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mShortDesc);
        }
        if (params.mTaskId != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.mTaskId);
        }
        String filePath = params.filePath;
        if (filePath != null && !filePath.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.filePath);
        }
        // Only true is written, since false is what optBoolean returns for an absent key.
        if (params.requestInstallPermission) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.requestInstallPermission);
        }
        if (params.downloadEnablePause) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.downloadEnablePause);
        }
        // As with the other numbers, only a nonzero downloadPlace is written: 3 is stored and 0 is
        // dropped.
        if (params.downloadPlace != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), params.downloadPlace);
        }
        return json;
    }
}
