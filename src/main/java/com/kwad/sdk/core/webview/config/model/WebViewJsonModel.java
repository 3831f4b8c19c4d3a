/*
 * Reuses the bridge result model unchanged, so config code sees the same fields.
 */
package com.kwad.sdk.core.webview.config.model;

public class WebViewJsonModel extends com.kwad.sdk.core.webview.bridge.model.WebViewJsonModel {
}
