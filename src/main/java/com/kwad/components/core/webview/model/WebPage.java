/*
 * A JSON model of a web page: its URL, title and parameters.
 */
package com.kwad.components.core.webview.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebPage extends BaseJsonModel {
    public String url;
    public String title;
    public String params;
}
