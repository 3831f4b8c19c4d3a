/*
 * Reads and writes the nested config object of MonitorSettings. parseJson creates a fresh
 * MonitorConfig and lets it parse its own sub-object, and toJson passes that config to
 * JsonUtils.putJsonModel under the decoded key.
 */
package com.kwad.sdk.core.json.parser;

import com.kwad.sdk.core.JsonModel;
import com.kwad.sdk.core.JsonParser;
import com.kwad.sdk.crash.online.monitor.config.MonitorConfig;
import com.kwad.sdk.crash.online.monitor.config.MonitorSettings;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONObject;

public final class MonitorInfoConverter implements JsonParser {
    @Override
    public final void parseJson(JsonModel jsonModel, JSONObject json) {
        MonitorSettings monitorSettings = (MonitorSettings) jsonModel;
        if (json == null) {
            return;
        }
        // Each parse with a non-null json replaces any earlier config, even when the key is
        // missing; optJSONObject then returns null and that null is what MonitorConfig.parseJson
        // receives.
        monitorSettings.config = new MonitorConfig();
        monitorSettings.config.parseJson(json.optJSONObject(StringDecoder.decode("")));
    }

    @Override
    public final JSONObject toJson(JsonModel jsonModel, JSONObject json) {
        JSONObject result;
        MonitorSettings monitorSettings = (MonitorSettings) jsonModel;
        if (json == null) {
            result = new JSONObject();
        } else {
            result = json;
        }
        // The config reference is handed over unchanged, null included.
        com.kwad.sdk.utils.JsonUtils.putJsonModel(result, StringDecoder.decode(""), monitorSettings.config);
        return result;
    }
}
