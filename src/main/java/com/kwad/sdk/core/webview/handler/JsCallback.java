package com.kwad.sdk.core.webview.handler;

/** The answer of a {@link JsHandler}: the same contract as {@link BridgeCallback}. */
public interface JsCallback extends BridgeCallback {
}
