/*
 * JSON model pairing an int state with an enabled flag, with no logic.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewState extends BaseJsonModel {
    public int state;
    public boolean enabled;
}
