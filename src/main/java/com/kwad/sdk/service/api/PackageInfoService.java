package com.kwad.sdk.service.api;

import org.json.JSONObject;

/** Takes the SDK's reports of apps installed (1) and removed (2) on the device. */
public interface PackageInfoService {
    void reportAppInfo(JSONObject appInfo, int type);
}
