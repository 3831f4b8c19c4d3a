/*
 * Holds one JSON data model carrying a single integer visibility value.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class VisibilityHandler {
    public static class VisibilityModel extends BaseJsonModel {
        public int visibility;
    }
}
