/*
 * Namespace for ViewStateData, a JSON model holding one int view state.
 */
package com.kwad.components.core.webview.bridge.handler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class ViewStateHandler {
    public static class ViewStateData extends BaseJsonModel {
        public int viewState;
    }
}
