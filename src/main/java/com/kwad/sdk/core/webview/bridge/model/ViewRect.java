/*
 * Reuses the handler package's coordinates and size unchanged under the bridge package.
 */
package com.kwad.sdk.core.webview.bridge.model;

public class ViewRect extends com.kwad.sdk.core.webview.handler.model.ViewRect {
}
