/*
 * JSON model carrying one int field and no logic of its own.
 */
package com.kwad.components.core.webview.bridge.data;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebViewField extends BaseJsonModel {
    public int intField1;
}
