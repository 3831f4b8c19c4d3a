/*
 * JSON model pairing an int status with an int progress, with no logic.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewStatusInfo extends BaseJsonModel {
    public int status;
    public int progress;
}
