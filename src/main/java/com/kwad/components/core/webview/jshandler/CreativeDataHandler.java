/*
 * Namespace for CreativeJsData, a JSON model holding a creative id and an ad style.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class CreativeDataHandler {
    public static class CreativeJsData extends BaseJsonModel {
        public long creativeId;
        public int adStyle;
    }
}
