/*
 * Holds a URL with its HTML data, MIME type and encoding.
 */
package com.kwad.sdk.core.webview.offline.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewResponseData extends BaseJsonModel {
    public String url;
    public String htmlData;
    public String mimeType;
    public String encoding;
}
