package com.kwad.sdk.preload.packageinfo;

import com.kwad.sdk.core.response.base.BaseJsonModel;
import com.kwad.sdk.packageinfo.AppPackageInfo;

import java.util.List;

/**
 * A scene id with its list of AppPackageInfo entries.
 */
public class Scene extends BaseJsonModel {
    public String sceneId;
    public List<AppPackageInfo> appPackages;
}
