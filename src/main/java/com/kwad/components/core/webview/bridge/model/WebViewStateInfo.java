/*
 * JSON model pairing an enabled flag with an int type, with no logic.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewStateInfo extends BaseJsonModel {
    public boolean enabled;
    public int type;
}
