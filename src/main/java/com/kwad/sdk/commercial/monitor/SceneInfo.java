package com.kwad.sdk.commercial.monitor;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/** A load scene that went wrong: its position, request and what the SDK saw. */
public class SceneInfo extends BaseJsonModel {
    public String debugInfo;
    public long posId;
    public long llsid;

    public static SceneInfo create() {
        return new SceneInfo();
    }

    public SceneInfo setDebugInfo(String debugInfo) {
        this.debugInfo = debugInfo;
        return this;
    }

    public SceneInfo setPosId(long posId) {
        this.posId = posId;
        return this;
    }

    public SceneInfo setLlsid(long llsid) {
        this.llsid = llsid;
        return this;
    }
}
