/*
 * JSON model of a page error: the URL, error code, reason and type.
 */
package com.kwad.components.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebErrorInfo extends BaseJsonModel {
    public String url;
    public int errorCode;
    public String errorReason;
    public int errorType;
}
