package com.kwad.sdk.core.webview.offline.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewResponse extends BaseJsonModel {
    public int status;
    public String contentEncoding;
    public String contentType;
    public String responseBody;
    public WebViewResponseData data;
}
