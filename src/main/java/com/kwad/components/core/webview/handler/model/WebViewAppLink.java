/*
 * JSON model pairing a URL with a package name, with no logic.
 */
package com.kwad.components.core.webview.handler.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewAppLink extends BaseJsonModel {
    public String url;
    public String packageName;
}
