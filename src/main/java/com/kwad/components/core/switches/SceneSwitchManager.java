package com.kwad.components.core.switches;

import com.kwad.sdk.core.config.ConfigHostRules;
import com.kwad.sdk.internal.api.SceneImpl;

import org.json.JSONArray;
import org.json.JSONObject;

/** Switches the remote config turns on per ad position: the config lists, under the switch's key, its positions. */
public final class SceneSwitchManager {
    private static final SceneSwitchManager INSTANCE = new SceneSwitchManager();

    public static SceneSwitchManager getInstance() {
        return INSTANCE;
    }

    public boolean isEnabled(SceneImpl scene, String key) {
        JSONObject config = ConfigHostRules.getInstance().getAppConfigData(null, null);
        JSONArray positions = config == null ? null : config.optJSONArray(key);
        for (int i = 0; positions != null && i < positions.length(); i++) {
            if (positions.optLong(i) == scene.posId) {
                return true;
            }
        }
        return false;
    }
}
