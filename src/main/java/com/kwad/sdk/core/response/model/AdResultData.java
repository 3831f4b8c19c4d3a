package com.kwad.sdk.core.response.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/** The ad server's answer to a load: its global config. */
public class AdResultData extends BaseJsonModel {
    public AdGlobalConfigInfo adGlobalConfigInfo;
}
