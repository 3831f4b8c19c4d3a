/*
 * Configures a web view: cache flag, retries, timeout, bottom margin, a nested result model,
 * report flag, creative id, URL, show type, ad style and closeability.
 */
package com.kwad.sdk.core.webview.config.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewConfig extends BaseJsonModel {
    public boolean cacheEnable;
    public int retryCount;
    public int timeout;
    public int bottomMargin;
    public WebViewJsonModel config;
    public boolean needReport;
    public long creativeId;
    public String url;
    public int showType;
    public int adStyle;
    public boolean closeable;
}
