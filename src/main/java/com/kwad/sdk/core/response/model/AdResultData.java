package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.internal.api.SceneImpl;
import com.kwad.sdk.utils.JsonUtils;
import com.luck.arrive.walkon.StringDecoder;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/** The ad server's answer to a load: its global config and ad templates, and the scene it was asked for. */
public class AdResultData extends BaseJsonModel {
    public AdGlobalConfigInfo adGlobalConfigInfo;
    /** The server's message for a test request that found no ad. */
    public String testErrorMsg;
    private List<AdTemplate> adTemplateList = new ArrayList<>();
    private SceneImpl defaultAdScene;

    public AdResultData() {
    }

    /** The same answer (its global config) for the given scene and templates. */
    public AdResultData(AdResultData source, SceneImpl adScene, List<AdTemplate> templates) {
        if (source != null) {
            adGlobalConfigInfo = source.adGlobalConfigInfo;
        }
        defaultAdScene = adScene;
        setAdTemplateList(templates);
    }

    /** The answer read back from {@link #getResponseJson()}, for the given scene. */
    public static AdResultData createFromResponseJson(String responseJson, SceneImpl adScene) throws JSONException {
        JSONArray array = new JSONObject(responseJson).optJSONArray(StringDecoder.decode(""));
        List<AdTemplate> templates = new ArrayList<>();
        for (int i = 0; array != null && i < array.length(); i++) {
            AdTemplate template = new AdTemplate();
            template.parseJson(array.optJSONObject(i));
            template.mAdScene = adScene;
            templates.add(template);
        }
        return new AdResultData(null, adScene, templates);
    }

    /**
     * How much of the ads' videos is cached before they are reported ready: the answer's own setting, else the remote
     * config's size in kB (negative: the whole video).
     */
    public static AdVideoPreCacheConfig obtainVideoPreCacheConfig(AdResultData result, int preCacheSizeKb) {
        if (result.adGlobalConfigInfo != null && result.adGlobalConfigInfo.adVideoPreCacheConfig != null) {
            return result.adGlobalConfigInfo.adVideoPreCacheConfig;
        }
        AdVideoPreCacheConfig config = new AdVideoPreCacheConfig();
        config.adVideoPreCacheSize = preCacheSizeKb;
        config.continueLoadingAll = preCacheSizeKb < 0;
        return config;
    }

    public String getResponseJson() {
        JSONObject json = new JSONObject();
        JsonUtils.putValue(json, StringDecoder.decode(""), adTemplateList);
        return json.toString();
    }

    public void setAdTemplateList(List<AdTemplate> templates) {
        adTemplateList = templates == null ? new ArrayList<AdTemplate>() : templates;
    }

    public List<AdTemplate> getAdTemplateList() {
        return adTemplateList;
    }

    /** The templates the load goes on with. */
    public List<AdTemplate> getProceedTemplateList() {
        return adTemplateList;
    }

    public SceneImpl getDefaultAdScene() {
        return defaultAdScene;
    }

    public long getPosId() {
        return defaultAdScene == null ? 0 : defaultAdScene.posId;
    }
}
