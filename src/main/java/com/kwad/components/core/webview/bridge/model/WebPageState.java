/*
 * JSON model of a page's load state: an error code and two flags.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebPageState extends BaseJsonModel {
    public int errorCode;
    public boolean isLoaded;
    public boolean isError;
}
