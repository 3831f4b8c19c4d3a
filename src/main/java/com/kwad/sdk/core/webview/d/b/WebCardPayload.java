package com.kwad.sdk.core.webview.d.b;

import com.kwad.sdk.core.response.base.BaseJsonModel;

/** A web-card payload nested in {@link com.kwad.components.core.webview.jshandler.ak.a} (no converter of its own). */
public class WebCardPayload extends BaseJsonModel {
}
