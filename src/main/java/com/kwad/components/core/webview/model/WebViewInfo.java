/*
 * A JSON model of a web view load: URLs, status and extra text.
 */
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewInfo extends BaseJsonModel {
    public String originalUrl;
    public String redirectUrl;
    public int loadStatus;
    public String extra;
}
