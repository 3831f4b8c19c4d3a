/*
 * A JSON model holding one int value, zero until set.
 */
package com.kwad.components.core.webview.jshandler.state;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class JsHandlerState extends BaseJsonModel {
    public int value;
}
