/*
 * Carries a result code, an error message and a view rectangle that may be null.
 */
package com.kwad.sdk.core.webview.bridge.model;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewJsonModel extends BaseJsonModel {
    public int resultCode;
    public String errorMsg;
    public ViewRect viewRect;
}
