/*
 * Reads and writes the cache time, expiry time and preload id of SplashPreloadManager.PreLoadItem
 * as JSON. parseJson and toJson cast the model and delegate, so a model of another type throws
 * ClassCastException. Writing leaves out zero times and null or empty ids, and reading fills
 * absent keys with 0 and "", so an item with cacheTime 0 comes back from a round trip with
 * cacheTime 0.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.components.ad.splashscreen.SplashPreloadManager;
import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class PreLoadItemConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel model, JSONObject json) {
        fromJson((SplashPreloadManager.PreLoadItem) model, json);
    }

    @Override
    public final JSONObject toJson(JsonModel model, JSONObject json) {
        return toJson((SplashPreloadManager.PreLoadItem) model, json);
    }

    /**
     * A null json leaves every field of the item as it was instead of resetting it.
     */
    private static void fromJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject json) {
        if (json == null) {
            return;
        }
        preLoadItem.cacheTime = json.optLong(StringDecoder.decode(""));
        preLoadItem.expiredTime = json.optLong(StringDecoder.decode(""));
        // optString already yields "" when the key is missing, so only the null case needs the
        // check below.
        preLoadItem.preloadId = json.optString(StringDecoder.decode(""));
        // A JSON null comes back as the text "null"; store it as empty
        if (JSONObject.NULL.toString().equals(preLoadItem.preloadId)) {
            preLoadItem.preloadId = "";
        }
    }

    private static JSONObject toJson(SplashPreloadManager.PreLoadItem preLoadItem, JSONObject json) {
        if (json == null) {
            json = new JSONObject();
        }
        if (preLoadItem.cacheTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), preLoadItem.cacheTime);
        }
        if (preLoadItem.expiredTime != 0) {
            JsonUtils.putValue(json, StringDecoder.decode(""), preLoadItem.expiredTime);
        }
        // Null and empty ids are both skipped, which matches the empty value fromJson stores for a
        // JSON null.
        if (preLoadItem.preloadId != null && !preLoadItem.preloadId.equals("")) {
            JsonUtils.putValue(json, StringDecoder.decode(""), preLoadItem.preloadId);
        }
        return json;
    }
}
