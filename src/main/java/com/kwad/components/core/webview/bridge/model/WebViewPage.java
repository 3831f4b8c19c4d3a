/*
 * JSON model of a page to show: URL, title and a title-bar flag.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewPage extends BaseJsonModel {
    public String url;
    public String title;
    public boolean showTitleBar;
}
