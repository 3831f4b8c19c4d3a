/*
 * Converts a Scene, an id string plus a list of AppPackageInfo entries, to and from a JSONObject
 * with keys named by StringDecoder.decode. Reading builds the list by letting each AppPackageInfo
 * parse its own array element. Writing adds the id only when non-empty, and always hands the list
 * to JsonUtils.putValue.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.packageinfo.AppPackageInfo;
import com.kwad.sdk.preload.packageinfo.Scene;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public final class SceneJsonParser implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        readFields((Scene) jsonModel, json);
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        return writeFields((Scene) jsonModel, json);
    }

    private static void readFields(Scene scene, JSONObject json) {
        if (json != null) {
            scene.sceneId = json.optString(StringDecoder.decode(""));
            if (JSONObject.NULL.toString().equals(scene.sceneId)) {
                scene.sceneId = "";
            }
            // A fresh list is assigned even when the array key is missing, so after parsing
            // appPackages is never null and starts empty.
            scene.appPackages = new ArrayList<>();
            JSONArray jsonArray = json.optJSONArray(StringDecoder.decode(""));
            if (jsonArray != null) {
                // Elements are appended in array order, one AppPackageInfo per index.
                for (int i = 0; i < jsonArray.length(); i++) {
                    AppPackageInfo appPackageInfo = new AppPackageInfo();
                    // optJSONObject returns null for an element that is not a JSON object, and
                    // that null is passed straight to AppPackageInfo.parseJson.
                    appPackageInfo.parseJson(jsonArray.optJSONObject(i));
                    scene.appPackages.add(appPackageInfo);
                }
            }
        }
    }

    private static JSONObject writeFields(Scene scene, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (!(scene.sceneId == null || scene.sceneId.equals(""))) {
            JsonUtils.putValue(json, StringDecoder.decode(""), scene.sceneId);
        }
        // Unlike sceneId, the list is passed without any null or empty check, so how it is written
        // is left to JsonUtils.putValue.
        JsonUtils.putValue(json, StringDecoder.decode(""), scene.appPackages);
        return json;
    }
}
