/*
 * JSON model carrying one string, content, and no logic.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebLiveData extends BaseJsonModel {
    public String content;
}
