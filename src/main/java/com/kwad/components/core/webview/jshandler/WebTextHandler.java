/*
 * Holds a JSON model with one text field, null until set.
 */
package com.kwad.components.core.webview.jshandler;

import com.kwad.sdk.core.response.base.BaseJsonModel;

public class WebTextHandler {
    public static class WebTextInfo extends BaseJsonModel {
        public String text;
    }
}
