/*
 * JSON model carrying one string, data, and no logic.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebData extends BaseJsonModel {
    public String data;
}
