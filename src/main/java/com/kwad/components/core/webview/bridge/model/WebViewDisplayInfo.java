/*
 * JSON model of display state: two flags, a show time and a display duration.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewDisplayInfo extends BaseJsonModel {
    public boolean displayable;
    public boolean dismissed;
    public int showTime;
    public long displayDuration;
}
