/*
 * Namespace for CreativeIdModel, a JSON model holding one long creative id.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CreativeIdHandler {
    public static class CreativeIdModel extends BaseJsonModel {
        public long creativeId;
    }
}
